/*
 * Stand-in for the POS device driver's event callback (the SDK can't be had): the device hands it
 * the event that ends an operation; no device is here.
 */
package com.newland.mtype;

public interface DeviceCallback<E> {
	void onEvent(E event);
}
