/*
 * Builds key parameters by reading four unsigned big integers from the public blob, then one from
 * the private blob, and then stores the password. Any failure while reading is reported as an
 * incorrect password.
 */
package LorveVo;

import java.math.BigInteger;

class SrpCredentials
    extends KeyParameters
{
    public SrpCredentials(BlobReader pubKey, BlobReader privKey, String passwd)
    {
        try
        {
            p = new BigInteger(1, pubKey.readBlock());
            q = new BigInteger(1, pubKey.readBlock());
            g = new BigInteger(1, pubKey.readBlock());
            y = new BigInteger(1, pubKey.readBlock());
            x = new BigInteger(1, privKey.readBlock());
        }
        catch (Exception e)
        {
            throw new EncodeException(280, "Error decoding key: password was incorrect.");
        }

        setPassword(passwd);
    }
}
