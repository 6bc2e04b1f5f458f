/* Stand-in for a missing part of the bundled framework's protocol: the phone in a request header. */
package com.nornetro.acc.protocol;

import java.io.Serializable;

public class DeviceInfo implements Serializable {
	private final String model;
	private final String os;
	private final String screen;

	public DeviceInfo(String model, String os, String screen) {
		this.model = model;
		this.os = os;
		this.screen = screen;
	}

	/** Slots: model, os, screen; null becomes "". */
	public String[] toStrings() {
		return new String[] { model == null ? "" : model, os == null ? "" : os, screen == null ? "" : screen };
	}
}
