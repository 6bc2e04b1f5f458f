package com.jx.cmcc.ict.ibelieve.util;

import android.content.Context;
import android.content.res.Resources;
import android.view.ViewConfiguration;

/**
 * Facts about the device.
 */
public class SystemUtils {

	/** True when the screen shows a navigation bar (soft keys) rather than hardware keys. */
	public static boolean hasNavBar(Context context) {
		Resources res = context.getResources();
		int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
		if (id != 0) {
			return res.getBoolean(id);
		}
		return !ViewConfiguration.get(context).hasPermanentMenuKey();
	}
}
