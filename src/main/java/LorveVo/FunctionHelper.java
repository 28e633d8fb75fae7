/*
 * Shared step of the string test functions: select gives the second argument when the value starts
 * with the first, else the third, and null for a null value.
 */
package LorveVo;

public class FunctionHelper
{
    public String select(String value, String[] args)
    {
        if (value == null)
            return null;
        return value.startsWith(args[0]) ? args[1] : args[2];
    }
}
