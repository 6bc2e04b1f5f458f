/*
 * Stand-in for the SE reader SDK's session (see ISEService): a logical channel to an applet by AID.
 */
package com.chinamobile.bluetoothapi;

import java.io.IOException;

public interface ISession {
	IChannel openLogicalChannel(byte[] aid) throws IOException;

	boolean isClosed();

	void close();
}
