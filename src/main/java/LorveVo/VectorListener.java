package LorveVo;

import java.util.Vector;

/**
 * Notified when a vector is ready to be used by the caller.
 */
interface VectorListener {
  /**
   * A requested vector is ready to be used.
   * @param vector - The vector that has been requested.
   */
  void onVector(Vector vector);
}
