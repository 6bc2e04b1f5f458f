/*
 * Stand-in for the POS device driver's security module (the SDK can't be had).
 */
package com.newland.mtype.module.common.security;

import com.newland.me.module.security.GetDeviceInfo;

public interface SecurityModule {
	GetDeviceInfo getDeviceInfo();

	byte[] getSecurityRandom();

	byte[] cycleTest(byte[] data);

	void flushBalance();

	void setBlueToothParams(byte baudhi, byte baudlo);

	void changeBTName(String name);

	void setProductParams(byte flag, String name);

	void changeOTAMode(byte data);

	void closeSerialport(boolean isContinue);
}
