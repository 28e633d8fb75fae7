/*
 * Base of the single-value formatters. formatAttributes reaches format, and format's default is
 * trim, the name TrimStringFunction overrides for the same step, so either override is called.
 */
package LorveVo;

public abstract class BaseFunction extends SingleValueFormatter {
   @Override
   public String formatValue(String value, String[] args) throws DataItemException {
      return format(value, args);
   }

   public String format(String value, String[] args) throws DataItemException {
      return trim(value, args);
   }

   public String trim(String value, String[] args) throws DataItemException {
      return value;
   }
}
