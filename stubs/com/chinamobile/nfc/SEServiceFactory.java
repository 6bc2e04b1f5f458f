/*
 * Stand-in for the SE reader SDK's factory (the wristband and its SDK can't be had): gives a
 * connected service over one stand-in wristband (Wristband), and tells the callback at once.
 */
package com.chinamobile.nfc;

import android.content.Context;

import com.chinamobile.bluetoothapi.IReader;
import com.chinamobile.bluetoothapi.ISEService;
import com.chinamobile.bluetoothapi.impl.SeServiceType;

public class SEServiceFactory {
	public static ISEService newInstance(SeServiceType type, Context context, ISEService.CallBack callBack) {
		ISEService service = new ISEService() {
			private boolean connected = true;

			public boolean isConnected() {
				return connected;
			}

			public IReader[] getReaders() {
				return connected ? new IReader[] { Wristband.get() } : new IReader[0];
			}

			public void shutdown() {
				connected = false;
			}
		};
		if (callBack != null) {
			callBack.serviceConnected(service);
		}
		return service;
	}
}
