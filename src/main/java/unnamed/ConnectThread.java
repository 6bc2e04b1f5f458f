/*
 * Background thread that fetches a URL over HttpURLConnection and passes the body stream to the
 * activity's readResponse, discarding what it returns. The connection is stored on the activity so
 * the finally block can disconnect it. Afterwards a UiUpdateRunnable is posted to the UI thread to
 * dismiss the loading indicator.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBusCardDoRechargeActivity;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ConnectThread extends Thread {
    final ServiceBusCardDoRechargeActivity activity;
    final String url;

    public ConnectThread(ServiceBusCardDoRechargeActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            URL u = new URL(this.url);
            ServiceBusCardDoRechargeActivity.setConnection(this.activity, (HttpURLConnection) u.openConnection());
            BufferedInputStream in = new BufferedInputStream(ServiceBusCardDoRechargeActivity.getConnection(this.activity).getInputStream());
            ServiceBusCardDoRechargeActivity.readResponse(this.activity, in);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (ServiceBusCardDoRechargeActivity.getConnection(this.activity) != null) {
                ServiceBusCardDoRechargeActivity.getConnection(this.activity).disconnect();
            }
        }
        // Runs after success and after a caught failure alike, since exceptions are only printed.
        this.activity.runOnUiThread(new UiUpdateRunnable(this));
    }
}
