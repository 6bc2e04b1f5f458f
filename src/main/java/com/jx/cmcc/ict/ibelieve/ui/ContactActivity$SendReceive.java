/*
 * Receiver for the "SENT_SMS_ACTION" broadcasts that ContactActivity registers; it keeps the
 * activity, and onReceive reads the result code without acting on any value.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ContactActivity$SendReceive extends BroadcastReceiver {

	final ContactActivity activity;

	public ContactActivity$SendReceive(final ContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		switch (getResultCode()) {
		default:
			return;
		}
	}

}
