/*
 * A script node that can be run against a render context.
 */
package LorveVo;

public interface Executable {
  void execute(RenderContext context) throws DataItemException;
}
