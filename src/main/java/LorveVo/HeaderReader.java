/*
 * First part of a ChunkedReader, kept as read and written back.
 */
package LorveVo;

class HeaderReader extends ChunkBase {
}
