/*
 * Stand-in for the POS device driver's bluetooth link listener (the SDK can't be had): told whether
 * the link came up, with a reason code.
 */
package com.newland.mtype.conn;

public interface BluetoothConnectListener {
	void isConnected(boolean connected, int reason);
}
