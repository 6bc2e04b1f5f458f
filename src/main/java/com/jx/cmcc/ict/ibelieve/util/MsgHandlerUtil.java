package com.jx.cmcc.ict.ibelieve.util;

/**
 * The key change of the bus-ticket server: the key sent along with a message is not the one it
 * is encrypted with. A request is encrypted with the characters at the even places of its key
 * (0, 2, 4, ...), a reply with those at the odd places of the reply's key.
 */
public class MsgHandlerUtil {

	private static String everyOther(String key, int start) {
		StringBuilder sb = new StringBuilder();
		for (int i = start; i < key.length(); i += 2) {
			sb.append(key.charAt(i));
		}
		return sb.toString();
	}

	public static String getTrueRequestkey(String key) {
		return everyOther(key, 0);
	}

	public static String getTrueResponsekey(String key) {
		return everyOther(key, 1);
	}
}
