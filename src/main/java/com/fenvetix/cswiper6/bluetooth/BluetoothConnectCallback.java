package com.fenvetix.cswiper6.bluetooth;

import com.newland.mtype.conn.BluetoothConnectListener;

/**
 * Passes the device link's result on to the app's listener; a link that is down is also reported
 * to the state listener as a disconnect.
 */
class BluetoothConnectCallback implements BluetoothConnectListener {
	private final CSwiperController controller;
	private final BluetoothConnectListener listener;

	BluetoothConnectCallback(CSwiperController controller, BluetoothConnectListener listener) {
		this.controller = controller;
		this.listener = listener;
	}

	@Override
	public void isConnected(boolean connected, int reason) {
		if (!connected) {
			controller.handler.post(controller.onDeviceDisconnected);
		}
		if (listener != null) {
			listener.isConnected(connected, reason);
		}
	}
}
