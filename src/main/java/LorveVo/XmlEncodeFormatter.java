/*
 * Formatter that XML-encodes an attribute value; describe returns its help entry as info markup.
 */
package LorveVo;

public class XmlEncodeFormatter extends BaseFunction implements FormatterFunction {
   public String describe() {
      return "<rsb:info title='[rss:attr | xmlencode()]' desc='Converts the attribute value to a XML encoded string.'><ns prefix=String         name=http://www.vendor.example/formatters/string /><output desc='The result of XML encoding.'/></rsb:info>";
   }

   @Override
   public String format(String value, String[] args) throws DataItemException {
      String result;
      // Null or empty input, as judged by isEmpty, gives an empty string rather than an error.
      if (StringFunctions.isEmpty(value)) {
         result = "";
      } else {
         result = StringFunctions.xmlEncode(value, true);
      }

      return result;
   }
}
