package com.fenvetix.cswiper6.bluetooth;

/**
 * The extras of the firmware update (DFU) broadcasts that the controller reads.
 */
final class DfuService {
	static final String EXTRA_DATA = "no.nordicsemi.android.dfu.extra.EXTRA_DATA";
	static final String EXTRA_PROGRESS = "no.nordicsemi.android.dfu.extra.EXTRA_PROGRESS";
	static final String EXTRA_SPEED_TIME = "no.nordicsemi.android.dfu.extra.EXTRA_SPEED_TIME";
	static final String EXTRA_IS_FW_LOADING = "no.nordicsemi.android.dfu.extra.EXTRA_IS_FW_LOADING";
	static final String EXTRA_IS_APP_LOADING = "no.nordicsemi.android.dfu.extra.EXTRA_IS_APP_LOADING";

	private DfuService() {
	}
}
