/*
 * Starts a contact sync in response to two broadcasts: the interval sync alarm and boot
 * completion. For the alarm it creates the ContactSyncManager if none exists and starts a sync at
 * once. If a manager already exists, it starts one only when ContactManager reports no sync
 * running. Every start path first checks whether the current network forbids syncing and returns
 * silently if so.
 */
package com.chinamobile.icloud.im.sync.interval;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.chinamobile.icloud.im.sync.interval.util.IntervalSP;
import com.chinamobile.icloud.im.sync.interval.util.Utility;
import com.chinamobile.icloud.im.sync.platform.ContactManager;
import com.chinamobile.icloud.im.sync.platform.ContactSyncManager;

public class IntervalSyncReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent != null && intent.getAction() != null && intent.getAction().equals("com.intent.action.INTERVAL_CONTACT_SYNC_ALARM")){
			Log.e("receiver", "IntervalSyncReceiver.CONTACT_SYNC_ALARM");
			Intent in = new Intent();
			in
					.setAction("com.intent.action.INTERVAL_CONTACT_SYNC_ALARM");
			if (ContactSyncManager.getInstance() == null) {
				ContactSyncManager.init(context);
				if(Utility.isForbiddenExecuteSyncViaNetwork(context)){
					if (ContactSyncManager.debug) 
						Log.e("ContactSyncManager", "当前网络非Wifi网络，取消同步操作:");
					return;
				}
				ContactSyncManager.getInstance().startContactSync(context);
			} else {
				// Skips the alarm when a sync is already in progress, so alarms never stack a
				// second sync on a running one.
				if ( !ContactManager.getInstance().isRunning() ) {
					if(Utility.isForbiddenExecuteSyncViaNetwork(context)){
						if (ContactSyncManager.debug) 
							Log.e("ContactSyncManager", "当前网络非Wifi网络，取消同步操作:");
						return;
					}
					ContactSyncManager.getInstance().startContactSync(context);
				}
			}
		}else if(intent  != null && intent.getAction() != null && intent.getAction().equals("android.intent.action.BOOT_COMPLETED")){
			// The stored sync type defaults to -1 when never saved or after
			// clearAuthSyncIntervalData, so a device without a configured interval, or with type 0
			// or 1, does nothing at boot.
			if (IntervalSP.getAutoSyncInterval(context) > 1) {
				// Here the network check runs before the manager is initialised, so a forbidden
				// network leaves the manager uncreated.
				if(Utility.isForbiddenExecuteSyncViaNetwork(context)){
					if (ContactSyncManager.debug) 
						Log.e("ContactSyncManager", "当前网络非Wifi网络，取消同步操作:");
					return;
				}
				if (ContactSyncManager.getInstance() == null) {
					ContactSyncManager.init(context);
				}
				ContactSyncManager.getInstance().startContactSync(context);
			}
		}
	}

}
