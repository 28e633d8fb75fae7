/*
 * Parses a variable declaration made of an @-prefixed name, an optional as keyword, and then a
 * data type name from the token stream.
 */
package LorveVo;

class VariableDeclaration extends Statement {
   public String variableName = null;
   public String dataType = null;

   public VariableDeclaration(TokenReader reader) throws Exception {
      String name = reader.nextToken().text;
      // Only names beginning with @ are accepted; any other first token is reported through
      // reader.error.
      if (name.startsWith("@")) {
         this.variableName = name;
         Token token = reader.nextToken();
         if (token.equals("as")) {
            token = reader.nextToken();
         }

         this.dataType = token.text;
         if (this.dataType == null || this.dataType.length() <= 0) {
            reader.error("Expected valid data type.");
         }

      } else {
         reader.error("Expected variable name.");
      }
   }
}
