/*
 * A request of the script host that can run a script file with its render context.
 */
package LorveVo;

public interface ScriptRequest extends RequestParameters
{
	void execute(String scriptFile) throws Exception;
}
