/*
 * Compiles a regular expression with option bits mapped to Java Pattern flags and creates
 * RegexMatch wrappers for input strings.
 */
package LorveVo;

import java.util.regex.Pattern;

class RegexHelper {
   private int flags = 0;
   private Pattern pattern = null;

   public RegexHelper(String regex) {
      this(regex, 0);
   }

   public RegexHelper(String regex, int options) {
      this.flags = 0;
      // Bit 1 selects DOTALL and bit 2 selects MULTILINE, but only one of them applies, and DOTALL
      // wins when both are set. Bit 4 adds CASE_INSENSITIVE, so options 5 give flags 34.
      if ((options & 1) == 1) {
         this.flags |= Pattern.DOTALL;
      } else if ((options & 2) == 2) {
         this.flags |= Pattern.MULTILINE;
      }

      if ((options & 4) == 4) {
         this.flags |= Pattern.CASE_INSENSITIVE;
      }

      this.pattern = Pattern.compile(regex, this.flags);
   }

   public RegexMatch newMatcher(String input) {
      return new RegexMatch(input, this.pattern.matcher(input));
   }

   public static String regexReplace(String input, String regex, String replacement) {
      RegexMatch match = (new RegexHelper(regex, 0)).newMatcher(input);
      // Input with no match is returned unchanged.
      if (!match.find()) {
         return input;
      } else {
         return match.replace(replacement);
      }
   }
}
