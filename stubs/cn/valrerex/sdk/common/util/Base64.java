/*
 * Stand-in for the video billing SDK: Base64 text of bytes.
 */
package cn.valrerex.sdk.common.util;

public class Base64 {

	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}
