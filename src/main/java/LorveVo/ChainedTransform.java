/*
 * An ASN.1 element with tag 48, made of a leading and a trailing child that are encoded and
 * decoded in that order.
 */
package LorveVo;

class ChainedTransform extends Asn1Element {
   LeadingElement first = new LeadingElement();
   TrailingElement second = new TrailingElement();

   public ChainedTransform() {
      this.tag = 48;
   }

   @Override
   public void encode(DerCodec output) throws Asn1RuntimeException {
      DerCodec content = new DerCodec();
      this.first.encode(content);
      this.second.encode(content);
      // beginSequence runs only after both children are written into content, and before the bytes
      // are taken out.
      content.beginSequence();
      output.writeRaw(content.buildResult());
   }

   @Override
   protected int decode(byte[] data, int offset) {
      int position = this.first.decodeAt(data, offset);
      if (!this.first.decoded) {
         return position;
      } else {
         int next = this.second.decodeAt(data, position);
         if (!this.second.decoded) {
            return next;
         } else {
            return this.finishDecode(data, next);
         }
      }
   }
}
