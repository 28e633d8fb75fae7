/*
 * Checked exception that carries an error code, a message and an optional context name, with a
 * constructor that takes these three values from an existing DataItemException.
 */
package LorveVo;

/**
 * A CopiedException is built from the code, message and context of an
 * existing {@link DataItemException}.
 */
class CopiedException extends DataItemException {
  public CopiedException(String errorCode, String message) { super(errorCode, message); }
  public CopiedException(String errorCode, String message, String contextName) { super(errorCode, message, contextName); }

  /**
   * Creates a copy of the specified exception.
   */
  public CopiedException(DataItemException source) {
    // The copy shares the source's code, message and context name but none of its other state.
    super(source.getErrorCode(), source.getMessage(), source.getContextName());
  }
}
