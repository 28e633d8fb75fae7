/*
 * Turns a raw iterator into one of OUT_T by passing each element through mapElement, which
 * subclasses supply. hasNext goes straight to the source, and remove reaches the source only when
 * the iterator is not read-only.
 */
package LorveVo;

import java.util.Iterator;

abstract class MappingIterator<OUT_T, IN_T> implements Iterator<OUT_T> {
   private Iterator source = null;
   protected boolean readOnly = false;

   public MappingIterator(Iterator source, boolean readOnly) {
      this.source = source;
      this.readOnly = readOnly;
   }

   protected abstract OUT_T mapElement(IN_T element);

   /**
    * Null elements are returned as null without calling mapElement, so subclasses never receive
    * null.
    */
   protected final OUT_T mapNonNull(IN_T element) {
      return element == null ? null : this.mapElement(element);
   }

   public boolean hasNext() {
      return this.source.hasNext();
   }

   public OUT_T next() {
      return this.mapNonNull((IN_T)this.source.next());
   }

   public void remove() {
      if (this.readOnly) {
         throw new UnsupportedOperationException("Operation prohibited: collection is read-only.");
      } else {
         this.source.remove();
      }
   }
}
