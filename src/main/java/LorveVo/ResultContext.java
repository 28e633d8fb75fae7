/*
 * The context a result set was produced in; a result set only holds it.
 */
package LorveVo;

public class ResultContext {
}
