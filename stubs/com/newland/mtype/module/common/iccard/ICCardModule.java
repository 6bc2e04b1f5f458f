/*
 * Stand-in for the POS device driver's IC card module (the SDK can't be had).
 */
package com.newland.mtype.module.common.iccard;

import java.util.concurrent.TimeUnit;

public interface ICCardModule {
	void unbundling();

	void authority(String cmd, String times, String key);

	byte[] call(ICCardSlot slot, ICCardType type, byte[] apdu, int timeout, TimeUnit unit);

	void powerOff(ICCardSlot slot, ICCardType type);

	byte[] powerOn(ICCardSlot slot, ICCardType type);
}
