/*
 * One value of a row to write.
 */
package LorveVo;

public class DataValue
{
    public Object value;

    public DataValue(Object value)
    {
        this.value = value;
    }
}
