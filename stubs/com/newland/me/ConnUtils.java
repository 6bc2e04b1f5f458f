/*
 * Stand-in for the POS SDK's connection helper (the SDK and its bluetooth device can't be had):
 * the one device connection manager.
 */
package com.newland.me;

public class ConnUtils {
	private static final DeviceConnManager manager = new DeviceConnManager();

	public static DeviceConnManager getDeviceManager() {
		return manager;
	}
}
