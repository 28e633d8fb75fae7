/*
 * Text output that wraps text at spaces into lines of at most wrapLength characters; a word longer
 * than that stands alone on its line. Subclasses write each line and each unwrapped block.
 */
package LorveVo;

abstract class TextOutput {
  protected int wrapLength;

  public TextOutput(int wrapLength) { this.wrapLength = wrapLength; }

  protected abstract void writeLine(String line);

  protected abstract void write(String block);

  /** Writes the text as wrapped lines. */
  public void writeText(String text) {
    StringBuilder line = new StringBuilder();
    for (String word : text.split(" ")) {
      if (line.length() > 0 && line.length() + 1 + word.length() > wrapLength) {
        writeLine(line.toString());
        line.setLength(0);
      }
      if (line.length() > 0) line.append(' ');
      line.append(word);
    }
    writeLine(line.toString());
  }

  /** Writes the text as it is, with no line break. */
  public void print(String block) {
    write(block);
  }
}
