/*
 * Options for a storage stream; its callers set none so far.
 */
package LorveVo;

public class StreamOptions
{
}
