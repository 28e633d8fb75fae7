/*
 * The locale settings a channel takes; the channel contract names no members of them.
 */
package LorveVo;

public class LocaleSettings {
}
