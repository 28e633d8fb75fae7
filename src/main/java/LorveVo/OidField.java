/*
 * ObjectIdentifier under the name the DerObject codecs use.
 */
package LorveVo;

class OidField extends ObjectIdentifier {
}
