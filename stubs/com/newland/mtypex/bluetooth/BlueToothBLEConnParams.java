/*
 * Stand-in for the POS device driver's BLE connection settings (the SDK can't be had): the device
 * address.
 */
package com.newland.mtypex.bluetooth;

public class BlueToothBLEConnParams {
	private final String address;

	public BlueToothBLEConnParams(String address) {
		this.address = address;
	}
}
