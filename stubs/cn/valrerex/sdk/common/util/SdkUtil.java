/*
 * Stand-in for the video billing SDK: a new trace id for each request.
 */
package cn.valrerex.sdk.common.util;

import java.util.UUID;

public class SdkUtil {

	public static String generateTraceID() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
