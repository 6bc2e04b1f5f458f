/*
 * Stand-in for the POS device driver's device information (the SDK can't be had).
 */
package com.newland.me.module.security;

public interface GetDeviceInfo {
	byte[] getProdAllocation();

	String getKsn();

	String getFirmwareVersion();
}
