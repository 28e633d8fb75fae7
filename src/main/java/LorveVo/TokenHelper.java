/*
 * Static helpers for reading SQL tokens: a dotted name joined into one string, and the text of
 * the next token.
 */
package LorveVo;

class TokenHelper {

	/**
	 * Reads a name such as "dbo.fn" and stops before what follows it, such as "(". Returns null
	 * when the next token is not a name.
	 */
	public static String readName(TokenReader in) throws Exception {
		if (!in.peek().isName()) {
			return null;
		}
		StringBuilder name = new StringBuilder(in.nextToken().text);
		while (in.peek().equals(".")) {
			in.advance();
			Token part = in.nextToken();
			if (!part.isName()) {
				throw in.createError("Expected a name after \".\".");
			}
			name.append('.').append(part.text);
		}
		return name.toString();
	}

	/**
	 * Returns the text of the next token. At the end of the statement it throws when the token is
	 * required, and returns null otherwise.
	 */
	public static String nextToken(TokenReader in, boolean required) throws Exception {
		Token token = in.nextToken();
		if (token.isEnd()) {
			if (required) {
				throw in.createError("Statement ended prematurely.");
			}
			return null;
		}
		return token.text;
	}
}
