/*
 * A record to write: its fields in order.
 */
package LorveVo;

import java.util.ArrayList;
import java.util.List;

public class DataRecord
{
    public List<DataField> values = new ArrayList<DataField>();
}
