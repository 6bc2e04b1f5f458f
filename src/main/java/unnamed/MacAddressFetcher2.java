/*
 * Runs on its own thread to read the Wi-Fi MAC address into the activity, switching Wi-Fi on first
 * so the connection info can be queried.
 */
package unnamed;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.jx.cmcc.ict.ibelieve.activity.mine.AccountPayQueryResultActivity;

public class MacAddressFetcher2 extends Thread {
	
	final AccountPayQueryResultActivity activity;
	final WifiManager wifiManager;
	
	public MacAddressFetcher2(AccountPayQueryResultActivity acti, WifiManager wifi) {
		activity = acti;
		wifiManager = wifi;
	}
	
	@Override
	public void run() {
		final boolean wasEnabled = wifiManager.isWifiEnabled();
		wifiManager.setWifiEnabled(true);
		WifiInfo info;
		
		int i = 0;
		// Polls up to 10 times at 500 ms intervals, about 5 seconds at most, stopping once
		// getMacAddress2 returns non-null.
		for (i = 0; i < 10; i++) {
			info = wifiManager.getConnectionInfo();
			AccountPayQueryResultActivity.setMacAddress(activity, info.getMacAddress());
			if(AccountPayQueryResultActivity.getMacAddress2(activity) != null){
				break;
			}
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// Wi-Fi is switched off afterwards only if it was off before.
		if (!wasEnabled) {
			wifiManager.setWifiEnabled(false);
		}
	}
}
