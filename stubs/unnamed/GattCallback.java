/*
 * The BLE link's GATT callback (absent; twin of GattEventCallback): reports received data, writes
 * the queued packets one after another, finds the services once linked, retries a failed link once,
 * and tells the listener when the link is down.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;

class GattCallback extends BluetoothGattCallback {
	private static final String DATA_AVAILABLE = "com.xinruizhi.bluetooth.BLUETOOTH_DATA_AVAILABLE";

	private final BleConnection connection;

	GattCallback(BleConnection connection) {
		this.connection = connection;
	}

	@Override
	public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
		connection.broadcastUpdate(DATA_AVAILABLE, characteristic.getValue());
	}

	@Override
	public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
			int status) {
		if (status == BluetoothGatt.GATT_SUCCESS) {
			connection.broadcastUpdate(DATA_AVAILABLE, characteristic.getValue());
		}
	}

	@Override
	public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
			int status) {
		if (status != BluetoothGatt.GATT_SUCCESS) {
			return;
		}
		connection.packets.remove(0);
		if (!connection.packets.isEmpty()) {
			connection.sendData(connection.packets.get(0));
		}
	}

	@Override
	public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
		if (status == BluetoothGatt.GATT_SUCCESS) {
			connection.sequence = 0;
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				connection.gatt.discoverServices();
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				connection.connecting = false;
				connection.close();
				if (connection.timer != null) {
					connection.timer.cancel();
					connection.timer = null;
				}
				if (connection.retryCount <= connection.retryLimit) {
					BluetoothLinker.listener.getBluetoothConnectState(false);
				}
			}
		} else {
			connection.sequence++;
			if (connection.gatt != null) {
				connection.refreshDeviceCache(connection.gatt, true);
				connection.close();
			}
			if (connection.sequence < 2) {
				connection.connect(connection.address);
			} else {
				connection.sequence = 0;
			}
		}
	}

	@Override
	public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
		if (rssi != 0) {
			BluetoothLinker.listener.getBluetoothRSSI(rssi);
		}
	}

	@Override
	public void onServicesDiscovered(BluetoothGatt gatt, int status) {
		if (connection.timer != null) {
			connection.timer.cancel();
			connection.timer = null;
		}
		if (status == BluetoothGatt.GATT_SUCCESS) {
			connection.displayGattServices(connection.getServices());
		} else {
			BluetoothLinker.listener.getBluetoothConnectState(false);
		}
	}
}
