/*
 * A handler a channel can be given; the channel contract names no members of it.
 */
package LorveVo;

public interface ChannelHandler {
}
