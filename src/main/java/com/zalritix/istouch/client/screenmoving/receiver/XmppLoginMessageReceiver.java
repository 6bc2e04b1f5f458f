/*
 * Receiver that reads the "report" extra and compares it, ignoring case, with "report"; when the
 * extra is missing, the comparison is skipped.
 */
package com.zalritix.istouch.client.screenmoving.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class XmppLoginMessageReceiver extends BroadcastReceiver{
	
	public static final String XMPP_LOGIN_SUCCESS = "android.intent.action.XMPP_LOGIN_SUCCESS";

	@Override
	public void onReceive(Context context, Intent intent) {
		String report = intent.getStringExtra("report");
		
		if(report != null && report.equalsIgnoreCase("report")) {
		}
	}
}
