/*
 * Stand-in for the BLE link library's firmware-update (DFU) service: no device to update is here, so
 * the service takes the start intent, reports the update as failed through a broadcast naming the
 * device address, and stops.
 */
package com.veltedor.lib.ota;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class OTAService extends Service {
	public static final String ACTION_OTA_FAILED = "com.veltedor.lib.ota.OTA_FAILED";
	public static final String EXTRA_DEVICE_ADDRESS = "no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_ADDRESS";

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Intent failed = new Intent(ACTION_OTA_FAILED);
		if (intent != null) {
			failed.putExtra(EXTRA_DEVICE_ADDRESS, intent.getStringExtra(EXTRA_DEVICE_ADDRESS));
		}
		sendBroadcast(failed);
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
