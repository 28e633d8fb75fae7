/*
 * An entry of the session's stack of running operations.
 */
package LorveVo;

public class OperationFrame {
   private OperationInfo operation;

   public OperationFrame(OperationInfo operation) {
      this.operation = operation;
   }

   public OperationInfo getOperation() {
      return this.operation;
   }
}
