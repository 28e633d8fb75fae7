/*
 * The AES decryptor that AesCipherSpec creates: the decrypting BlockCipherMode under the name the
 * spec uses.
 */
package LorveVo;

class KeyedBlockCipher2 extends BlockCipherMode {

    KeyedBlockCipher2 (byte[] key, byte[] iv, int opmode, int padding)
    {
        super (key, iv, opmode, padding);
    }
}
