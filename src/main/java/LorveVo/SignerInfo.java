/*
 * A PKCS #7 SignerInfo: BinaryPacketReader under the name the S/MIME signing uses.
 */
package LorveVo;

class SignerInfo extends BinaryPacketReader {
}
