/*
 * Matches XML nodes against a path that parse sorts into one of four modes: any node, a single
 * attribute step, a single element step, or a list of StepMatcher steps. The list mode works
 * incrementally: the caller reports each move through the tree with advance and tests nodes with
 * matches, and both share a stack of MatchState entries that records how far each level has got.
 * parse resets everything first, so one instance can be reused for several paths.
 */
package LorveVo;

import java.util.Vector;

class PathMatcher {
  /**
   * 0 is a single attribute step, 1 a single element step, 2 a list of steps and 3 any node; parse
   * sets it and matches and advance switch on it.
   */
  private int state;
  private Tokenizer pathTokenizer;
  private StepMatcher singleStepMatcher;
  private Vector steps;
  /**
   * Stack of MatchState entries, one per level reached in the list mode; matches only ever tests
   * the last one.
   */
  private Vector matchStates;

  public PathMatcher() {
    pathTokenizer = new Tokenizer();
    singleStepMatcher = new StepMatcher();
    steps = new Vector();
    matchStates = new Vector();

    reset();
  }

  public void reset() {
    state = 0; // Simple step.
    pathTokenizer.clear();
    singleStepMatcher.reset();
    steps.clear();
    matchStates.clear();
  }

  public String getPath() {
    return pathTokenizer.getText();
  }

  public int parse(String path) {
    reset();

    // Determine if the path is just a single step.
    Tokenizer tk = new Tokenizer();
    // The trimmed copy is used only to choose the mode; the untrimmed path is what gets stored and
    // handed to the step parsers.
    tk.setText(path);
    tk.trim();
    pathTokenizer.setText(path);

    // Do we just have a step?
    if (tk.length() == 0
        || tk.equalsText("/")) {
      state = 3; // Everything.
    }
    else if (tk.startsWith("@")) {
      // We have a single attribute to select.
      int result = singleStepMatcher.parse(path);
      if (result != 0) {
        return result;
      }
      else {
        state = 0;
      }
    }
    else if (tk.startsWith("/")) {
      // We have a hierarchical path.
      Tokenizer pathStepTokenizer = new Tokenizer();
      StringSplitter stepSplitter = new StringSplitter();
      // Pieces that are empty after trimming are skipped below, so only non-empty pieces become
      // steps.
      stepSplitter.split(path, "/");

      while (stepSplitter.hasNext()) {
        pathStepTokenizer.setText(stepSplitter.next());
        pathStepTokenizer.trim();

        if (pathStepTokenizer.length() > 0) {
          StepMatcher step = new StepMatcher();
          int result = step.parse(pathStepTokenizer.getText());
          if (result != 0) {
            return result;
          }
          steps.add(step);
        }
      }

      state = 2;
    }
    else {
      // We probably have a single name step without an attr.
      int result = singleStepMatcher.parse(path);
      // A bare name that is a wildcard or a recursive step is rejected with code 1 even when it
      // parsed, so the single-element mode only holds a concrete step.
      if (singleStepMatcher.isAnyElement() || singleStepMatcher.isRecursive()) {
        result = 1;
      }

      if (result != 0) {
        return result;
      }
      state = 1;
    }

    return 0;
  }

  public boolean matches(XmlNode2 node) {
    if (state == 3) {
      // Match everything.
      return true;
    }
    else if (state == 0) {
      // Matching simple step against attribute.
      return singleStepMatcher.matchesAttribute(node);
    }
    else if (state == 1) {
      // Matching simple step against element.
      return singleStepMatcher.matchesElement(node);
    }
    else if (state == 2) {
      // Matching multiple steps.
      if (matchStates.size() == 0) {
        return false;
      }

      MatchState matchState = (MatchState) matchStates.lastElement();
      // A state with no child yet counts as a match only when its step index has already run past
      // the last step.
      if (matchState.getChild() == null) {
        if (matchState.getStepIndex() >= steps.size()) {
          return true;
        }
      }
      else if (matchState.getStepIndex() < steps.size() && matchState.matches(node,
          (StepMatcher) steps.get(matchState.getStepIndex()))) {
        // We found a match so we can test to see if the
        // above line was the final one - or push a new match.
        if (matchState.getStepIndex() ==
            steps.size() - 1) {
          // The node matched the final step; e.g. with steps a and b, a node matching b at index 1
          // completes the path.
          return true;
        }
        else {
          // Prematurely check if the next level of match
          // has the parent defined and nested.
          MatchState newState = new MatchState();
          // Otherwise a new state is pushed with this node as parent and the next step index,
          // ready for when advance reports this node's child.
          newState.setParent(node);
          newState.setStepIndex(matchState.getStepIndex() + 1);

          if (steps.size() > matchState.getStepIndex() + 1) {
            newState.setNested(((StepMatcher)
                steps.get(matchState.getStepIndex() + 1)).isNested());
          }

          matchStates.add(newState);
        }
      }

      return false;
    }

    return false;
  }

  public void advance(XmlNode2 prevNode,
                      XmlNode2 newNode) {
    // Only the list mode tracks levels; the other modes judge each node on its own in matches.
    if (state != 2) {
      return;
    }

    if (prevNode == null) {
      // Reset the matched states completely.
      matchStates.clear();
      MatchState newState = new MatchState();
      newState.setParent(newNode);

      StepMatcher step = (StepMatcher) steps.get(0);
      boolean matchedPart = false;
      // A wildcard or recursive first step sets index 0, so the step still has to be matched
      // later, while a named first step that matches newNode moves to index 1; if neither holds
      // nothing is pushed and matches returns false until the next restart.
      if (step.isAnyElement() || step.isRecursive()) {
        newState.setStepIndex(0);
        matchedPart = true;
      }
      else if (step.matchesElement(newNode)) {
        matchedPart = true;
        newState.setStepIndex(1);
      }

      if (steps.size() > 1) {
        newState.setNested(((StepMatcher) steps.get(1)).isNested());
      }

      if (matchedPart) {
        matchStates.add(newState);
      }
    }
    else {
      // Otherwise we step level and push the new state into all
      // of the matching match states.
      for (int i = 0; i < matchStates.size(); i++) {
        MatchState matchState = (MatchState) matchStates.get(i);

        // Test to see if the last element was the parent
        // and therefore we should move to the next state.
        if (matchState.getParent() == prevNode) {
          // Entering newNode under this level records it as the child, and states pushed for
          // deeper levels are removed so a sibling does not inherit the previous sibling's partial
          // matches.
          matchState.setChild(newNode);

          // Clear any nested states.
          for (int i2 = matchStates.size() - 1; i2 > i; i2--) {
            matchStates.removeElementAt(i2);
          }
        }
      }
    }
  }

}
