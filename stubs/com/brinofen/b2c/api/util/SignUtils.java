/*
 * Stand-in for the wallet-pay plug-in's signing helper (the plug-in library can't be had): MD5 (hex)
 * of the text to sign followed by the merchant's key.
 */
package com.brinofen.b2c.api.util;

public class SignUtils {
	public static String MD5SignData(String data, String key) {
		return MD5Util.md5(((data == null ? "" : data) + (key == null ? "" : key)).getBytes(java.nio.charset.StandardCharsets.UTF_8));
	}
}
