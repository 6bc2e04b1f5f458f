package com.fenvetix.cswiper6.bluetooth;

import com.newland.mtype.conn.InitListener;

/**
 * The controller's listener given with the connection settings of setConnectParams.
 */
class DeviceInitListener implements InitListener {
	private final CSwiperController controller;

	DeviceInitListener(CSwiperController controller) {
		this.controller = controller;
	}
}
