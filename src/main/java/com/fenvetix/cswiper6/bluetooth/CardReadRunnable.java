package com.fenvetix.cswiper6.bluetooth;

import com.newland.mtype.ModuleType;

/**
 * The card read that startCSwiper runs on its own thread.
 */
class CardReadRunnable implements Runnable {
	private final CSwiperController controller;
	private final String appointedAmount;
	private final ModuleType[] moduleTypes;

	CardReadRunnable(CSwiperController controller, String appointedAmount, ModuleType[] moduleTypes) {
		this.controller = controller;
		this.appointedAmount = appointedAmount;
		this.moduleTypes = moduleTypes;
	}

	@Override
	public void run() {
		controller.swipCard(appointedAmount, moduleTypes);
	}
}
