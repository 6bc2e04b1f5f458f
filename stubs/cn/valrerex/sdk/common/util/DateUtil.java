/*
 * Stand-in for the video billing SDK: parses the server's time stamps (yyyy-MM-dd HH:mm:ss or yyyyMMddHHmmss).
 */
package cn.valrerex.sdk.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	public static Date parse(String text) throws ParseException {
		if (text == null) {
			throw new ParseException("no date", 0);
		}
		String pattern = text.indexOf('-') > 0 ? "yyyy-MM-dd HH:mm:ss" : "yyyyMMddHHmmss";
		return new SimpleDateFormat(pattern, Locale.US).parse(text);
	}
}
