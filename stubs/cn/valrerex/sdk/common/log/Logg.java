/*
 * Stand-in for the video billing SDK: the SDK's log: to logcat and, when on, to a file in the app's files folder; log upload is not part of the stand-in.
 */
package cn.valrerex.sdk.common.log;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;

public class Logg {

	private static final String TAG = "valrerex";
	private static boolean logcat = true;
	private static File file;

	public static void setLogcatEnable(Context context, boolean enable) {
		logcat = enable;
	}

	public static void setLogToFileEnable(boolean enable, Context context) {
		file = enable ? new File(context.getFilesDir(), "valrerex.log") : null;
	}

	public static void sendLogFiles(Context context, Class<?> service) {
	}

	public static void d(String msg) {
		write("D", msg);
	}

	public static void i(String msg) {
		write("I", msg);
	}

	public static void w(String msg) {
		write("W", msg);
	}

	public static void e(String msg) {
		write("E", msg);
	}

	private static synchronized void write(String level, String msg) {
		if (logcat) {
			Log.println("E".equals(level) ? Log.ERROR : "W".equals(level) ? Log.WARN : Log.INFO, TAG, msg);
		}
		if (file != null) {
			try (FileWriter out = new FileWriter(file, true)) {
				out.write(System.currentTimeMillis() + " " + level + " " + msg + "\n");
			} catch (Exception e) {
				file = null;
			}
		}
	}
}
