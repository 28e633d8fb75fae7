/*
 * A text buffer that the path and signature code fill and test: set, append, trim in place and
 * compare. A thin wrapper over StringBuilder.
 */
package LorveVo;

class Tokenizer {
  private StringBuilder text = new StringBuilder();

  public void clear() {
    text.setLength(0);
  }

  public void setText(String value) {
    clear();
    text.append(value);
  }

  public String getText() {
    return text.toString();
  }

  public void append(String value) {
    text.append(value);
  }

  public void trim() {
    setText(getText().trim());
  }

  public int length() {
    return text.length();
  }

  public boolean equalsText(String value) {
    return getText().equals(value);
  }

  public boolean startsWith(String prefix) {
    return getText().startsWith(prefix);
  }
}
