/*
 * Checked exception for stream data with an unknown type tag or an invalid length.
 */
package com.nornetro.acc.protocol;

public class InvalidDataException extends Exception {
	private static final long serialVersionUID = 5472572034062315781L;

	public InvalidDataException() {
		super();
	}

	public InvalidDataException(String content) {
		super(content);
	}
}
