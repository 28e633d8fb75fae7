/*
 * A field of a record, known by its name.
 */
package LorveVo;

public class DataField
{
    public String name;
}
