/*
 * Receives field values by index and a count with an update flag.
 */
package LorveVo;

public interface OutputWriter {

    public void setField(int index, String value);

    public void setCount(long count, int sp_update);

}
