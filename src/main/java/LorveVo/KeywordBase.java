/*
 * Base of the script keywords, the classes built from an rsb: element of a script.
 */
package LorveVo;

public abstract class KeywordBase
{
}
