/*
 * An attribute expression of a template element: literal text in which [name] stands for the value
 * of that attribute of the current item, or for nothing when the item has no such attribute.
 */
package LorveVo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AttributeRef
{
	private static final Pattern REFERENCE = Pattern.compile("\\[([^\\]]*)\\]");
	private String expression;

	public AttributeRef(String expression, XmlElement where)
	{
		this.expression = expression;
	}

	public String evaluate(RenderContext context)
	{
		StringBuffer result = new StringBuffer();
		Matcher m = REFERENCE.matcher(expression);
		while ( m.find() )
		{
			String value = context.currentItem().getAttribute(m.group(1));
			m.appendReplacement(result, Matcher.quoteReplacement(value == null ? "" : value));
		}
		m.appendTail(result);
		return result.toString();
	}
}
