/*
 * Wraps a BluetoothLeService for app code. The constructor creates that service and initializes it
 * with the given context, and connect, disconnect, the state check and the device query delegate
 * to it. Received data reaches the app through the static listener set by getBackCall, which
 * BluetoothLeService calls directly. Writes are posted to the main thread, firmware updates run as
 * a separately started OTAService, and getCalorie is a standalone calculation.
 */
package com.veltedor.lib.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.veltedor.lib.ota.OTAService;

import java.util.ArrayList;

import unnamed.ChunkedWriteTask;

public class BTLinkerUtils {

	private Context context = null;
	/**
	 * Static, so one listener is shared by every instance; BluetoothLeService.notifyDataReceived
	 * calls it without a null check, so getBackCall must run before any data arrives.
	 */
	public static BlueToothDataListener mblueToothDataListener;
	private BluetoothLeService bluetoothService;
	private Intent otaIntent;

	public BTLinkerUtils(Context context) {
		this.context = context;
		bluetoothService = new BluetoothLeService();
		// The boolean from initialize is ignored, so on a device without Bluetooth the service has
		// no adapter and connect later returns false.
		bluetoothService.initialize(this.context);
	}

	public static BluetoothLeService getBluetoothService(
			BTLinkerUtils blueToothUtils) {
		return blueToothUtils.bluetoothService;
	}

	public void Close() {
		bluetoothService.Closebroad();
	}


	/**
	 * Returns false without trying when the service already reports connected; true only means an
	 * attempt was started, not that the link is up.
	 */
	public boolean connect(String address) {
		boolean res = false;
		if (null != bluetoothService && !bluetoothService.connected) {
			Log.i("", "xju=call=connect");
			res = bluetoothService.connect(address);
		}

		return res;

	}


	public void disconnect() {
		if (null != bluetoothService) {
			Log.i("", "xju=call=disconnect");
			bluetoothService.disconnect();
		}
	}

	public void getBackCall(BlueToothDataListener listener) {
		mblueToothDataListener = listener;
	}

	public boolean getBlueState() {
		boolean res = false;
		if (null != bluetoothService) {
			res = bluetoothService.connected;
		}
		return res;
	}

	/**
	 * The first term uses long division and truncates, and the second uses doubles. Example, man,
	 * height 170, weight 60, faststep 1, S 1: 40*1*60*170/170/60 = 40, plus 1.3*40*60*170/170/60 =
	 * 52, giving 92. A woman divides by 160 instead and the sum is scaled by 0.9.
	 */
	public long getCalorie(boolean isMan, long height, long weight, long Step,
			long S, long faststep) {
		long calori = 0;

		if (isMan == true) {
			calori = (long) (40L * faststep * weight * height / 170L / 60L
					+ S * 1.3 * 40.0 * weight * height / 170.0 / 60.0);
		} else {
			calori = (long) ((40L * faststep * weight * height / 160L / 60L
					+ S * 1.3 * 40.0 * weight * height / 160.0 / 60.0) * 0.9);
		}
		return calori;

	}

	public BluetoothDevice getCurrentBluetoothDevice() {
		return bluetoothService != null ? bluetoothService.connectedDevice
				: null;
	}

	public void startOTA(Context context, String address, String path) {
		otaIntent = new Intent(context, OTAService.class);
		otaIntent.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_ADDRESS", address);
		otaIntent.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_MIME_TYPE", "application/zip"); 
		otaIntent.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_TYPE", 0b00000000);
		otaIntent.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_PATH", path);
		otaIntent.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_KEEP_BOND", false);
		context.startService(otaIntent);
	}
	
	/**
	 * Stops the service with the intent kept by the most recent startOTA, so startOTA must have
	 * run first on this instance.
	 */
	public void stopOTA(Context context){
		context.stopService(otaIntent);
	}

	public void writeToDevice(byte[] value) {
		// Posting to the main looper means this returns before anything is sent; the task runs
		// later on the main thread.
		new Handler(context.getMainLooper()).post(new ChunkedWriteTask(this, value));
	}

	public ArrayList<byte[]> dataList = new ArrayList();

}
