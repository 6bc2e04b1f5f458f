package com.jx.cmcc.ict.ibelieve.util;

/**
 * Base64 of server replies; line breaks and other non-alphabet characters are skipped.
 */
public class JavaBase64 {

	public static byte[] decode(String text) {
		return java.util.Base64.getMimeDecoder().decode(text);
	}
}
