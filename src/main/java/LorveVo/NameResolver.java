/*
 * Quotes a table or column name for the SQL dialect that a statement is rendered for.
 */
package LorveVo;

public interface NameResolver {
  public String quoteName(String name);
}
