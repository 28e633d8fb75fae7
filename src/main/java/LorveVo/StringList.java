/*
 * An ordered list of strings.
 */
package LorveVo;

import java.util.ArrayList;

class StringList extends ArrayList<String>
{
}
