/*
 * Object identifier that leads a ChainedTransform or TripleStageCodec.
 */
package LorveVo;

class LeadingElement extends ObjectIdentifier {
}
