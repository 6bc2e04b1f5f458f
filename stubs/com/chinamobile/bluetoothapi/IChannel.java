/*
 * Stand-in for the SE reader SDK's channel (see ISEService): sends a command APDU, answers the
 * response APDU (data + status word).
 */
package com.chinamobile.bluetoothapi;

import java.io.IOException;

public interface IChannel {
	byte[] transmit(byte[] command) throws IOException;

	byte[] getSelectResponse();

	void close();
}
