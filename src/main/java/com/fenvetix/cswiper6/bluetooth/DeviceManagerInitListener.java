package com.fenvetix.cswiper6.bluetooth;

import com.newland.mtype.conn.InitListener;

/**
 * The controller's listener given with the connection settings of connectBLEBlueTooth.
 */
class DeviceManagerInitListener implements InitListener {
	private final CSwiperController controller;

	DeviceManagerInitListener(CSwiperController controller) {
		this.controller = controller;
	}
}
