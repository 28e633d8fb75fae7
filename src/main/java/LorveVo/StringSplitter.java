/*
 * Splits a text at a literal delimiter and hands the pieces out one by one; pieces may be empty.
 */
package LorveVo;

class StringSplitter {
  private String[] pieces = new String[0];
  private int next;

  public void split(String text, String delimiter) {
    pieces = TextUtil.split(text, delimiter);
    next = 0;
  }

  public boolean hasNext() {
    return next < pieces.length;
  }

  public String next() {
    return pieces[next++];
  }
}
