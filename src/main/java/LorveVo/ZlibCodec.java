/*
 * Compresses and decompresses zlib data as a running stream. One encoder and one decoder are
 * created lazily and kept across calls, so each call continues the stream of the one before.
 * compressRange returns only the bytes produced by that call. decompress appends its input to a
 * queue and then drains the decoder. setLevel must be called before the first compression, because
 * the level is read only when the encoder is built.
 */
package LorveVo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

class ZlibCodec {

	private ByteArrayOutputStream outputBuffer=null;
	private ByteQueueStream inputQueue=null;
	private ZlibOutputStream d_encoder=null;
	private ZlibInputStream d_decoder=null;

	private int clevel=4;

	public ZlibCodec() {
	}


	public byte[] compress(byte[] data) throws EncodeException {
		return compressRange(data, 0, data.length);
	}

	public byte[] compressRange(byte[] data, int start, int length) throws EncodeException {
		try {
			if (outputBuffer==null) {

				outputBuffer=new ByteArrayOutputStream();

				d_encoder=new ZlibOutputStream(outputBuffer);

				// Sync flush makes every flush end on a byte boundary, so each returned chunk can
				// be decoded as soon as it arrives.
				d_encoder.setSyncFlush(true);

				d_encoder.setLevel(clevel);

			}

			d_encoder.write(data,start,length);
			d_encoder.flush();

			byte[] compressed=outputBuffer.toByteArray();

			// Resetting after each call means the output buffer holds only the bytes of one call.
			outputBuffer.reset();

			return compressed;

		} catch (IOException e) {
			throw new EncodeException(e);
		}
	}

	public byte[] decompress(byte[] data, int start, int length) throws EncodeException {
		setInput(data, start, length);

		int readAmount=0;
		// Output is drained in 2000-byte pieces until read returns 0 or less. For example, 4500
		// decoded bytes arrive as 2000, 2000 and then 500.
		byte[] bytes=new byte[2000];
		ByteBuilder bytebuilder=new ByteBuilder();
		while ((readAmount=readOutput(bytes, 0, bytes.length)) > 0) {
			bytebuilder.append(bytes, 0, readAmount);
		}

		return bytebuilder.toByteArray();
	}


	public void setInput(byte[] data, int start, int length) {
		try {
			// The first input creates the queue and the decoder. Later inputs are appended to that
			// same queue.
			if (inputQueue==null) {

				inputQueue=new ByteQueueStream(ByteArrays.copyRange(data, start, length));

				d_decoder=new ZlibInputStream(inputQueue);

				d_decoder.setPartialRead(true);
				d_decoder.setSyncFlush(true);


			} else {
				inputQueue.append(data, start, length);
			}
		} catch (IOException e) {
			throw new EncodeException(e);
		}
	}


	public int readOutput(byte[] b, int off, int len) {
		try {
			return d_decoder.read(b, off, len);
		} catch (IOException e) {
			throw new EncodeException(e);
		}
	}

	public void closeCodec() {
		try {
			if (d_encoder!=null)
				d_encoder.close();
			if (d_decoder!=null)
				d_decoder.close();
		} catch (IOException e) {
			throw new EncodeException(e);
		}
	}

	public void setLevel(int _level) {
		clevel=_level;
	}




}
