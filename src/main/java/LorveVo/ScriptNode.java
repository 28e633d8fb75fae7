/*
 * A node of a parsed script: the language it is written in and the child nodes inside it.
 */
package LorveVo;

import java.util.Vector;

public abstract class ScriptNode {
  public String language;
  public Vector children = new Vector();
}
