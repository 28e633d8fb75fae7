/*
 * Callback receiving key pair names and algorithms, and raw key data with its details.
 */
package LorveVo;

public interface CryptoListener
{
    void onKeyPair(String name, String algorithm);
    void onKeyData(String name, byte key[], String alg, String format, String edTagName, boolean is3D[]);
}
