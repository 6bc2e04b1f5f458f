package com.iflytek.lingxisdk;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Feeds input in 57-byte lines, which give 76 Base64 characters, and hands each group of up to 3
 * bytes to encodeLine.
 */
public abstract class Base64Encoder {

	private PrintStream printStream;

	/**
	 * Encode bytes into its string representation.
	 * 
	 */
	public final String encode(byte buf[]) {
		ByteArrayOutputStream outstream = new ByteArrayOutputStream();
		ByteArrayInputStream instream = new ByteArrayInputStream(buf);
		try {
			encodeStream(instream, outstream);
			// ISO-8859-1 maps every output byte to exactly one char.
			return outstream.toString("8859_1");
		} catch (Exception e) {
			// Any failure, including one from a subclass, surfaces as an Error.
			throw new Error("CharacterEncoder.encode internal error");
		}
	}

	// Stream the encoding
	private void encodeStream(InputStream in, OutputStream out)
			throws IOException {
		int pos = 0;
		int rdlen = 0;
		int blen = 57;
		byte tmpbuf[] = new byte[blen];

		printStream = new PrintStream(out);

		while ((rdlen = readBlock(in, tmpbuf)) != 0) {

			// Encode in chunks
			for (pos = 0; (pos < rdlen); pos += 3) {

				// up to 3 bytes per call
				int end = (pos + 3) > rdlen ? rdlen - pos : 3;
				// The last group of a block may be 1 or 2 bytes; e.g. 10 bytes give groups of 3,
				// 3, 3, 1.
				encodeLine(out, tmpbuf, pos, end);
			}

			// line is filled... end it and restart
			if (rdlen < blen)
				break;
			printStream.println();
		}
	}

	/**
	 * Reads up to buf.length bytes from the stream.
	 * 
	 * @exception IOException
	 * @return number of bytes read
	 */
	private static int readBlock(InputStream in, byte buf[]) throws IOException {
		// Returns fewer than buf.length only at end of stream; 0 means nothing was left.
		int len = buf.length;
		for (int i = 0; i < len; i++) {
			int b = in.read();
			if (b == -1)
				return i;
			buf[i] = (byte) b;
		}
		return len;
	}

	/**
	 * Writes the encoded form of bufsize bytes of tmpbuf, starting at pos.
	 * 
	 * @exception IOException
	 * @param aStream
	 *            output stream
	 * @param tmpbuf
	 *            data to encode
	 * @param pos
	 *            start offset
	 * @param bufsize
	 *            number of bytes to encode
	 */
	protected abstract void encodeLine(OutputStream aStream, byte[] tmpbuf,
			int pos, int bufsize) throws IOException;

}
