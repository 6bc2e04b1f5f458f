/*
 * Stand-in for the wallet-pay plug-in's date helper (the plug-in library can't be had): today as yyyyMMdd.
 */
package com.brinofen.b2c.api.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Global {
	public static String getDateSimpleString() {
		return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
	}
}
