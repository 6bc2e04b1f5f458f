package com.fenvetix.cswiper6.bluetooth;

import com.newland.mtype.module.common.emv.EmvEventListener;

/**
 * The controller's listener of an IC card trade begun by icTransfer.
 */
class IcTransferEmvListener implements EmvEventListener {
	private final CSwiperController controller;

	IcTransferEmvListener(CSwiperController controller) {
		this.controller = controller;
	}
}
