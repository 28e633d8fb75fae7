/*
 * The outcome a writer returns from a step.
 */
package LorveVo;

public interface ExecutionResult
{
}
