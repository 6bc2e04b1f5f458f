/*
 * Static wrappers over Logger2 that prefix each tag with "ViaFly_"; for example, tag "Net" is
 * logged as "ViaFly_Net". Info, warn and debug go to the debug level, while error and exception go
 * to the error level. Each returns Logger2's int result.
 */
package com.iflytek.lingxisdk;

public final class ViaFlyLog extends Logger2 {
	public static int logInfo(String tag, String info) {
		return Logger2.debug("ViaFly_" + tag, info);
	}

	public static int logWarn(String tag, String info, Throwable e) {
		return Logger2.debug("ViaFly_" + tag, info, e);
	}

	public static int logError(String tag, String info, Throwable e) {
		return Logger2.error("ViaFly_" + tag, info, e);
	}

	public static int logDebug(String tag, String info) {
		return Logger2.debug("ViaFly_" + tag, info);
	}

	public static int logException(String tag, String info, Throwable e) {
		return Logger2.error("ViaFly_" + tag, info, e);
	}
}
