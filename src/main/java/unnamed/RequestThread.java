/*
 * Sends one request for ServiceBluetoothRechargeAgainActivity and reports the outcome through its
 * handler, interpreting the reply according to queryType. For "1", the reply's result either
 * stores three reply fields and posts 1, or stores msg and posts 7. For "2", the orders array
 * rebuilds the shared record list, and message 2 is posted either way. Malformed URLs and I/O
 * errors post 6. Any other queryType reads the response and posts nothing.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBluetoothRechargeAgainActivity;
import com.jx.cmcc.ict.ibelieve.util.buscardrecharge.FailNoteEntity;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class RequestThread extends Thread {
    final ServiceBluetoothRechargeAgainActivity activity;
    final String url;
    final String queryType;

    public RequestThread(ServiceBluetoothRechargeAgainActivity activity, String url, String queryType) {
        this.activity = activity;
        this.url = url;
        this.queryType = queryType;
    }

    @Override
    public void run() {
        try {
            URL url = new URL(this.url);
            ServiceBluetoothRechargeAgainActivity.setConnection((HttpURLConnection) url.openConnection());
            // The 15000 ms connect and read timeouts turn a stalled server into an IOException,
            // which posts 6.
            ServiceBluetoothRechargeAgainActivity.getConnection().setConnectTimeout(15000);
            ServiceBluetoothRechargeAgainActivity.getConnection().setReadTimeout(15000);
            BufferedInputStream inputStream = new BufferedInputStream(ServiceBluetoothRechargeAgainActivity.getConnection().getInputStream());
            String responseJson = ServiceBluetoothRechargeAgainActivity.readResponse(inputStream);
            // Only the "1" branch uses this tokener. The "2" branch parses responseJson again with
            // a JSONObject.
            JSONTokener jsonTokener = new JSONTokener(responseJson);

            if ("1".equals(queryType)) {
                try {
                    JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
                    // The screen keeps the reply's result under cardCode, mac2 under cardNumber,
                    // reqtime under mobile and posseq under cardSeq.
                    ServiceBluetoothRechargeAgainActivity.setCardCode(jsonObject.getString("result"));
                    // Only a result of exactly "1" passes. Any other text, such as "0" or "",
                    // takes the msg branch.
                    if (!"".equals(ServiceBluetoothRechargeAgainActivity.getCardCode()) && "1".equals(ServiceBluetoothRechargeAgainActivity.getCardCode())) {
                        ServiceBluetoothRechargeAgainActivity.setCardNumber(jsonObject.getString("mac2"));
                        ServiceBluetoothRechargeAgainActivity.setMobile(jsonObject.getString("reqtime"));
                        ServiceBluetoothRechargeAgainActivity.setCardSeq(jsonObject.getString("posseq"));
                        // The three fields are stored before message 1 is posted, so the handler
                        // sees them.
                        ServiceBluetoothRechargeAgainActivity.getHandler(activity).sendEmptyMessage(1);
                    } else {
                        // If msg is missing, getString throws, and the catch posts 7 without a
                        // status message.
                        ServiceBluetoothRechargeAgainActivity.setStatusMessage(activity, jsonObject.getString("msg"));
                        ServiceBluetoothRechargeAgainActivity.getHandler(activity).sendEmptyMessage(7);
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing key ends in the same message 7 as a refused
                    // request.
                    ServiceBluetoothRechargeAgainActivity.getHandler(activity).sendEmptyMessage(7);
                    e.printStackTrace();
                }
            } else if ("2".equals(queryType)) {
                // The list is cleared before parsing. A parse failure keeps the orders added
                // before it, and message 2 is still posted.
                ServiceBluetoothRechargeAgainActivity.getRecordList().clear();
                try {
                    JSONObject jsonObject = new JSONObject(responseJson);
                    JSONArray orders = jsonObject.getJSONArray("orders");
                    for (int i = 0; i < orders.length(); i++) {
                        FailNoteEntity order = new FailNoteEntity();
                        JSONObject orderJson = (JSONObject) new JSONTokener(orders.getJSONObject(i).toString()).nextValue();

                        String status = orderJson.getString("recharged");
                        String createdate = orderJson.getString("createdate");
                        String orderid = orderJson.getString("orderid");
                        String money = orderJson.getString("cost");

                        // The reply keys go into FailNoteEntity setters of matching names.
                        // CardRecordAdapter later reads cost and orderid from these entries.
                        order.setCardid(orderJson.getString("cardid"));
                        order.setCost(money);
                        order.setCreatedate(createdate);
                        order.setOrderid(orderid);
                        order.setRecharged(status);

                        ServiceBluetoothRechargeAgainActivity.getRecordList().add(order);
                    }
                    // Posted even when the orders array is empty, leaving an empty list.
                    ServiceBluetoothRechargeAgainActivity.getHandler(activity).sendEmptyMessage(2);
                } catch (JSONException e) {
                    ServiceBluetoothRechargeAgainActivity.getHandler(activity).sendEmptyMessage(2);
                    e.printStackTrace();
                }
            }
        } catch (MalformedURLException e) {
            ServiceBluetoothRechargeAgainActivity.getHandler(activity).sendEmptyMessage(6);
            e.printStackTrace();
        } catch (IOException e) {
            ServiceBluetoothRechargeAgainActivity.getHandler(activity).sendEmptyMessage(6);
            e.printStackTrace();
        } finally {
            // Disconnects whatever connection the static field holds at this point.
            ServiceBluetoothRechargeAgainActivity.getConnection().disconnect();
        }
    }
}
