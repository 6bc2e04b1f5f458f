package unnamed;

import android.content.Context;

/**
 * Keeps the application's context from the moment its base context is attached, before
 * Application.onCreate runs.
 */
public class ContextAttacher {

	private static Context context;

	public static void attach(Context application) {
		context = application;
	}

	public static Context getContext() {
		return context;
	}
}
