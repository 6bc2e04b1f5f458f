/*
 * Stand-in for the SE reader SDK's service kinds (see ISEService).
 */
package com.chinamobile.bluetoothapi.impl;

public enum SeServiceType {
	BLUETOOTH, NFC
}
