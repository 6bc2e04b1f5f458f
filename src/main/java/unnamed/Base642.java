/*
 * Converts byte arrays to and from base-64 text: each direction sizes an output buffer, hands it
 * to Base64Decoder2 or Base64Encoder, and runs one final process call over the chosen slice,
 * passing the flags straight to the coder.
 */
package unnamed;

public class Base642
{
	public static byte[] decode(byte[] input, int flags) {
		return decode(input, 0, input.length, flags);
	}

	public static byte[] decode(byte[] input, int offset, int len, int flags) {
		// The len*3/4 buffer is an upper bound, since 8 input characters give at most 6 bytes;
		// when fewer bytes are written, outputPos ends below output.length and the result is
		// trimmed below.
		Base64Decoder2 decoder = new Base64Decoder2(flags, new byte[len * 3 / 4]);

		if (!decoder.process(input, offset, len, true)) {
			throw new IllegalArgumentException("bad base-64");
		}

		if (decoder.outputPos == decoder.output.length) {
			return decoder.output;
		} else {
			byte[] temp = new byte[decoder.outputPos];
			System.arraycopy(decoder.output, 0, temp,0, decoder.outputPos);
			return temp;
		}
	}

	public static byte[] encode(byte[] input, int flags) {
		return encode(input, 0, input.length, flags);
	}

	public static byte[] encode(byte[] input, int offset, int len, int flags) {
		Base64Encoder encoder = new Base64Encoder(flags, null);

		// For len 10 this gives 3*4=12, plus 4 with padding (16) or plus 2 without (14); the
		// assert below expects the encoder to fill exactly this size.
		int output_len = len / 3 * 4;

		if (encoder.do_padding) {
			if (len % 3 > 0) {
				output_len += 4;
			}
		} else {
			switch (len % 3) {
			case 0: break;
			case 1: output_len += 2; break;
			case 2: output_len += 3; break;
			}
		}

		// One line break (one or two bytes) per 57 input bytes
		if (encoder.do_newline && len > 0) {
			output_len += (((len-1) / 57) + 1 ) *
					(encoder.do_cr ? 2 : 1);
		}

		encoder.output = new byte[output_len];
		encoder.process(input, offset, len, true);

		assert encoder.outputPos == output_len;
		return encoder.output;
	}

	private Base642() {}
}
