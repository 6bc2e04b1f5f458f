/*
 * The BLE link's connect limit (absent; like com/veltedor's DevicesList): the seconds BleConnection
 * waits for a link before it gives up.
 */
package unnamed;

public class RetrySettings {
	private static int retryLimit = 15;

	public static int getRetryLimit() {
		return retryLimit;
	}
}
