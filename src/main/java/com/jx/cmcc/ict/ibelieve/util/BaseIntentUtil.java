package com.jx.cmcc.ict.ibelieve.util;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;

/**
 * Opens screens.
 */
public class BaseIntentUtil {

	/** Opens target with each map entry as a string extra. */
	public static void intentSysDefault(Activity activity, Class<?> target, Map<String, String> extras) {
		Intent intent = new Intent(activity, target);
		if (extras != null) {
			for (Map.Entry<String, String> e : extras.entrySet()) {
				intent.putExtra(e.getKey(), e.getValue());
			}
		}
		activity.startActivity(intent);
	}
}
