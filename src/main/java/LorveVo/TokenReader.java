/*
 * Splits an SQL text into tokens (names, @variables, quoted names, string literals, numbers and
 * symbols) and reads them one by one; past the last token it gives an end token with empty text.
 */
package LorveVo;

import java.util.ArrayList;
import java.util.List;

public class TokenReader {
  private final List<Token> tokens = new ArrayList<Token>();
  private int index = 0;

  /**
   * Tokenizes the whole text at once, so a missing closing quote throws here rather than while
   * reading tokens.
   */
  public TokenReader(String sql) throws Exception {
    int pos = 0;
    while (pos < sql.length()) {
      char c = sql.charAt(pos);
      int start = pos;
      if (Character.isWhitespace(c)) {
        pos++;
      } else if (Character.isLetter(c) || c == '_' || c == '@' || c == '#') {
        while (pos < sql.length() && isWordChar(sql.charAt(pos))) {
          pos++;
        }
        tokens.add(new Token(Token.WORD, sql.substring(start, pos)));
      } else if (Character.isDigit(c)) {
        // Digits and dots run together, so "1.2.3" is one NUMBER, while ".5" starts as the SYMBOL
        // ".".
        while (pos < sql.length() && (Character.isDigit(sql.charAt(pos)) || sql.charAt(pos) == '.')) {
          pos++;
        }
        tokens.add(new Token(Token.NUMBER, sql.substring(start, pos)));
      } else if (c == '\'' || c == '"' || c == '[' || c == '`') {
        // Only [ closes with a different character. A single quote gives a STRING and the other
        // quotes a QUOTED name.
        char close = c == '[' ? ']' : c;
        StringBuilder text = new StringBuilder();
        for (pos++; ; pos++) {
          if (pos >= sql.length()) {
            throw createError(ErrorFactory.format("Missing closing {0}.", String.valueOf(close)));
          }
          if (sql.charAt(pos) == close) {
            // A doubled closing quote stands for itself.
            if (pos + 1 >= sql.length() || sql.charAt(pos + 1) != close) {
              break;
            }
            // For 'it''s' the first closing quote is followed by another, so pos skips one and a
            // single quote is appended, giving it's.
            pos++;
          }
          text.append(sql.charAt(pos));
        }
        // Steps past the closing quote.
        pos++;
        tokens.add(new Token(c == '\'' ? Token.STRING : Token.QUOTED, text.toString()));
      } else {
        pos++;
        if (pos < sql.length() && isOperatorPair(c, sql.charAt(pos))) {
          pos++;
        }
        tokens.add(new Token(Token.SYMBOL, sql.substring(start, pos)));
      }
    }
    // The END token is always last and has empty text.
    tokens.add(new Token(Token.END, ""));
  }

  private static boolean isWordChar(char c) {
    return Character.isLetterOrDigit(c) || c == '_' || c == '@' || c == '#' || c == '$';
  }

  // "<>", "!=", "<=" and ">=" are one token; ":=" stays two.
  private static boolean isOperatorPair(char first, char second) {
    return (first == '<' && (second == '>' || second == '='))
        || ((first == '!' || first == '>') && second == '=');
  }

  public Token peek() {
    return tokens.get(index);
  }

  public void advance() {
    // Never moves past the END token, so peek and nextToken keep returning it once the text is
    // used up.
    if (index < tokens.size() - 1) {
      index++;
    }
  }

  public Token nextToken() {
    Token token = peek();
    advance();
    return token;
  }

  public boolean isAtEnd() {
    return peek().isEnd();
  }

  /** Consumes the given keyword or symbol, or throws. */
  public void expect(String text) throws Exception {
    // Token.equals ignores case and matches only words and symbols, so a quoted "FROM" is not the
    // keyword FROM.
    if (!peek().equals(text)) {
      throw createError(ErrorFactory.format("Expected {0}.", text));
    }
    advance();
  }

  public DataItemException createError(String message) {
    return ErrorFactory.create("sqlSyntaxException", message);
  }

  /**
   * Always throws. The void return only lets callers use it as a statement.
   */
  public void error(String message) throws Exception {
    throw createError(message);
  }
}
