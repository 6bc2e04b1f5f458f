/* Stand-in for a missing part of the speech SDK: checks a device id; 0 when it is 14 to 16 digits and not all zeros, else -1. */
package com.iflytek.base.udata.util;

public class ImeiUtil {
	public static int check(String imei) {
		if (imei == null || !imei.matches("\\d{14,16}") || imei.matches("0+")) {
			return -1;
		}
		return 0;
	}
}
