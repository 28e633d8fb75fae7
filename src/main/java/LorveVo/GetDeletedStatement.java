/*
 * Parses and renders a GETDELETED statement: the parsing constructor expects FROM, then a table
 * name, then an optional WHERE condition, and toSql rebuilds the text with the table name quoted
 * by the resolver.
 */
package LorveVo;

public class GetDeletedStatement extends Statement {

  public GetDeletedStatement() {
  }

  public GetDeletedStatement(TokenReader reader) throws Exception {
    reader.expect("FROM");

    parseTable(reader);

    // parseWhere must run after parseTable has consumed the table token, because it peeks at the
    // token that follows the name.
    parseWhere(reader);
  }

  private void parseWhere(TokenReader r) throws Exception {
    Token token = r.peek();

    if (token.isEnd()) {
      // The expression is optional so we are done.
      return;
    }

    r.expect("WHERE");

    whereClause = parseCondition(r);
  }

  private void parseTable(TokenReader r) throws Exception {
    Token token = r.peek();

    if (token.isEnd()) {
      throw r.createError(ErrorFactory.format("Expected table name but statement ended prematurely."));
    }

    // Don't allow "WHERE" as the table name.
    if (token.equals("WHERE")) {
      throw r.createError(ErrorFactory.format("Expected table name before WHERE keyword."));
    }

    tableToken = token;
    tableName = token.text;
    // Advancing past the name leaves the reader on WHERE, on another token or at the end, which
    // parseWhere then checks.
    r.advance();
  }

  @Override
  protected Statement createEmpty() {
    return new GetDeletedStatement();
  }

  @Override
  public String toSql(NameResolver resolver) {
    StringBuilder buffer = new StringBuilder();

    buffer.append("GETDELETED FROM " + resolver.quoteName(tableName));

    if (whereClause != null) {
      buffer.append(" WHERE ");
      whereClause.appendSql(buffer, resolver);
    }

    return buffer.toString();
  }
}
