package unnamed;

/**
 * 
 * 说明： base64加密解密类
 */
public class Base643 {
	/**
	 * This array is a lookup table that translates 6-bit positive integer
	 * index values into their "Base64 Alphabet" equivalents as specified in
	 * Table 1 of RFC 2045. Index 64 holds the padding character '='.
	 */
	private static char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/="
			.toCharArray();

	/**
	 * This array is a lookup table that translates characters into Base64
	 * alphabet indexes. Non-valid characters and the '=' character are
	 * marked with negative numbers.
	 */
	private static byte[] DECODE_TABLE = new byte[256];

	static {
		// Fill the entire table with invalid negative numbers.
		for (int j = 0; j < 256; j++) {
			DECODE_TABLE[j] = -1;
		}

		// assign values for A-Z, a-z, 0-9, '+' and '/'
		for (int k = 'A'; k <= 'Z'; k++) {
			// Indices map A-Z to 0-25, a-z to 26-51, 0-9 to 52-61, '+' to 62 and '/' to 63. '='
			// stays -1.
			DECODE_TABLE[k] = (byte) (k - 65);
		}
		for (int k = 'a'; k <= 'z'; k++) {
			DECODE_TABLE[k] = (byte) (26 + k - 97);
		}

		for (int k = '0'; k <= '9'; k++) {
			DECODE_TABLE[k] = (byte) (52 + k - 48);
		}
		DECODE_TABLE['+'] = 62;
		DECODE_TABLE['/'] = 63;
	}

	/**
	 * Encodes a byte array into Base64 format. No blanks or line breaks are
	 * inserted.
	 * @param input an array containing the data bytes to be encoded.
	 * @return A String containing only Base64 character data.
	 */
	public static String encode(byte[] input) {
		int iLen = input.length;
		// Rounds up to whole 4-char groups. For example, 5 bytes give 8 chars and empty input
		// gives "".
		int oDataLen = ((iLen + 2) / 3) * 4;// 输出的长度
		char[] out = new char[oDataLen];

		for (int ip = 0, op = 0; ip < iLen; ip += 3, op += 4) {
			// Packs up to three bytes into a 24-bit value. Absent bytes stay zero.
			int val = (input[ip] & 0xff) << 8;
			boolean hasSecond = false;
			if (ip + 1 < iLen) {
				val |= input[ip + 1] & 0xff;
				hasSecond = true;
			}
			val <<= 8;
			boolean hasThird = false;
			if (ip + 2 < iLen) {
				val |= input[ip + 2] & 0xff;
				hasThird = true;
			}
			// missing bytes are written as '=' (index 64)
			out[op + 3] = ALPHABET[hasThird ? (val & 0x3f) : 64];
			val >>= 6;
			out[op + 2] = ALPHABET[hasSecond ? (val & 0x3f) : 64];
			val >>= 6;
			// The first two chars of a group always come from data, even when only one byte is
			// left.
			out[op + 1] = ALPHABET[val & 0x3f];
			out[op] = ALPHABET[(val >> 6) & 0x3f];
		}
		return new String(out);
	}

	/**
	 * Decodes a byte array from Base64 format. Characters that are not part
	 * of the Base64 alphabet are skipped.
	 * @param input a character array containing the Base64 encoded data.
	 * @return An array containing the decoded data bytes.
	 * @throws Error if the decoded length does not match the expected length.
	 */
	public static byte[] decode(char[] input) {
		// Assumes full 4-char groups with up to two trailing '='. For example, "QUJDRA==" gives 6
		// - 2 = 4 bytes.
		int oLen = ((input.length + 3) / 4) * 3;
		if (input.length > 0 && input[input.length - 1] == '=') {
			oLen--;
		}
		if (input.length > 1 && input[input.length - 2] == '=') {
			oLen--;
		}
		byte[] out = new byte[oLen];

		int op = 0;
		int accum = 0;
		int bits = 0;
		for (int ip = 0; ip < input.length; ip++) {
			// Chars whose table value is negative, including '=', are skipped.
			byte value = DECODE_TABLE[input[ip] & 0xff];
			if (value >= 0) {
				bits += 6;
				accum = (accum << 6) | value;
				// Emits a byte once 8 bits have built up. Leftover bits under 8 are dropped. High
				// bits shifted out of accum never matter, because only the low 8 bits after the
				// shift are read.
				if (bits >= 8) {
					bits -= 8;
					out[op] = (byte) ((accum >> bits) & 0xff);
					op++;
				}
			}
		}
		if (op != out.length) {
			throw new Error("miscalculated data length!");
		}
		return out;
	}

}
