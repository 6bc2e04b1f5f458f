/*
 * Runs as a started service that watches contact data for changes and measures how long ago the
 * newest phone call ended. On creation it registers an observer on the contacts data URI, and it
 * unregisters that observer on destroy. The observer is built with a ContactChangedHandler, which
 * calls getLastCallLog to separate contact changes made within 30 s of a call from other edits,
 * and only the latter may start an automatic sync.
 */
package com.chinamobile.icloud.im.sync.interval;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;
import android.os.Message;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.util.Log;

import com.chinamobile.icloud.im.sync.platform.ContactSyncManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ContactSyncService extends Service {
	private static final String TAG = "ContactSyncService";
	/**
	 * Created during construction so that the observer on the next line can be handed the same
	 * handler; both live exactly as long as the service.
	 */
	ContactChangedHandler mChangedHandler = new ContactChangedHandler(this);
	private ContactChangedObserverImpl observer = new ContactChangedObserverImpl(this, mChangedHandler);
	Message msg;
	private static final int CONTACT_CHANGED_START = 0x01;
	private static long changed = 0L;

	public void init() {
		if (ContactSyncManager.debug)
			Log.e(TAG, "初始化监听器操作");
		// Passing true also reports changes on descendant URIs of the data table, not just the
		// table URI itself.
		getContentResolver().registerContentObserver(ContactsContract.Data.CONTENT_URI, true, observer);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients can only start this service, never bind to it.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		init();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (observer != null) {
			if (ContactSyncManager.debug)
				Log.e(TAG, "注销监听器操作");
			// Pairs with the registration in init; without it the content resolver would keep
			// delivering changes to an observer of a destroyed service.
			getContentResolver().unregisterContentObserver(observer);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	/**
	 * Returns the time in milliseconds since the end of the most recent call.
	 */
	static long getLastCallLog(Context context) {
		long curTime = System.currentTimeMillis();
		long duration = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss S");
		// Empty selection and arguments apply no filter, and the sort order asks the provider for
		// the newest call only.
		Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, "",
				new String[] {}, "date desc limit 1");
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					int datecolumn = cursor.getColumnIndex(CallLog.Calls.DATE);
					long durationc = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DURATION));
					// DURATION is stored in seconds while DATE is epoch milliseconds, so it is
					// scaled before adding.
					durationc = durationc * 1000;
					long start = cursor.getLong(datecolumn);
					// Example: a call that started 60000 ms ago and lasted 20 s gives 60000 -
					// 20000 = 40000 ms; an end time later than now yields a negative value, which
					// the caller makes positive.
					duration = curTime - (start + durationc);
					if (ContactSyncManager.debug) {
						String phone = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
						Date dateAfter = new Date(start);
						Date dateData = new Date(start + durationc);
						Log.e(TAG, "Duration:" + durationc + " phone:" + phone + " start :"
								+ sdf.format(dateAfter) + " data :" + sdf.format(dateData));
					}
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		if (ContactSyncManager.debug)
			Log.e(TAG, "查询耗时 :" + (System.currentTimeMillis() - curTime));
		// Stays 0 when the query returns no cursor or no rows, which ContactChangedHandler reads
		// as no recent call.
		return duration;
	}
}
