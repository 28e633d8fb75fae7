/*
 * Adapts a formatter that takes one value to lists of attribute values: formatAttributes checks
 * that there is exactly one value and passes it, with the arguments, to formatValue.
 */
package LorveVo;

public abstract class SingleValueFormatter {
   public abstract String formatValue(String value, String[] args) throws DataItemException;

   public String formatAttributes(String[] values, String[] args) throws DataItemException {
      try {
         if (values.length > 1) {
            throw new DataItemException(StringFunctions.typeName(this), "This formatter accepts only single valued attributes.");
         } else if (values.length < 1) {
            throw new DataItemException(StringFunctions.typeName(this), "Attribute value is required.");
         } else {
            return this.formatValue(values[0], args);
         }
      } catch (Exception e) {
         throw new DataItemException(StringFunctions.typeName(this), StringFunctions.errorMessage(e));
      }
   }
}
