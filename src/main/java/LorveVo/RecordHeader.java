/*
 * Names a record and gives the length of the body bytes written after it.
 */
package LorveVo;

public class RecordHeader
{
  String name;
  int length;

  public RecordHeader(String name, int length)
  {
    this.name = name;
    this.length = length;
  }
}
