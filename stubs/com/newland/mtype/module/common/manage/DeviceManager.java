/*
 * Stand-in for the POS device driver's device management module (the SDK can't be had).
 */
package com.newland.mtype.module.common.manage;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public interface DeviceManager {
	UpdateAppOrFirmwareResult UpdateAppOrFirmware(UpdateAppState state, byte[] packageId, int totalPackageNum,
			int currentPackageNum);

	byte[] getBatteryInfo();

	void reset();

	void setSysDormantTime(int level, int time, int unit);

	boolean deviceBinding(byte[] dataToSign, long timeout, TimeUnit unit);

	void setDeviceDate(Date date);

	Date getDeviceDate();

	void shutdownDevice(DeviceBehavior behavior);

	void restoreFactory(RestoreType[] restoreTypes);
}
