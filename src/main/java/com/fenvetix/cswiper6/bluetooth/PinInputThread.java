package com.fenvetix.cswiper6.bluetooth;

/**
 * The PIN entry that startInputPin runs.
 */
class PinInputThread extends Thread {
	private final CSwiperController controller;

	PinInputThread(CSwiperController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		controller.pinInput();
	}
}
