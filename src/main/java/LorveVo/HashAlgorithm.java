/*
 * Base class for message digests: subclasses supply reset, processBytes and finishDigest, and this
 * class combines them into one-shot, ranged and stream hashing. Instances come from getInstance,
 * which maps an exact name to the SHA-1 or MD5 implementation. The last finished digest is kept in
 * the digest field and returned by getDigest.
 */
package LorveVo;

import java.io.IOException;
import java.io.InputStream;

public abstract class HashAlgorithm implements Digest
{
	/**
	 * Digest length in bytes, and the block size; both stay 0 unless a subclass sets them.
	 */
	protected int digestSize = 0;
	/**
	 * Starts empty, so getDigest returns a zero-length array until a digest has been finished.
	 */
	protected byte [] digest = new byte[0];
	protected int blockSize = 0;

	/**
	 * Returns a new instance of the SHA1 hash algorithm.
	 * This method is a convenience function for calling {@link #getInstance}
	 * with the "SHA1" argument.
	 * @return An instance of the SHA1 hashing algorithm to use.
	 * @throws DigestException if this hashing algorithm can't be created.
	 */
	public static HashAlgorithm createSha1() throws DigestException
	{
		return HashAlgorithm.getInstance("SHA1");
	}

	/**
	 * Gets an instance of the specified hashing algorithm.
	 *
	 * This function uses a case-sensitive comparison for algorithm names.<br><br>
	 *
	 * The table below shows the currently supported algorithms:<br><br>
	 * <table border=1>
	 * <tr>
	 * <td><b>Algorithm</b></td>
	 * <td><b>Parameter string</b></td>
	 * <td><b>Class Implemented</b></td>
	 * </tr><tr>
	 * <td>SHA1</td>
	 * <td>SHA1</td>
	 * <td>{@link Sha1Hash}</td>
	 * </tr><tr>
	 * <td>MD5</td>
	 * <td>MD5</td>
	 * <td>{@link Md5Hash}</td>
	 * </tr>
	 * </table><br>
	 *
	 * @param name the desired hashing algorithm wanted.
	 * @return An instance of the hashing object requested.
	 * @throws DigestException if the requested algorithm is not supported.
	 */
	public static HashAlgorithm getInstance(String name) throws DigestException
	{
		// Determine which algorithm is being defined
		HashAlgorithm ha = null;
		// Names are compared exactly: "sha1" or "SHA-1" fall through to the DigestException.
		if (  name.equals("SHA1")){ ha = new Sha1Hash(); }
		else if( name.equals("MD5"))  { ha = new Md5Hash(); }
		else {throw new DigestException("Hash algorithm "+ name +" is not supported."); }
		return ha;
	}

	/** Returns true. */
	public boolean isResettable(){ return true; }

	/** Returns true. */
	public boolean isComplete(){ return true; }

	/** Returns 0. */
	public int getAlignment(){ return 0; }

	/** Returns 0. */
	public int getPadLength(){ return 0; }

	/** Returns the length of the digest value in bytes. */
	public int getDigestSize(){ return digestSize; }

	/** Returns the last generated digest value. */
	public byte [] getDigest(){ return digest; }

	/**
	 * Updates the hashing context with data contained in the specified byte
	 * array range and copies that range to the output array.
	 * The length of the output will be the same as the input.
	 */
	public int update(byte [] a, int po, int len, byte [] b, int bpo)
		throws DigestException
	{
		// Hashes the range and also copies it unchanged into b at bpo, so callers get their input
		// passed through; the return value is always len.
		this.processBytes(a, po, len);
		System.arraycopy(a, po, b, bpo, len);
		return (len);
	}

	/**
	 * Updates the hashing context with the given range, stores the resulting
	 * digest and returns a copy of the input range.
	 */
	public byte[] digestRange(byte [] a, int po, int len) throws DigestException
	{
		// Continues from the current hash state without resetting, then finishes and stores the
		// digest; the returned array is a copy of the input range, not the digest.
		this.processBytes(a, po, len);
		digest = this.finishDigest();
		byte [] b = new byte[len];
		System.arraycopy(a, po, b, 0, len);
		return b;
	}

	/**
	 * Initializes the digest with the initial state of the hash function.
	 */
	public abstract void reset() throws DigestException;

	/**
	 * Computes the digest of a full input array.
	 */
	public byte [] digest(byte [] a) throws DigestException
	{ return this.hashBytes( a, 0, a.length); }

	/**
	 * Hashes an array of bytes in a single step. The reset, update and
	 * digest operations are performed automatically.
     * @param byt
     * @param offset
     * @param length
     * @return Array of bytes representing the calculated hash.
     * @throws DigestException
     */
	public byte [] hashBytes(byte [] byt, int offset, int length)
		throws DigestException {
		// Resetting first makes the result depend only on this range, whatever was fed in earlier.
		this.reset();
		this.processBytes(byt, offset, length);
		this.digest = this.finishDigest();
		// A clone is returned, so changing it does not alter the digest kept for getDigest.
		return this.digest.clone();
	}

	/**
	 * Digest the entire contents of the InputStream and return the
	 * hash of the data in the stream.
	 * @param stream the InputStream that contains the bytes to hash.
	 * @return the hash of the data in the stream.
     * @throws DigestException
     * @throws java.io.IOException
	 */
	public byte [] digestStream(InputStream stream)
		throws DigestException, IOException
	{
		this.reset();
		// Data is fed in 32768-byte chunks; the stream is not closed here.
		byte [] buffer = new byte[32768];
		int read;
		// Reading ends when read no longer returns a positive count, which at end of stream is -1.
		while ((read = stream.read(buffer, 0, buffer.length)) > 0)
			this.processBytes(buffer, 0, read);
		this.digest = this.finishDigest();
		return this.digest.clone();
	}

	/**
	 * The passed array range is hashed.
	 */
	protected abstract void processBytes( byte [] a, int po, int len ) throws DigestException;

	/**
	 * Computes the output digest from the current state of the hash function.
	 */
	protected abstract byte [] finishDigest() throws DigestException;

}
