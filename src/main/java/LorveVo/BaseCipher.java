/*
 * Abstract cipher contract: one-shot encrypt and decrypt of whole byte arrays, plus creating a
 * CipherState for a chosen direction and restoring from one.
 */
package LorveVo;

public abstract class BaseCipher extends CryptoBase {
  public abstract byte[] encrypt(byte[] plainText)
      throws CryptoException;

  public abstract byte[] decrypt(byte[] cipherText)
      throws CryptoException;

  public abstract CipherState createState(boolean encrypt)
      throws CryptoException;

  public abstract void restoreState(CipherState state)
      throws CryptoException;

}
