/*
 * The BLE link's "link ready" step (absent; twin of ConnectStateTask): the write and notify
 * characteristics were found, so the attempt is over and the listener hears the link is up.
 */
package unnamed;

import java.util.TimerTask;

class ServicesReadyTask extends TimerTask {
	private final BleConnection connection;

	ServicesReadyTask(BleConnection connection) {
		this.connection = connection;
	}

	@Override
	public void run() {
		connection.writeReady = false;
		connection.notifyReady = false;
		connection.connecting = false;
		BluetoothLinker.listener.getBluetoothConnectState(true);
	}
}
