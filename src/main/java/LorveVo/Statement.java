/*
 * Base of the parsed SQL statements: the table a statement works on, its WHERE condition, and the
 * condition parser, which checks comparisons, LIKE, IS [NOT] NULL, IN lists, AND/OR/NOT and
 * parentheses and keeps the tokens so that the condition renders itself back as SQL.
 */
package LorveVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class Statement {
  /**
   * Only a SYMBOL token whose text is in this list counts as a comparison, so a word token spelled
   * like one is never taken as an operator.
   */
  private static final List<String> COMPARISONS = Arrays.asList("=", "<>", "!=", "<", ">", "<=", ">=");
  /**
   * Words are upper-cased before they are looked up here, so "and" or "Like" cannot become an
   * operand name.
   */
  private static final List<String> KEYWORDS = Arrays.asList("AND", "OR", "NOT", "IS", "IN", "LIKE");

  protected Condition whereClause;
  protected Token tableToken;
  protected String tableName;

  public Statement() {
  }

  /** Subclasses return a new statement of their own kind with nothing parsed into it. */
  protected Statement createEmpty() {
    return null;
  }

  public String toSql(NameResolver resolver) {
    return "";
  }

  /**
   * The whole reader must be used up: in "a = 1 b", the stray "b" is reported as unexpected
   * instead of being dropped.
   */
  protected Condition parseCondition(TokenReader reader) throws Exception {
    Condition condition = new Condition();
    parseOr(reader, condition);
    if (!reader.isAtEnd()) {
      throw reader.createError(ErrorFactory.format("Unexpected \"{0}\" in condition.", reader.peek().text));
    }
    return condition;
  }

  /**
   * AND and OR go into one flat token list with no precedence, so the rendered SQL keeps the order
   * in which they were written.
   */
  private void parseOr(TokenReader r, Condition c) throws Exception {
    parsePredicate(r, c);
    while (r.peek().equals("AND") || r.peek().equals("OR")) {
      c.tokens.add(r.nextToken());
      parsePredicate(r, c);
    }
  }

  /**
   * Any number of leading NOTs is accepted, and a bare operand with no operator is accepted too,
   * so "active" or "(a = 1)" is a whole predicate.
   */
  private void parsePredicate(TokenReader r, Condition c) throws Exception {
    while (r.peek().equals("NOT")) {
      c.tokens.add(r.nextToken());
    }
    parseOperand(r, c);
    if (r.peek().equals("IS")) {
      c.tokens.add(r.nextToken());
      if (r.peek().equals("NOT")) {
        c.tokens.add(r.nextToken());
      }
      expect(r, c, "NULL");
      return;
    }
    // After an operand, NOT may only come before LIKE or IN; "a NOT = 1" fails because negated
    // shuts off the comparison branch.
    boolean negated = r.peek().equals("NOT");
    if (negated) {
      c.tokens.add(r.nextToken());
    }
    if (r.peek().equals("IN")) {
      c.tokens.add(r.nextToken());
      expect(r, c, "(");
      parseOperand(r, c);
      while (r.peek().equals(",")) {
        c.tokens.add(r.nextToken());
        parseOperand(r, c);
      }
      expect(r, c, ")");
    } else if (r.peek().equals("LIKE")
        || !negated && r.peek().type == Token.SYMBOL && COMPARISONS.contains(r.peek().text)) {
      c.tokens.add(r.nextToken());
      parseOperand(r, c);
    } else if (negated) {
      throw r.createError("Expected LIKE or IN after NOT.");
    }
  }

  private void parseOperand(TokenReader r, Condition c) throws Exception {
    Token token = r.nextToken();
    if (token.equals("(")) {
      c.tokens.add(token);
      parseOr(r, c);
      expect(r, c, ")");
    } else if (token.type == Token.QUOTED
        || token.type == Token.WORD && !token.text.startsWith("@") && !token.equals("NULL")
            && !KEYWORDS.contains(token.text.toUpperCase())) {
      c.names.add(token);
      c.tokens.add(token);
      while (r.peek().equals(".")) {
        c.tokens.add(r.nextToken());
        Token part = r.nextToken();
        if (!part.isName()) {
          throw r.createError("Expected a name after \".\".");
        }
        c.names.add(part);
        c.tokens.add(part);
      }
    } else if (token.type == Token.WORD && !KEYWORDS.contains(token.text.toUpperCase())
        || token.type == Token.STRING || token.type == Token.NUMBER || token.equals("?")) {
      c.tokens.add(token);
    } else if ((token.equals("-") || token.equals("+")) && r.peek().type == Token.NUMBER) {
      // A sign directly before a number becomes one NUMBER token, so "-" and "5" are stored as
      // "-5".
      c.tokens.add(new Token(Token.NUMBER, token.text + r.nextToken().text));
    } else {
      throw r.createError(token.isEnd() ? "Condition ended prematurely."
          : ErrorFactory.format("Unexpected \"{0}\" in condition.", token.text));
    }
  }

  private void expect(TokenReader r, Condition c, String text) throws Exception {
    // The token is taken before r.expect consumes it, so the reader's own token is the one
    // recorded.
    Token token = r.peek();
    r.expect(text);
    c.tokens.add(token);
  }

  /** A parsed condition, kept as its tokens; names go through the resolver when it renders. */
  protected static class Condition {
    private final List<Token> tokens = new ArrayList<Token>();
    private final List<Token> names = new ArrayList<Token>();

    public void appendSql(StringBuilder buffer, NameResolver resolver) {
      Token last = null;
      for (Token token : tokens) {
        // Tokens are separated by a space except after "(" or ".", and before ")", "," or ".", so
        // the tokens t . id IN ( 1 , 2 ) render as "t.id IN (1, 2)".
        if (last != null && !last.equals("(") && !last.equals(".")
            && !token.equals(")") && !token.equals(",") && !token.equals(".")) {
          buffer.append(' ');
        }
        if (names.contains(token)) {
          buffer.append(resolver.quoteName(token.text));
        } else if (token.type == Token.STRING) {
          // A string token is wrapped back in single quotes, with any quote inside it doubled.
          buffer.append('\'').append(token.text.replace("'", "''")).append('\'');
        } else {
          buffer.append(token.text);
        }
        last = token;
      }
    }
  }
}
