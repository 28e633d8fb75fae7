/*
 * The traditional ZIP (PKWARE) stream cipher: three 32-bit keys are set from the password, nextKey
 * gives the key byte to XOR with the next data byte, and update mixes the plain byte into the keys.
 */
package LorveVo;

class StreamScrambler
{
	private int key0 = 0x12345678;
	private int key1 = 0x23456789;
	private int key2 = 0x34567890;

	public StreamScrambler(String password)
	{
		for (byte b : TextUtil.getBytes(password))
			update(b);
	}

	private static int crc32(int crc, int b)
	{
		crc ^= b & 0xff;
		for (int i = 0; i < 8; i++)
			crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xEDB88320 : crc >>> 1;
		return crc;
	}

	public int nextKey()
	{
		int temp = (key2 | 2) & 0xffff;
		return ((temp * (temp ^ 1)) >>> 8) & 0xff;
	}

	public void update(byte plain)
	{
		key0 = crc32(key0, plain);
		key1 = (key1 + (key0 & 0xff)) * 134775813 + 1;
		key2 = crc32(key2, key1 >>> 24);
	}
}
