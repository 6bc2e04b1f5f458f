/*
 * The BLE link's connect step (absent; twin of GattConnectTask): opens the GATT link to the device
 * on the main thread.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;

class ConnectRunnable implements Runnable {
	private final BleConnection connection;
	private final BluetoothDevice device;

	ConnectRunnable(BleConnection connection, BluetoothDevice device) {
		this.connection = connection;
		this.device = device;
	}

	@Override
	public void run() {
		connection.connecting = true;
		connection.gatt = device.connectGatt(connection.context, false, connection.gattCallback);
	}
}
