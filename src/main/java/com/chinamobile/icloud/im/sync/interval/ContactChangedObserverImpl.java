package com.chinamobile.icloud.im.sync.interval;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

/**
 * Hears changes of the phone's contacts and tells the handler once they settle: a burst of changes
 * within a few seconds gives one message.
 */
class ContactChangedObserverImpl extends ContentObserver {
	private static final int CONTACT_CHANGED = 0x01;
	private static final long SETTLE_MILLIS = 5000;

	private final Handler handler;

	ContactChangedObserverImpl(Context context, Handler handler) {
		super(handler);
		this.handler = handler;
	}

	@Override
	public void onChange(boolean selfChange) {
		handler.removeMessages(CONTACT_CHANGED);
		handler.sendEmptyMessageDelayed(CONTACT_CHANGED, SETTLE_MILLIS);
	}
}
