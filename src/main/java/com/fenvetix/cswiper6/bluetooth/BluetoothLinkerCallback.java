package com.fenvetix.cswiper6.bluetooth;

import unnamed.BluetoothListener;

/**
 * The BLE link's listener: a link that went down is reported to the app's listener of the
 * connection (connectBLEBlueTooth) as not connected.
 */
class BluetoothLinkerCallback implements BluetoothListener {
	private final CSwiperController controller;

	BluetoothLinkerCallback(CSwiperController controller) {
		this.controller = controller;
	}

	@Override
	public void getBluetoothConnectState(boolean isConnected) {
		if (!isConnected && controller.statusListener != null) {
			controller.statusListener.isConnected(false, 0);
		}
	}

	@Override
	public void getBluetoothRSSI(int rssi) {
	}

	@Override
	public void getBluetoothData(String strMsg) {
	}
}
