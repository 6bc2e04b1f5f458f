package com.jx.cmcc.ict.ibelieve.util;

import android.content.Context;

/**
 * Screen density conversions. Creating one records the screen's density for getScale.
 */
public class DensityUtil {

	private static float scale = 1.0F;

	public DensityUtil(Context context) {
		scale = context.getResources().getDisplayMetrics().density;
	}

	/** The density recorded by the last DensityUtil created (1 before any). */
	public static float getScale() {
		return scale;
	}

	public static int dip2px(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5F);
	}

	public static int px2dip(Context context, float px) {
		return (int) (px / context.getResources().getDisplayMetrics().density + 0.5F);
	}

	public static int px2sp(Context context, float px) {
		return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5F);
	}

	/** Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE. */
	public static int getScreenOrientation(Context context) {
		return context.getResources().getConfiguration().orientation;
	}
}
