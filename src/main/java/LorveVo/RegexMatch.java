/*
 * Finds and replaces the matches of a compiled pattern in one input text, over java.util.regex.
 */
package LorveVo;

import java.util.regex.Matcher;

class RegexMatch {
   private Matcher matcher = null;

   // The matcher already holds the input text.
   public RegexMatch(String input, Matcher matcher) {
      this.matcher = matcher;
   }

   public boolean find() {
      return this.matcher.find();
   }

   /** Replaces every match in the whole input, whatever find has already passed. */
   public String replace(String replacement) {
      return this.matcher.replaceAll(replacement);
   }
}
