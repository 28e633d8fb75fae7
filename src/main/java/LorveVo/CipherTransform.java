/*
 * The encryptor or decryptor that a CipherSpec creates for its key, IV, mode and padding.
 */
package LorveVo;

public interface CipherTransform extends CipherOutput
{
}
