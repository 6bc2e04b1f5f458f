/*
 * Stand-in for the BLE link library's data callback (the library's own file is absent): receives each
 * notification from the device as hex text ("" when it carried no bytes), the link state and the RSSI.
 */
package com.veltedor.lib.bluetooth;

public interface BlueToothDataListener {
	void getBluetoothData(String data);

	void getBluetoothConnectState(boolean connected);

	void getBluetoothRSSI(int rssi);
}
