/*
 * Options for the encoder of a storage file; its callers set none so far.
 */
package LorveVo;

public class FileOptions
{
}
