/*
 * The formatter of an extension registered only as an XML namespace (a prefix and a URI, no
 * class); it keeps both for the namespace declaration of the output.
 */
package LorveVo;

public class NamespaceFormatter implements FormatterFunction, ItemFormatter, FeedFormatter
{
    public String prefix;
    public String uri;

    public NamespaceFormatter(String prefix, String uri)
    {
        this.prefix = prefix;
        this.uri = uri;
    }
}
