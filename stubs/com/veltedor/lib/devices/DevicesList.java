/*
 * Stand-in for the BLE link library's device list (absent): holds the connect timeout, in seconds, that
 * BluetoothLeService counts down for the device it connects to.
 */
package com.veltedor.lib.devices;

public class DevicesList {
	private static int connectTime = 15;

	public static int getConnectTime() {
		return connectTime;
	}

	public static void setConnectTime(int seconds) {
		connectTime = seconds;
	}
}
