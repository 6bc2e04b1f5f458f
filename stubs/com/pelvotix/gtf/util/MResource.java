/*
 * Stand-in for the counter-pay SDK's resource lookup (absent): the SDK names its layouts, ids and
 * drawables by text; this finds the id of that name and type in the host app's resources (0 if none).
 */
package com.pelvotix.gtf.util;

import android.content.Context;

public class MResource {
	public static int getIdByName(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
