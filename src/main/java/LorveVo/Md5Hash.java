/*
 * MD5 for HashAlgorithm.getInstance("MD5"), through the JDK.
 */
package LorveVo;

public class Md5Hash extends MessageDigestBase
{
	public Md5Hash() throws DigestException
	{
		super("MD5", null);
	}
}
