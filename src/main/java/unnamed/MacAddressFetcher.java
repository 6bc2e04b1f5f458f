/*
 * Background thread that stores the device's Wi-Fi MAC address in the activity's macString field.
 * It remembers whether Wi-Fi was on beforehand and restores that state when it finishes.
 */
package unnamed;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;

public class MacAddressFetcher extends Thread {
    final WebViewActivity activity;
    final WifiManager wifiManager;

    public MacAddressFetcher(WebViewActivity activity, WifiManager wifiManager) {
        this.activity = activity;
        this.wifiManager = wifiManager;
    }

    @Override public void run() {
        WifiInfo wifiInfo;
        // Wi-Fi is switched on so the MAC address can be read, polled up to ten times
        boolean wasEnabled = this.wifiManager.isWifiEnabled();
        this.wifiManager.setWifiEnabled(true);
        for (int i = 0; i < 10; i++) {
            wifiInfo = this.wifiManager.getConnectionInfo();
            // macString is written from this thread on every attempt, so the activity can read
            // null until an attempt succeeds. After ten failed attempts, about five seconds of
            // sleeping, it stays null.
            this.activity.macString = wifiInfo.getMacAddress();
            if (this.activity.macString != null) {
                break;
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                // An interrupted sleep is only logged, and polling carries on with the next
                // attempt.
                e.printStackTrace();
            }
        }
        // Wi-Fi is switched back off only if it was off when the thread started.
        if (!wasEnabled) {
            this.wifiManager.setWifiEnabled(false);
        }
    }
}
