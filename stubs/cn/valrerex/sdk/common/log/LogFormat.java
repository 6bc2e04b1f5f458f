/*
 * Stand-in for the video billing SDK: formats a log line: [part] values.
 */
package cn.valrerex.sdk.common.log;

public class LogFormat {

	public static String format(String part, String... values) {
		StringBuilder s = new StringBuilder("[").append(part).append(']');
		for (String v : values) {
			s.append(' ').append(v);
		}
		return s.toString();
	}
}
