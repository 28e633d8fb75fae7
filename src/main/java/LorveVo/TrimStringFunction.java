/*
 * A formatter function that trims the end of a value, with getInfo returning the markup that
 * describes its usage and output.
 */
package LorveVo;

public class TrimStringFunction extends BaseFunction
    implements FormatterFunction {

  public String getInfo() {
    return "<rsb:info title='[rss:attr | " + StringFunctions.getFunctionName(this) +
        "()]' desc='Trims trailing white space from an attribute.'>" +
        "<ns prefix=String         name=http://www.vendor.example/formatters/string />" +
        "<output desc='The trimmed string.'/>" +
        "</rsb:info>";
  }

  @Override
  public String trim(String value, String[] args) throws
      DataItemException {
    // The extra arguments are ignored; only StringFunctions.trimEnd is applied to the value.
    return StringFunctions.trimEnd(value);
  }

}
