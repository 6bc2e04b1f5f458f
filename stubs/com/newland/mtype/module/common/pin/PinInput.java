/*
 * Stand-in for the POS device driver's PIN pad module (the SDK can't be had).
 */
package com.newland.mtype.module.common.pin;

import java.util.concurrent.TimeUnit;

public interface PinInput {
	void startPinInputWithNonBlock(int maxLength, int timeout, TimeUnit unit, PinInputListener listener);

	void cancelPinInput();
}
