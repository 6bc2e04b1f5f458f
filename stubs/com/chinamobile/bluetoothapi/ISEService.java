/*
 * Stand-in for the SE reader SDK's service (the wristband's secure element over bluetooth; the SDK
 * can't be had): the readers of a connected service, and its shutdown.
 */
package com.chinamobile.bluetoothapi;

public interface ISEService {
	boolean isConnected();

	IReader[] getReaders();

	void shutdown();

	interface CallBack {
		void serviceConnected(ISEService service);
	}
}
