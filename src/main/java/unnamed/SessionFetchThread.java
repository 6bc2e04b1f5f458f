/*
 * Requests a session from the URL. It posts 8 to the activity's handler when the JSON reply's
 * status is "1", and posts 7 otherwise, including for any parse or network failure. The reply's
 * sessionId goes to setResultText and its orderId to the static token. RechargeHandler2 later
 * sends that token as orderid in every signed request. The connection is kept on the activity and,
 * when present, disconnected in the finally block.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBusCardDoRechargeActivity;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SessionFetchThread extends Thread {
    final ServiceBusCardDoRechargeActivity activity;
    final String url;

    public SessionFetchThread(ServiceBusCardDoRechargeActivity activity2, String url) {
        this.activity = activity2;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            URL resultUrl = new URL(url);
            ServiceBusCardDoRechargeActivity.setConnection(activity, (HttpURLConnection) resultUrl.openConnection());
            ServiceBusCardDoRechargeActivity.getConnection(activity).setConnectTimeout(15000);
            // The 15000 ms timeouts turn a stalled server into an IOException, which posts 7.
            ServiceBusCardDoRechargeActivity.getConnection(activity).setReadTimeout(15000);
            BufferedInputStream inputStream = new BufferedInputStream(ServiceBusCardDoRechargeActivity.getConnection(activity).getInputStream());
            String jsonStr = ServiceBusCardDoRechargeActivity.readResponse(activity, inputStream);
            try {
                // A reply that is not a JSON object fails this cast.
                JSONObject jsonObject = (JSONObject) new JSONTokener(jsonStr).nextValue();
                // sessionId, status and orderId are read in that order. A missing key throws at
                // that point, keeping any values already stored, and posts 7.
                ServiceBusCardDoRechargeActivity.setResultText(activity, jsonObject.getString("sessionId"));
                String result = jsonObject.getString("status");
                // The token is stored before status is checked, so it is set even when the status
                // refuses.
                ServiceBusCardDoRechargeActivity.setToken(jsonObject.getString("orderId"));
                // Only a status of exactly "1" posts 8, which makes RechargeHandler2 show the
                // payment confirmation dialog.
                if ("".equals(result) || !"1".equals(result)) {
                    ServiceBusCardDoRechargeActivity.getHandler(activity).sendEmptyMessage(7);
                } else {
                    ServiceBusCardDoRechargeActivity.getHandler(activity).sendEmptyMessage(8);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ServiceBusCardDoRechargeActivity.getHandler(activity).sendEmptyMessage(7);
            }
        } catch (MalformedURLException e2) {
            ServiceBusCardDoRechargeActivity.getHandler(activity).sendEmptyMessage(7);
            e2.printStackTrace();
        } catch (IOException e3) {
            ServiceBusCardDoRechargeActivity.getHandler(activity).sendEmptyMessage(7);
            e3.printStackTrace();
        } finally {
            // If the URL fails to parse, this reads whatever connection the activity stored
            // before, possibly null.
            if (ServiceBusCardDoRechargeActivity.getConnection(activity) != null) {
                ServiceBusCardDoRechargeActivity.getConnection(activity).disconnect();
            }
        }
    }
}
