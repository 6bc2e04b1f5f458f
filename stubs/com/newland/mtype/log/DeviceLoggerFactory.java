/*
 * Stand-in for the POS SDK's logger factory (see DeviceLogger).
 */
package com.newland.mtype.log;

public class DeviceLoggerFactory {
	public static DeviceLogger getLogger(Class<?> c) {
		return new DeviceLogger(c.getSimpleName());
	}
}
