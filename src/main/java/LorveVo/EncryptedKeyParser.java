/*
 * Parses an encoded RSA public key into the modulus and publicExponent fields of KeyBase, then
 * stores the password. Every decoding failure is reported as Asn1Exception code 280.
 */
package LorveVo;

import java.math.BigInteger;

class EncryptedKeyParser extends KeyBase
{
	/**
	 * Reads the modulus and exponent of an RSA key from its ASN.1 encoding
	 * and sets the password.
	 */
	public EncryptedKeyParser(byte[] rgb, String password)
	{
		Asn1Buffer asn1 = new Asn1Buffer(rgb);

		byte[] data = null;

		try
		{
			asn1.parseStructure();
			data = asn1.readContents();
		}
		catch (Exception e)
		{
			throw new Asn1Exception(280,"Error decoding key: password was incorrect.");
		}

		// The tag checks are bit tests rather than equality tests, so a tag of 0x30, for example,
		// passes this 0x10 test.
		if((asn1.getTag() & 0x10) == 0x10)
		{
			Asn1Buffer temp = new Asn1Buffer(data);
			temp.enterSequence();
			temp.skipTrailer();
			data = asn1.readContents();
		}

		// Drop the leading byte and parse the rest as a nested structure
		if((asn1.getTag() & 0x03) == 0x03)
		{
			// The first content byte, the bit-string unused-bits count, is skipped and the
			// remaining bytes are parsed as a structure of their own.
			byte unused = data[0];
			asn1 = new Asn1Buffer(ByteUtils.subArray(data, 1, data.length - 1));
			asn1.parseStructure();
			data = asn1.readContents();
		}

		if((asn1.getTag() & 0x02) != 0x02)
			throw new Asn1Exception(280, "Unknown ASN.1 format for RSA key.");

		// Get the modulus and the exponent
		try
		{
			super.modulus = new BigInteger(1, data);
			super.publicExponent =  new BigInteger(1, asn1.readContents());
		}
		catch (Exception e)
		{
			throw new Asn1Exception(280,"Error decoding key: password was incorrect.");
		}
		setPassword(password);
	}
}
