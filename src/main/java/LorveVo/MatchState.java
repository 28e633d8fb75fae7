/*
 * How far one level of a path match has got: the node whose children are being walked, the child
 * entered last, the index of the step the next node must match, and whether that step may also
 * match deeper than the child (nested).
 */
package LorveVo;

class MatchState {
  private XmlNode2 parent;
  private XmlNode2 child;
  private int stepIndex;
  private boolean nested;

  public XmlNode2 getParent() {
    return parent;
  }

  public void setParent(XmlNode2 parent) {
    this.parent = parent;
  }

  public XmlNode2 getChild() {
    return child;
  }

  public void setChild(XmlNode2 child) {
    this.child = child;
  }

  public int getStepIndex() {
    return stepIndex;
  }

  public void setStepIndex(int stepIndex) {
    this.stepIndex = stepIndex;
  }

  public void setNested(boolean nested) {
    this.nested = nested;
  }

  /** The node matches the step when it is the child entered last, or lies deeper and the step is nested. */
  public boolean matches(XmlNode2 node, StepMatcher step) {
    return (nested || node == child) && step.matchesElement(node);
  }
}
