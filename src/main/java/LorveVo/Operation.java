/*
 * Marks a class as an operation the host can load by name. Operations name their entry points
 * differently (execute or authenticateUser, getInfo or describe), so the host finds them by name.
 */
package LorveVo;

public interface Operation {
}
