package com.chinamobile.icloud.im.sync.interval;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.chinamobile.icloud.im.sync.interval.util.IntervalSP;
import com.chinamobile.icloud.im.sync.interval.util.Utility;
import com.chinamobile.icloud.im.sync.model.Auth;
import com.chinamobile.icloud.im.sync.platform.ContactSyncManager;

/**
 * Decides whether a contact change should trigger an automatic sync, or was caused by a phone
 * call.
 */
class ContactChangedHandler extends Handler{
	final ContactSyncService service;

	ContactChangedHandler(ContactSyncService service) {
		this.service = service;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		long lastCall = ContactSyncService.getLastCallLog(service);
		// Only the size of the gap is used. An empty call log gives 0 and is not treated as a call.
		// For example, a call ending 12 s ago gives 12000 ms, which is 12 s, so there is no sync.
		lastCall = Math.abs(lastCall);
		// Changes more than 30 seconds after the last call are not caused by the call log
		if (lastCall == 0 || lastCall / 1000 > 30) {
			if (ContactSyncManager.debug)
				Log.e("ContactSyncService", "其他操作引起的联系人变更:");
			if(ContactSyncManager.getInstance() == null){
				ContactSyncManager.init(service);
			}
			Auth auth = IntervalSP.fetchAuth(service);
			// The network check runs before the auth check, so a forbidden network ends the
			// handling even when auth is present.
			if(Utility.isForbiddenExecuteSyncViaNetwork(service)){
				if (ContactSyncManager.debug) 
					Log.e("ContactSyncService", "当前网络非Wifi网络，取消同步操作:");
				return;
			}
			if (auth == null) {
				return;
			}
			if (ContactSyncManager.getEnableAutoSync(service)) {
				ContactSyncManager.SyncAction intervalSync = ContactSyncManager.getAutoSync(service);
				auth.setSyncFrequency("-2");
				ContactSyncManager.getInstance().startSyncTask(auth, intervalSync);
			} else {
				return;
			}
		} else {
			if (ContactSyncManager.debug) {
				Log.e("ContactSyncService", "打电话引起的联系人变更 :" + lastCall);
			}
		}
	}
}
