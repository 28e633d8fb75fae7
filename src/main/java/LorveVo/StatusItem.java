/*
 * The item a pager status entry stands for, known by its name.
 */
package LorveVo;

public class StatusItem {
	String name = "";
}
