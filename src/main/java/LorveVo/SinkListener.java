/*
 * Receives the start, text, block and end events that ConnectionWrapper passes on from its session.
 */
package LorveVo;

public interface SinkListener extends EventSink {
}
