/*
 * An outcome given as a status code (1 for done).
 */
package LorveVo;

public class ExecutionStatus implements ExecutionResult
{
    public final int status;

    public ExecutionStatus(int status)
    {
        this.status = status;
    }
}
