/*
 * Script command for the rsb:setc element; its value is the value attribute, or the content text
 * when there is no value attribute.
 */
package LorveVo;

public class SetCommand extends ScriptCommand {
   public SetCommand(XmlElement element) throws ParseException {
      super(element);
   }

   @Override
   protected String getElementName() {
      return "rsb:setc";
   }

   @Override
   protected String resolveValue(RenderContext context) throws DataItemException {
      // Stays empty when neither a value nor content is present.
      String result = "";
      if (this.value == null && this.content != null) {
         result = this.content.getText();
      } else if (this.value != null) {
         result = this.value;
      }

      return result;
   }
}
