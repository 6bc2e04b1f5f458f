/*
 * Fetches a JSON list of orders from the given URL on a background thread and rebuilds the
 * activity's shared card list from the reply's "orders" array. The connection is not kept in a
 * local variable. It is stored on the activity through static accessors, and the finally block
 * reads it back from there to disconnect it. Whether the fetch succeeds or fails, the finally
 * block then sends message 9 to the activity's handler, which decides what to do with the list.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBusCardDoRechargeActivity;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CardOrderFetchThread extends Thread {
    /**
     * Used only as the key for the activity's static accessors for the connection, response reader
     * and handler.
     */
    final ServiceBusCardDoRechargeActivity act;
    final String url;

    public CardOrderFetchThread(ServiceBusCardDoRechargeActivity activity, String url) {
        this.act = activity;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            URL resultUrl = new URL(url);
            ServiceBusCardDoRechargeActivity.setConnection(act, (HttpURLConnection) resultUrl.openConnection());
            // Both timeouts are 15000 ms, so a server that stalls while connecting or while
            // sending data ends in an IOException instead of blocking the thread indefinitely.
            ServiceBusCardDoRechargeActivity.getConnection(act).setConnectTimeout(15000);
            ServiceBusCardDoRechargeActivity.getConnection(act).setReadTimeout(15000);
            BufferedInputStream inputStream = new BufferedInputStream(ServiceBusCardDoRechargeActivity.getConnection(act).getInputStream());
            String jsonStr = ServiceBusCardDoRechargeActivity.readResponse(act, inputStream);
            // The list is cleared only after the response has been read, so a network failure
            // keeps the previous list. A JSON error after this point leaves the orders that were
            // added before it.
            ServiceBusCardDoRechargeActivity.getCardList().clear();
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                JSONArray orders = jsonObject.getJSONArray("orders");
                for (int i = 0; i < orders.length(); i++) {
                    RechargeOrder order = new RechargeOrder();
                    // Each element is serialised and parsed again through a tokener, which gives
                    // back an equivalent object.
                    JSONTokener jsonTokener = new JSONTokener(orders.getJSONObject(i).toString());
                    JSONObject object1 = (JSONObject) jsonTokener.nextValue();
                    // All five keys are read with getString, so a missing key throws
                    // JSONException. The empty catch swallows it, and the loop ends with the
                    // orders added so far.
                    String status = object1.getString("recharged");
                    String createdate = object1.getString("createdate");
                    String orderId = object1.getString("orderid");
                    String money = object1.getString("cost");
                    // The setter names do not match the data: cardid goes to setEmail, cost to
                    // setAddress, createdate to setIdNumber, orderid to setPhone and recharged to
                    // setName.
                    order.setEmail(object1.getString("cardid"));
                    order.setAddress(money);
                    order.setIdNumber(createdate);
                    order.setPhone(orderId);
                    order.setName(status);
                    ServiceBusCardDoRechargeActivity.getCardList().add(order);
                }
            } catch (JSONException e) {
            }
        } catch (MalformedURLException e2) {
            e2.printStackTrace();
        } catch (IOException e3) {
            e3.printStackTrace();
        } finally {
            // If the URL fails to parse, no new connection is stored, so this reads whatever
            // connection the activity held before, which may be null.
            if (ServiceBusCardDoRechargeActivity.getConnection(act) != null) {
                ServiceBusCardDoRechargeActivity.getConnection(act).disconnect();
            }
            // In RechargeHandler2, message 9 opens a confirm dialog when the list has entries and
            // otherwise starts a signed pay request.
            ServiceBusCardDoRechargeActivity.getHandler(act).sendEmptyMessage(9);
        }
    }
}
