/*
 * Stand-in for the POS device driver's linked device (the SDK can't be had): no device is ever
 * linked here, so nothing implements it.
 */
package com.newland.mtype;

public interface Device {
	Object getStandardModule(ModuleType type);

	Object getExModule(String name);

	boolean isAlive();

	void cancelCurrentExecute();

	void destroy();
}
