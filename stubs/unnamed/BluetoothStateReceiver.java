/*
 * The BLE link's adapter-state receiver (absent; like StateChangeReceiver): when Bluetooth is
 * switched off it drops the GATT link and the listener hears the link is down.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BluetoothStateReceiver extends BroadcastReceiver {
	private final BleConnection connection;

	BluetoothStateReceiver(BleConnection connection) {
		this.connection = connection;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())
				&& intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_OFF) {
			connection.connecting = false;
			connection.close();
			BluetoothLinker.listener.getBluetoothConnectState(false);
		}
	}
}
