package com.fenvetix.cswiper6.bluetooth;

import com.newland.mtype.module.common.pin.PinInputListener;

/**
 * The controller's listener of a PIN entry on the device.
 */
class PinInputCallback implements PinInputListener {
	private final CSwiperController controller;

	PinInputCallback(CSwiperController controller) {
		this.controller = controller;
	}
}
