/*
 * Background thread that queries a recharge status URL, parses the JSON reply into fields on the
 * recharge activity and reports the outcome to the activity's Handler as a message code. Code 1
 * means the reply's "result" field was "1", and code 2 means any other result or an unparsable
 * reply. Code 6 means the URL or the network call failed. The connection is kept on the activity
 * and disconnected in finally.
 */
package unnamed;

import android.util.Log;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBusCardDoRechargeActivity;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class QueryResponseThread extends Thread {
    final ServiceBusCardDoRechargeActivity activity;
    final String url;

    public QueryResponseThread(ServiceBusCardDoRechargeActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            URL u = new URL(this.url);
            ServiceBusCardDoRechargeActivity.setConnection(this.activity, (HttpURLConnection) u.openConnection());
            // Connecting and reading each give up after 15 seconds, and a timeout surfaces as an
            // IOException and message 6.
            ServiceBusCardDoRechargeActivity.getConnection(this.activity).setConnectTimeout(15000);
            ServiceBusCardDoRechargeActivity.getConnection(this.activity).setReadTimeout(15000);
            BufferedInputStream in = new BufferedInputStream(ServiceBusCardDoRechargeActivity.getConnection(this.activity).getInputStream());
            String strResultInfo = ServiceBusCardDoRechargeActivity.readResponse(this.activity, in);
            Log.i("MyBus", "url" + strResultInfo);
            try {
                // Each getString throws JSONException if its key is missing, so a reply lacking
                // one of the four keys stops at that key and sends message 2.
                JSONObject rows = (JSONObject) new JSONTokener(strResultInfo).nextValue();
                // The JSON keys go into setters with other names: mac2 to setMobileNo, result to
                // setOrderId, reqtime to setTransactionId, posseq to setAuthCode.
                ServiceBusCardDoRechargeActivity.setMobileNo(this.activity, rows.getString("mac2"));
                ServiceBusCardDoRechargeActivity.setOrderId(this.activity, rows.getString("result"));
                ServiceBusCardDoRechargeActivity.setTransactionId(this.activity, rows.getString("reqtime"));
                ServiceBusCardDoRechargeActivity.setAuthCode(this.activity, rows.getString("posseq"));
                Log.i("MyBus", "mac2=" + ServiceBusCardDoRechargeActivity.getMobileNo(this.activity) + "macresult=" + ServiceBusCardDoRechargeActivity.getOrderId(this.activity) + "reqtime=" + ServiceBusCardDoRechargeActivity.getTransactionId(this.activity));
                // Only an exact "1" in result counts as success; for example "0" or "" sends 2.
                if (!"".equals(ServiceBusCardDoRechargeActivity.getOrderId(this.activity)) && "1".equals(ServiceBusCardDoRechargeActivity.getOrderId(this.activity))) {
                    ServiceBusCardDoRechargeActivity.getHandler(this.activity).sendEmptyMessage(1);
                } else {
                    ServiceBusCardDoRechargeActivity.getHandler(this.activity).sendEmptyMessage(2);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ServiceBusCardDoRechargeActivity.getHandler(this.activity).sendEmptyMessage(2);
            }
        } catch (MalformedURLException e) {
            // A bad URL and an I/O or timeout error are both reported as 6.
            ServiceBusCardDoRechargeActivity.getHandler(this.activity).sendEmptyMessage(6);
            e.printStackTrace();
        } catch (IOException e) {
            ServiceBusCardDoRechargeActivity.getHandler(this.activity).sendEmptyMessage(6);
            e.printStackTrace();
        } finally {
            if (ServiceBusCardDoRechargeActivity.getConnection(this.activity) != null) {
                ServiceBusCardDoRechargeActivity.getConnection(this.activity).disconnect();
            }
        }
    }
}
