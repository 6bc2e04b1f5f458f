package com.fenvetix.cswiper6.bluetooth;

/**
 * Progress and end of a firmware update over the air.
 */
public interface UpdateInOTAListener {
	void onOTAProgress(int progress, int multipleof1024b, int bytespersec);

	void onOTACompleted();

	void onOTAError(int errorCode);
}
