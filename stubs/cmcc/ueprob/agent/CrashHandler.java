/*
 * Stand-in for the usage-probe SDK's crash handler (missing from the bundled files): once
 * installed, an uncaught exception is recorded as a "crash" event (the exception's text) and
 * flushed to the probe service, then handed on to the handler that was there before.
 */
package cmcc.ueprob.agent;

import android.content.Context;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static CrashHandler instance;
	private final Context context;
	private Thread.UncaughtExceptionHandler previous;

	private CrashHandler(Context context) {
		this.context = context;
	}

	public static synchronized CrashHandler getInstance(Context context) {
		if (instance == null) {
			instance = new CrashHandler(context);
		}
		return instance;
	}

	public void init() {
		previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable e) {
		UEProbAgent.onEvent(context, "crash", String.valueOf(e), 1);
		UEProbAgent.flush(context);
		if (previous != null) {
			previous.uncaughtException(thread, e);
		}
	}
}
