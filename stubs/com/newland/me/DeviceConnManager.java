/*
 * Stand-in for the POS SDK's device connection manager (see ConnUtils): no device is ever linked
 * here, so it has no device, reports the link down, and tells a connect listener the link did not
 * come up.
 */
package com.newland.me;

import android.content.Context;

import com.newland.mtype.Device;
import com.newland.mtype.DeviceDriver;
import com.newland.mtype.conn.BluetoothConnectListener;
import com.newland.mtype.conn.InitListener;
import com.newland.mtypex.bluetooth.BlueToothBLEConnParams;

public class DeviceConnManager {
	public enum DeviceConnState {
		CONNECTED, DISCONNECTED
	}

	private boolean connected;

	public void init(Context context, String driverName, BlueToothBLEConnParams params,
			InitListener listener) {
	}

	public void init(Context context, DeviceDriver driver, BlueToothBLEConnParams params,
			InitListener listener) {
	}

	public synchronized void connect(BluetoothConnectListener listener) {
		connected = false;
		listener.isConnected(false, 0);
	}

	public Device getDevice() {
		return null;
	}

	public synchronized DeviceConnState getDeviceConnState() {
		return connected ? DeviceConnState.CONNECTED : DeviceConnState.DISCONNECTED;
	}

	public synchronized void disconnect() {
		connected = false;
	}
}
