/*
 * One token of an SQL statement as read by TokenReader: its kind and its text, with quotes
 * already removed from quoted names and string literals. Keywords compare case-insensitively.
 */
package LorveVo;

public class Token {
  public static final int END = 0;
  public static final int WORD = 1;
  public static final int QUOTED = 2;
  public static final int STRING = 3;
  public static final int NUMBER = 4;
  public static final int SYMBOL = 5;

  public int type;
  public String text;

  public Token(int type, String text) {
    this.type = type;
    this.text = text;
  }

  public boolean isEnd() {
    return type == END;
  }

  /** True for a plain or quoted name. */
  public boolean isName() {
    return type == WORD || type == QUOTED;
  }

  /** Compares a keyword or symbol, ignoring case; quoted names and literals never match. */
  public boolean equals(String keyword) {
    return (type == WORD || type == SYMBOL) && text.equalsIgnoreCase(keyword);
  }
}
