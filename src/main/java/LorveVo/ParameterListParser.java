package LorveVo;

import java.util.Vector;

class ParameterListParser extends Statement implements ParameterCallback {

	private String schemaName = null;
	private String functionName = null;
	private Vector parameterNames = new Vector();
	private Vector parameterDefaults = new Vector();

	/**
	 * A dotted name is split into schema and function name. Tokens between "(" and ")" become
	 * parameter names, each with a default taken from after ":=" or null when there is none. Any
	 * exception during parsing ends in the same raised syntax error.
	 */
	public ParameterListParser(TokenReader in) throws Exception {
		try {
			functionName = TokenHelper.readName(in);
			if (functionName != null) {
				int pos = functionName.indexOf(".");
				// The split happens at the first dot, and only when that dot is past position 0:
				// "dbo.fn" gives schema "dbo" and function "fn", "a.b.c" gives "a" and "b.c", and
				// ".fn" stays whole.
				if (pos > 0) {
					schemaName = functionName.substring(0, pos);
					functionName = functionName.substring(pos + 1);
				}
			}
			boolean inParams = false;
			// Parsing ends at ")" or at the end of input; tokens before "(" and all commas are
			// skipped.
			while (!in.isAtEnd()) {
				String token = TokenHelper.nextToken(in, true);
				if (token.equals("(")) {
					inParams = true;
				} else if (token.equals(")")) {
					inParams = false;
					break;
				} else if (inParams && !token.equals(",")) {
					// A separate ":" followed by "=" sets the next token as the default of the
					// last parameter added: for the tokens p, ":", "=", "5", p gets the default
					// "5". If no parameter has been added yet, the default is dropped.
					if (token.equals(":")) {
						// Must be the "=" in the ":=" token.
						token = TokenHelper.nextToken(in, true);
						if (token.equals("=")) {
							String def = TokenHelper.nextToken(in, true);
							if (parameterDefaults.size() > 0) {
								parameterDefaults.set(parameterDefaults.size() - 1, def);
							}
							continue;
						} else {
							ErrorHelper.raise("sqlSyntaxException", "Syntax error.", new Object[0]);
						}
					}
					String name = token;
					String def = null;

					// strip the colon from the parameter
					if (name.endsWith(":")) {
						// A name that ends in ":" must be followed by "="; for the tokens "p:",
						// "=", "10", the name becomes "p" and its default "10".
						name = name.substring(0, name.length() - 1);

						// Must be the "=" in the ":=" token.
						String maybe = TokenHelper.nextToken(in, true);
						if (maybe.equals("=")) {
							def = TokenHelper.nextToken(in, true);
						} else {
							ErrorHelper.raise("sqlSyntaxException", "Syntax error.", new Object[0]);
						}
					}
					// Names and defaults are always added together, so both Vectors have the same
					// length and a default sits at the same index as its name.
					parameterNames.add(name);
					parameterDefaults.add(def);
				}
			}
		} catch (Exception ex) {
			ErrorHelper.raise("sqlSyntaxException", "Syntax error.", new Object[0]);
		}
	}

	public String getFunctionName() {
		return functionName;
	}

	public Vector getParameterNames() {
		return parameterNames;
	}

	public Vector getParameterDefaults() {
		return parameterDefaults;
	}

	public String getSchemaName() {
		return schemaName;
	}

	/**
	 * Aliases are accepted and ignored.
	 */
	public void setAlias(String alias) {
	}

	public boolean isFunction() {
		return true;
	}
}
