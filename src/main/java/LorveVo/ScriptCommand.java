/*
 * Base of the commands that set an attribute of the current item, such as rsb:setc: attr names the
 * attribute, value keeps the value attribute as written and content the element itself, whose text
 * a command may use instead. execute stores what resolveValue gives.
 */
package LorveVo;

public abstract class ScriptCommand implements ScriptStatement {
   protected String attr;
   protected String value;
   protected XmlElement content;

   public ScriptCommand(XmlElement element) throws ParseException {
      this.content = element;
      for (Object o : element.attributes) {
         XmlAttribute2 attribute = (XmlAttribute2) o;
         if (attribute.getName().equals("attr")) {
            this.attr = attribute.getValue();
         } else if (attribute.getName().equals("value")) {
            this.value = attribute.getValue();
         } else {
            throw new ParseException(getElementName(), "Unknown attribute " + attribute.getName() + ".", element);
         }
      }

      if (this.attr == null) {
         throw new ParseException(getElementName(), "Attribute 'attr' must be specified for " + getElementName() + ".", element);
      }
   }

   @Override
   public void execute(RenderContext context) throws DataItemException {
      context.currentItem().setValue(this.attr, resolveValue(context));
   }

   protected abstract String getElementName();

   protected abstract String resolveValue(RenderContext context) throws DataItemException;
}
