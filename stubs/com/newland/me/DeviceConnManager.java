/*
 * Stand-in for the POS SDK's device connection manager (see ConnUtils): no device is ever linked
 * here, so it only records that the link is down.
 */
package com.newland.me;

public class DeviceConnManager {
	private boolean connected;

	public synchronized void disconnect() {
		connected = false;
	}
}
