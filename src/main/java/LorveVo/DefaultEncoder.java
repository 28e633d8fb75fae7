/*
 * A StreamEncoder that adds nothing and inherits all of its encoding behaviour.
 */
package LorveVo;

class DefaultEncoder extends StreamEncoder {
}
