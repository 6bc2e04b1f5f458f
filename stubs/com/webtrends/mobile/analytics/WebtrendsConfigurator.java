/*
 * Stand-in for the web-analytics SDK (not served): loads the collector's settings from the
 * app's meta-data entries whose names start with "wt_dc_". Whether it collects stays the
 * app's choice (setConfigured).
 */
package com.webtrends.mobile.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class WebtrendsConfigurator {

	public static void ConfigureDC(Context context) {
		WebtrendsDataCollector dc = WebtrendsDataCollector.getInstance();
		dc.context = context.getApplicationContext();
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (ai.metaData != null) {
				for (String key : ai.metaData.keySet()) {
					if (key.startsWith("wt_dc_")) {
						dc.settings.put(key, String.valueOf(ai.metaData.get(key)));
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			// No meta-data: the defaults stay.
		}
	}
}
