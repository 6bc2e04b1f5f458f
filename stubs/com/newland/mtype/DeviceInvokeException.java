/*
 * Stand-in for the POS SDK's "device call failed" error (the SDK can't be had).
 */
package com.newland.mtype;

public class DeviceInvokeException extends RuntimeException {
	public DeviceInvokeException(String message) {
		super(message);
	}
}
