package unnamed;

import android.content.Context;

/**
 * Small device helpers (so far the screen sizes the widgets call).
 */
public class AppUtils {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
