/*
 * Marks a writer that takes records, each a RecordHeader followed by its body bytes.
 */
package LorveVo;

public interface RecordSink
{
}
