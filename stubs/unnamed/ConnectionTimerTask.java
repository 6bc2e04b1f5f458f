/*
 * The BLE link's connect timeout (absent; twin of ConnectTimeoutTask): counts a tick each second;
 * past the limit it drops the attempt and the listener hears the link is down.
 */
package unnamed;

import java.util.TimerTask;

class ConnectionTimerTask extends TimerTask {
	private final BleConnection connection;

	ConnectionTimerTask(BleConnection connection) {
		this.connection = connection;
	}

	@Override
	public void run() {
		connection.retryCount++;
		if (connection.retryCount > connection.retryLimit) {
			connection.disconnect();
			connection.close();
			if (connection.timer != null) {
				connection.timer.cancel();
				connection.timer = null;
			}
			connection.sequence = 0;
			connection.connecting = false;
			BluetoothLinker.listener.getBluetoothConnectState(false);
		}
	}
}
