/*
 * Stand-in for the video billing SDK: logs uncaught exceptions before the default handler runs.
 */
package cn.valrerex.sdk.common.log;

import android.content.Context;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final CrashHandler instance = new CrashHandler();
	private Thread.UncaughtExceptionHandler previous;

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context context, Class<?> sendService) {
		if (previous == null && Thread.getDefaultUncaughtExceptionHandler() != this) {
			previous = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread t, Throwable e) {
		Logg.e(LogFormat.format("crash", t.getName(), String.valueOf(e)));
		if (previous != null) {
			previous.uncaughtException(t, e);
		}
	}
}
