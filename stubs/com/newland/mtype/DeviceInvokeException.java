/*
 * Stand-in for the POS SDK's "device call failed" error (the SDK can't be had), with the device's
 * answer code when it gave one.
 */
package com.newland.mtype;

public class DeviceInvokeException extends RuntimeException {
	private String nativeCode;

	public DeviceInvokeException(String message) {
		super(message);
	}

	public DeviceInvokeException(String message, String nativeCode) {
		super(message);
		this.nativeCode = nativeCode;
	}

	public String getNativeCode() {
		return nativeCode;
	}
}
