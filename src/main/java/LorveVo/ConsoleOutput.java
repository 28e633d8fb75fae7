/*
 * Text output whose line and block writes go straight to standard output; wrapping is left to the
 * base class.
 */
package LorveVo;

class ConsoleOutput extends TextOutput {
  /**
   * Constructs a console output object.
   * @param wrapLength - Passed on to the base output.
   */
  public ConsoleOutput(int wrapLength) { super(wrapLength); }

  /**
   * Writes a single line to the console.
   * @param line - Text to write to the output stream.
   */
  @Override
  protected void writeLine(String line) {
    // println ends the line with the platform line separator; write below adds no separator.
    System.out.println(line);
  }

  /**
   * Writes text to the console without a line break.
   * @param block - Text to write to the output stream.
   */
  @Override
  protected void write(String block) {
    System.out.print(block);
  }
}
