/*
 * Stand-in for the POS SDK's device runtime error with a code (the SDK can't be had).
 */
package com.newland.mtype;

public class DeviceRTException extends RuntimeException {
	private final int code;

	public DeviceRTException(int code, String message) {
		super(message);
		this.code = code;
	}
}
