/*
 * UpnSpecifier under the name the DerObject codecs use.
 */
package LorveVo;

class ContentValueField extends UpnSpecifier {
}
