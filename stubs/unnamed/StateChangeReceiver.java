/*
 * Stand-in for the BLE link library's adapter-state receiver (absent): when Bluetooth is switched off
 * it drops the GATT link of the BluetoothLeService and announces the disconnect.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.veltedor.lib.bluetooth.BluetoothLeService;

public class StateChangeReceiver extends BroadcastReceiver {
	private final BluetoothLeService service;

	public StateChangeReceiver(BluetoothLeService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())
				&& intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_OFF) {
			service.connected = false;
			service.close();
			context.sendBroadcast(new Intent(BluetoothLeService.BLUETOOTH_GATT_DISCONNECTED));
		}
	}
}
