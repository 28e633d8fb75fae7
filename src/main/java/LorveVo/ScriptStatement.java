/*
 * A keyword that runs as a statement of a script, under the name the keyword classes use.
 */
package LorveVo;

public interface ScriptStatement extends Executable
{
}
