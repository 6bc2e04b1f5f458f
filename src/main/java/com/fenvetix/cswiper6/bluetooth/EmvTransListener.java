package com.fenvetix.cswiper6.bluetooth;

import com.newland.mtype.module.common.emv.EmvEventListener;

/**
 * The controller's listener of an IC card trade begun by a card read.
 */
class EmvTransListener implements EmvEventListener {
	private final CSwiperController controller;

	EmvTransListener(CSwiperController controller) {
		this.controller = controller;
	}
}
