/*
 * Renders one feed item from a template element. The constructor turns the element's attributes
 * into expressions. write picks the target item and temporarily replaces its rss:title and
 * rss:description values. It then renders the item and puts the previous values back. When no
 * description attribute is given, the element's children are rendered into a memory buffer; those
 * bytes are still copied to the enclosing output and also become the description text. An optional
 * meta item is pushed on the render context only while the item renders.
 */
package LorveVo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

public class RssItemElement implements TemplateWriter
{
	private AttributeRef encodingAttribute;
	private AttributeRef descriptionExpression;
	private AttributeRef itemExpression;
	/**
	 * Assigned on every write call rather than at construction, so it holds the item of the most
	 * recent render.
	 */
	private XmlNode2 itemNode;
	private AttributeRef metaExpression;
	private XmlElement source;
	private AttributeRef titleExpression;

	// Construction
	public RssItemElement(XmlElement source) throws ParseException
	{
		this.source = source;
		
		int i = 0;
		// item and title must match exactly, ignoring case, while desc, meta and encod are
		// prefixes, so both "desc" and "description" are accepted; any other attribute name throws
		// ParseException.
		for ( Enumeration en = this.source.attributes.elements() ; en.hasMoreElements() ; )
		{
			XmlAttribute2 attr = (XmlAttribute2) en.nextElement();
			String name = attr.getName();
			String value = attr.getValue();

			if ( name.equalsIgnoreCase("item") )
			{
				itemExpression = new AttributeRef( value, this.source);
			}
			else if ( name.equalsIgnoreCase("title") )
			{
				titleExpression = new AttributeRef( value, this.source);
			}
			else if ( name.toLowerCase().startsWith("desc") )
			{
				descriptionExpression = new AttributeRef( value, this.source);
			}
			else if ( name.toLowerCase().startsWith("meta") )
			{
				metaExpression = new AttributeRef( value, this.source);
			}
			else if ( name.toLowerCase().startsWith("encod"))
			{
				encodingAttribute = new AttributeRef( value, this.source);
			}
			else
				throw new ParseException( "rsb:push", "Unknown attribute " + name + ".", this.source );

			i++;
		}

	} /* RssItemElement( XmlElement ) */

	
	// Render this element
	public void write(RenderContext context) throws DataItemException
	{
		context.checkState();

		context.setPosition(source.position);

		boolean doCDATA = false;		
		//decode the encoding attr to determine if CDATA should used
		if ( encodingAttribute != null )
		{
			String encoding = encodingAttribute.evaluate( context );
			
			// Lower-casing first means "CDATA" and "cdata" both enable the flag; any other value
			// leaves it false.
			if ( encoding.toLowerCase().equals("cdata"))
				doCDATA = true;
		}
		
		if ( itemExpression != null )
			{
				// An item attribute selects a named item, and its absence falls back to the
				// context's current item; a name that resolves to null aborts before anything is
				// modified.
				itemNode = context.getItem( itemExpression.evaluate(context) );
		
				if ( itemNode == null )
					throw new ParseException( "rsb:push", "No such item " + itemExpression.evaluate(context), source );
			}
			else
				itemNode = context.currentItem();

			// Set up the item attributes or elements with resolved values.
			String description = null;
			String title = null;
			Vector tempDesc = null;
			Vector tempTitle = null;
			Vector tempCdata = null;

			if ( titleExpression != null )
				title = titleExpression.evaluate(context);

			if ( descriptionExpression == null )
			{
				OutputStream output = null;

				try
				{
					ByteArrayOutputStream baos = new ByteArrayOutputStream();

					// The original stream is saved before redirecting, so child output is captured
					// in baos instead of being lost.
					output = context.getOutputStream();
					context.setOutputStream(baos);

					for ( Enumeration en = source.getChildren().elements() ; en.hasMoreElements() ; )
					{
						XmlElement e = (XmlElement) en.nextElement();

						TemplateWriter writer = (TemplateWriter) e.writer;

						// Children without a writer are skipped; the rest render in document order
						// into the buffer.
						if ( writer != null )
							writer.write(context);
					}

					// write the bytes out to the stream
				    byte[] rendered = baos.toByteArray();
				    
				    // An empty capture leaves description null, so the item's existing description
				    // is kept.
				    if ( rendered.length > 0 )
				    {
				    	if ( output != null )
						  output.write(rendered);
	
					    description = ByteUtils.toText(rendered); 
				    }
				}
				catch ( IOException e )
				{
					throw new ParseException( "rsb:push", "Unable to write to the template stream.", source );
				}
				finally
				{
					// Runs even when a child write fails, so the context never stays pointed at
					// the buffer.
					context.setOutputStream(output);
					
					if ( description != null && description.equals("") )
						description = null;
				}
			}
			else
				description = descriptionExpression.evaluate(context);

			// If no description value, leave alone
			if ( description != null )
			{
				// Remove the existing description so we don't get duplicates.
				tempDesc = itemNode.removeValues( "rss:description", false );
				// removeValues returns the old values so the finally block below can put them back
				// after rendering.
				itemNode.setValue("rss:description", description);
			}

			// If no title value, leave alone
			if ( title != null )
			{
				// Remove the existing title so we don't get duplicates.
				tempTitle = itemNode.removeValues( "rss:title", false );
				itemNode.setValue("rss:title", title);
			}
			
			// Make sure description will be decoded using CDATA
			if ( doCDATA )
			{
				  tempCdata = itemNode.removeValues( "_cdata_description", false );
				  itemNode.setValue("_cdata_description","true");
			}

			XmlNode2 meta = null;
			if ( metaExpression != null ) 
				meta = context.getItem( metaExpression.evaluate(context) );
			
			// Pushing only a non-null meta keeps the later pop matched with this push.
			if ( meta != null )
				context.pushMetaItem( meta );

			try
			{
				// Restoration in the finally block happens even if rendering throws, but only for
				// the fields this call overwrote.
				context.renderItem( itemNode );
	
			}
			finally
			{
				// Restore the original description
				if ( description != null )
					itemNode.setValues("rss:description", tempDesc);
					
				// Restore the original title
				if ( title != null )
					itemNode.setValues("rss:title", tempTitle);

				if ( doCDATA )
					itemNode.setValues("_cdata_description", tempCdata);
					
				if ( meta != null )
				   context.popMetaItem();
			}
	
	} /* write( RenderContext ) */

}
