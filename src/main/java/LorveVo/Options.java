/*
 * Output options: the item a formatter is to write, whether it writes verbosely, and whether a
 * run's output text is suppressed.
 */
package LorveVo;

public class Options {
    public XmlNode2 item;
    public boolean verbose;
    public boolean silent;

    public Options(XmlNode2 item) {
        this.item = item;
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }
}
