/*
 * Stand-in for the SE reader SDK's reader (see ISEService): opens a session on the secure element.
 */
package com.chinamobile.bluetoothapi;

import java.io.IOException;

public interface IReader {
	ISession openSession() throws IOException;
}
