package com.jx.cmcc.ict.ibelieve.util.encode;

import java.security.MessageDigest;

/**
 * MD5 signatures of request texts.
 */
public class MdFiveEn {

	/** MD5 of the UTF-8 text, 32 lower-case hex digits; "" if it cannot be made. */
	public String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
