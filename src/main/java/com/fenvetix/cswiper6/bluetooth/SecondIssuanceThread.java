package com.fenvetix.cswiper6.bluetooth;

import com.newland.mtype.module.common.emv.SecondIssuanceRequest;

/**
 * Hands the issuer's answer of an online IC card trade to the trade's EMV controller.
 */
class SecondIssuanceThread extends Thread {
	private final CSwiperController controller;
	private final SecondIssuanceRequest request;

	SecondIssuanceThread(CSwiperController controller, SecondIssuanceRequest request) {
		this.controller = controller;
		this.request = request;
	}

	@Override
	public void run() {
		if (controller.controller == null) {
			controller.errorMsg = "EmvTransController is null!";
			controller.handler.post(controller.onError);
			return;
		}
		controller.controller.secondIssuance(request);
	}
}
