/*
 * Reads a DSA private key from ASN.1 bytes into prime, subprime, generator and private value, plus
 * the public value when present, then stores the password.
 */
package LorveVo;

import java.math.BigInteger;

class DsaKeyDecoder extends DsaKey
{
    DsaKeyDecoder(byte keyData[], String password)
    {
        try
        {
            Asn1Buffer outer = new Asn1Buffer(keyData);
            Asn1Buffer params = outer;
            try
            {
                // The outer SEQUENCE is entered and its leading integer read and discarded; a
                // failure here is reported as error 280 with the incorrect-password message.
                outer.enterSequence();
                outer.readInteger();
            }
            catch (Exception e)
            {
                throw new Asn1Exception(280, "Error decoding key: password was incorrect.");
            }
            byte data[] = outer.readBytes();

            // the domain parameters may be wrapped in an algorithm identifier sequence
            if((outer.getLastTag() & 0x10) == 16)
            {
                // A tag with the 0x10 bit, as SEQUENCE 0x30 has, is an algorithm identifier: its
                // first element is skipped and the next is read as the parameter sequence, whose
                // first integer is the prime. Otherwise prime, subprime and generator follow
                // inline in the outer sequence.
                Asn1Buffer sub = new Asn1Buffer(data);
                sub.skipElement();
                params = new Asn1Buffer(sub.readBytes());
                data = params.readBytes();
            }
            if((params.getLastTag() & 2) != 2)
                throw new Asn1Exception(280, "Unknown ASN.1 format for DSA key.");
            prime = new BigInteger(1, data);
            subprime = new BigInteger(1, params.readBytes());
            generator = new BigInteger(1, params.readBytes());
            data = outer.readBytes();
            // An OCTET STRING, tag 4, that holds the key is unwrapped and its first element read.
            if((outer.getLastTag() & 4) == 4)
            {
                outer = new Asn1Buffer(data);
                data = outer.readBytes();
            }
            if((outer.getLastTag() & 2) != 2)
                throw new Asn1Exception(280, "Unknown ASN.1 format for DSA key.");
            // When elements remain, the value just read is the public value and the next integer
            // the private one; otherwise it is the private value.
            if(outer.hasMoreElements())
            {
                publicValue = new BigInteger(1, data);
                data = outer.readBytes();
                if((outer.getLastTag() & 2) != 2)
                    throw new Asn1Exception(280, "Unknown ASN.1 format for DSA key.");
            }
            privateValue = new BigInteger(1, data);
        }
        catch (Exception ex)
        {
            // Every failure in the block, including the format checks above, surfaces as error 280
            // with the incorrect-password message.
            throw new Asn1Exception(280, "Error decoding key: password was incorrect.");
        }
        setPassword(password);
    }
}
