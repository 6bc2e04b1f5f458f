package com.fenvetix.cswiper6.bluetooth;

import android.os.Handler;
import android.os.Looper;

/**
 * The controller's handler: runs the listener callbacks the controller posts on the given looper.
 */
class ControllerHandler extends Handler {
	private final CSwiperController controller;

	ControllerHandler(CSwiperController controller, Looper looper) {
		super(looper);
		this.controller = controller;
	}
}
