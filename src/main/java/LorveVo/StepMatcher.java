/*
 * One step of a node path: "name" (as written, prefix included) for an element of that name, "*"
 * for any element, "**" for any element at any depth below the step before it, "@name" or "@*" for
 * an attribute node. parse returns 0, or 1 when the step is empty.
 */
package LorveVo;

class StepMatcher {
  private String name;
  private boolean attribute;
  private boolean recursive;

  public StepMatcher() {
    reset();
  }

  public void reset() {
    name = "";
    attribute = false;
    recursive = false;
  }

  public int parse(String step) {
    reset();
    name = step.trim();
    if (name.startsWith("@")) {
      attribute = true;
      name = name.substring(1);
    }
    else if (name.equals("**")) {
      recursive = true;
      name = "*";
    }
    return name.length() == 0 ? 1 : 0;
  }

  public boolean isAnyElement() {
    return !attribute && name.equals("*");
  }

  public boolean isRecursive() {
    return recursive;
  }

  /** True when the step may match below the child of the node that matched the step before. */
  public boolean isNested() {
    return recursive;
  }

  public boolean matchesElement(XmlNode2 node) {
    return !attribute && !node.attribute && matchesName(node);
  }

  public boolean matchesAttribute(XmlNode2 node) {
    return attribute && node.attribute && matchesName(node);
  }

  private boolean matchesName(XmlNode2 node) {
    return name.equals("*") || name.equals(node.getName());
  }
}
