/*
 * Stand-in for the POS device driver's "the device did not answer in time" error (the SDK can't be
 * had).
 */
package com.newland.mtype;

public class ProcessTimeoutException extends RuntimeException {
	public ProcessTimeoutException(String message) {
		super(message);
	}
}
