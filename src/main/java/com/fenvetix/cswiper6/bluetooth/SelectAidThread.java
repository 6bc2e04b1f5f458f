package com.fenvetix.cswiper6.bluetooth;

/**
 * Chooses the card application (AID) of the current IC card trade on its EMV controller.
 */
class SelectAidThread extends Thread {
	private final CSwiperController controller;
	private final byte[] aid;

	SelectAidThread(CSwiperController controller, byte[] aid) {
		this.controller = controller;
		this.aid = aid;
	}

	@Override
	public void run() {
		if (controller.controller == null) {
			controller.errorMsg = "EmvTransController is null!";
			controller.handler.post(controller.onError);
			return;
		}
		controller.controller.selectAid(aid);
	}
}
