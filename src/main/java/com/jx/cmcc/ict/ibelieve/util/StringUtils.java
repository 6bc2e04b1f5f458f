package com.jx.cmcc.ict.ibelieve.util;

import com.jx.cmcc.ict.ibelieve.global.Global;

/**
 * Resource text for code that has no Context at hand: read through the Application.
 */
public class StringUtils {

	public static String getString(int resId) {
		return Global.getInstance2().getResources().getString(resId);
	}
}
