/*
 * Text conversions for operation inputs: the StringFunctions helpers, plus toBoolean with no
 * default, where a missing input reads as false.
 */
package LorveVo;

public class TypeConverter extends StringFunctions
{
    public static boolean toBoolean(String s)
    {
        return toBoolean(s, false);
    }
}
