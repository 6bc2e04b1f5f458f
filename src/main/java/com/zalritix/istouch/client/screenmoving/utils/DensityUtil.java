package com.zalritix.istouch.client.screenmoving.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Size and orientation helpers.
 */
public class DensityUtil {

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/** The orientation the activity asked for (ActivityInfo.SCREEN_ORIENTATION_*). */
	public static int getScreenOrientation(Activity activity) {
		return activity.getRequestedOrientation();
	}
}
