/*
 * SHA-1 for HashAlgorithm.getInstance("SHA1"), through the JDK.
 */
package LorveVo;

public class Sha1Hash extends MessageDigestBase
{
	public Sha1Hash() throws DigestException
	{
		super("SHA-1", null);
	}
}
