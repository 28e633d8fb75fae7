/*
 * OCTET STRING part of a BinaryPacketReader (the signature value).
 */
package LorveVo;

class FooterCodec extends IpAddressField {
}
