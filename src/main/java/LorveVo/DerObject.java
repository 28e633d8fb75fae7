/*
 * Asn1Element under the name the parse-style codecs extend (parse, parsed, parseContent, finishParse).
 */
package LorveVo;

class DerObject extends Asn1Element {
}
