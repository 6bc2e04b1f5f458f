/*
 * Wraps android.util.Log with a fixed tag and one on/off switch per level. The constructor sets
 * every switch to false and the class offers no setter, so the debug, error, warn and info calls
 * log nothing. A message is turned into a string with toString only when its level is on.
 */
package unnamed;

import android.util.Log;

public class TagLogger {

	private String tag;

	private boolean debugEnabled;
	private boolean errorEnabled;
	private boolean verboseEnabled;
	private boolean warnEnabled;
	private boolean infoEnabled;

	public TagLogger(Object clazz) {
		// Passing a Class gives a tag such as "class unnamed.Foo", since Class.toString adds the
		// "class " prefix.
		tag = clazz.toString();
		debugEnabled = false;
		errorEnabled = false;
		verboseEnabled = false;
		warnEnabled = false;
		
		infoEnabled = false;
	}

	public boolean isDebugEnabled() {
		return debugEnabled;
	}

	public void debug(Object msg) {
		if (isDebugEnabled()) {
			Log.d(tag, msg.toString());
		}
	}

	public void debug(Object msg, Throwable t) {
		if (isDebugEnabled()) {
			Log.d(tag, msg.toString(), t);
		}
	}

	public boolean isErrorEnabled() {
		return errorEnabled;
	}

	public void error(Object msg) {
		if (isErrorEnabled()) {
			Log.e(tag, msg.toString());
		}
	}

	public boolean isWarnEnabled() {
		return warnEnabled;
	}

	public void warn(Object msg) {
		if (isWarnEnabled()) {
			Log.w(tag, msg.toString());
		}
	}

	public void warn(Object msg, Throwable t) {
		if (isWarnEnabled()) {
			Log.w(tag, msg.toString(), t);
		}
	}

	public boolean isInfoEnabled() {
		return infoEnabled;
	}

	public void info(Object msg) {
		if (isInfoEnabled()) {
			Log.i(tag, msg.toString());
		}
	}
	
}
