/*
 * Background thread that makes one StatsReporter call, chosen by the action code. The shown
 * constructor sets action to 2, so run() calls recordUsageValue with the empty channel and the
 * given value.
 */
package com.iflytek.lingxisdk;

import android.content.Context;
import android.util.Log;

public final class UsageRecordThread extends Thread{
	private int action;
	private Context context;
	private String channel = "";
	private String value = "";

	UsageRecordThread(Context context, String value) {

		this.context = context;
		this.action = 2;
		this.value = value;
	}

	@Override
	public final void run() {
		try {

			switch (action) {
			case 1: {
				StatsReporter.recordUsage(context, channel);
				break;
			}
			case 2: {
				StatsReporter.recordUsageValue(context, channel, value);
				break;
			}
			case 3:
				StatsReporter.recordDefaultUsage(context);
				break;
			case 4:
			{
				StatsReporter.recordUsageData(context, null);
			}
				break;
			case 6:
				StatsReporter.flushUsage(context);
				break;
			case 8:
				StatsReporter.clearUsage(context);
				break;
			default:
				break;
			}
		} catch (Exception ex) {
			Log.e("MobileAgent",
					"Exception occurred when recording usage.");
			ex.printStackTrace();
		}
	}
}
