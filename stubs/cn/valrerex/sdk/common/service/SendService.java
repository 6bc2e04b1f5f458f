/*
 * Stand-in for the video billing SDK: the log-upload service (uploads nothing here; it stops at once).
 */
package cn.valrerex.sdk.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SendService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
