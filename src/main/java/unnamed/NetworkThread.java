/*
 * Sends a GET request to the given URL and passes the response stream to
 * ServiceBluetoothRechargeAgainActivity.readResponse, ignoring its return value. The connection
 * lives in the activity's static field. Unlike RequestThread, this thread sets no timeouts and
 * sends no handler message.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBluetoothRechargeAgainActivity;

import java.io.BufferedInputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class NetworkThread extends Thread {
    final String url;

    public NetworkThread(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        try {
            URL url = new URL(this.url);
            ServiceBluetoothRechargeAgainActivity.setConnection((HttpURLConnection) url.openConnection());
            BufferedInputStream inputStream = new BufferedInputStream(ServiceBluetoothRechargeAgainActivity.getConnection().getInputStream());
            ServiceBluetoothRechargeAgainActivity.readResponse(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The connection is read back from the static field, so this disconnects whatever
            // connection is stored there when the thread reaches this point.
            ServiceBluetoothRechargeAgainActivity.getConnection().disconnect();
        }
    }
}
