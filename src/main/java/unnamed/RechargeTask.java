/*
 * Runs one HTTP GET on a background thread and reports to the activity's handler by message code.
 * The connection is kept in a static slot on ServiceBusCardRechargeAgainActivity and closed in
 * finally. Type "1" reads a single JSON object. If its "result" is "1", the task stores the
 * "mac2", "reqtime" and "posseq" values and sends message 1; otherwise it stores "msg" and sends
 * 7. Type "2" rebuilds the shared card list from the "orders" array and sends 2. Network failures
 * send 6, and any other type reads the reply and sends nothing.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBusCardRechargeAgainActivity;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 充值相关的请求线程
 * type 为 "1" 时解析充值应答，为 "2" 时解析订单列表
 *
 */
public class RechargeTask extends Thread {
    final ServiceBusCardRechargeAgainActivity activity;
    final String url;
    final String type;

    public RechargeTask(ServiceBusCardRechargeAgainActivity activity, String url, String type) {
        this.activity = activity;
        this.url = url;
        this.type = type;
    }

    @Override
    public void run() {
        try {
            ServiceBusCardRechargeAgainActivity.setConnection((HttpURLConnection) (new URL(url)).openConnection());
            // Both timeouts are 15000 ms, so a stalled server ends in the IOException branch with
            // message 6.
            ServiceBusCardRechargeAgainActivity.getConnection().setConnectTimeout(15000);
            ServiceBusCardRechargeAgainActivity.getConnection().setReadTimeout(15000);
            BufferedInputStream buffer =  new BufferedInputStream(ServiceBusCardRechargeAgainActivity.getConnection().getInputStream());
            String resp = ServiceBusCardRechargeAgainActivity.readStream(buffer);
            JSONTokener parser = new JSONTokener(resp);
            JSONObject data;
            if ("1".equals(type)) {
                try {
                    // nextValue can return a non-object, such as an array or a string; the cast
                    // then fails, is caught below and also sends 7.
                    data = (JSONObject) parser.nextValue();
                    ServiceBusCardRechargeAgainActivity.setRespCode(data.getString("result"));
                    // Only the exact result "1" counts as success; any other value, including an
                    // empty one, takes the error branch.
                    if (!"".equals(ServiceBusCardRechargeAgainActivity.getRespCode())
                            && "1".equals(ServiceBusCardRechargeAgainActivity.getRespCode())) {
                        ServiceBusCardRechargeAgainActivity.setPhoneNo(data.getString("mac2"));
                        ServiceBusCardRechargeAgainActivity.setBizId(data.getString("reqtime"));
                        ServiceBusCardRechargeAgainActivity.setOrderNo(data.getString("posseq"));
                        ServiceBusCardRechargeAgainActivity.getHandler(activity).sendEmptyMessage(1);
                    } else {
                        ServiceBusCardRechargeAgainActivity.setErrorMsg(activity, data.getString("msg"));
                        ServiceBusCardRechargeAgainActivity.getHandler(activity).sendEmptyMessage(7);
                    }
                } catch (JSONException e) {
                    ServiceBusCardRechargeAgainActivity.getHandler(activity).sendEmptyMessage(7);
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    ServiceBusCardRechargeAgainActivity.getHandler(activity).sendEmptyMessage(7);
                    e.printStackTrace();
                }
            } else if ("2".equals(type)) {
                // The list is cleared before parsing, so a failed reply leaves it empty or holding
                // the orders parsed so far.
                ServiceBusCardRechargeAgainActivity.getCardList().clear();
                try {
                    data = new JSONObject(resp);
                    JSONArray array = data.getJSONArray("orders");
                    for (int i = 0; i < array.length(); i++) {
                        UserInfo2 item = new UserInfo2();
                        // Each element is re-read from its own text, giving an object equal to
                        // array.getJSONObject(i).
                        JSONTokener token = new JSONTokener(array.getJSONObject(i).toString());
                        JSONObject object = (JSONObject) token.nextValue();
                        String ePhone = object.getString("recharged");
                        String eName = object.getString("createdate");
                        String eIdNumber = object.getString("orderid");
                        String eAddress = object.getString("cost");
                        String eEmail = object.getString("cardid");
                        // The setters decide the mapping, not the key names: createdate goes to
                        // phone, recharged to name, orderid to idNumber, cost to address and
                        // cardid to email. CardListAdapter reads phone and address.
                        item.setEmail(eEmail);
                        item.setAddress(eAddress);
                        item.setPhone(eName);
                        item.setIdNumber(eIdNumber);
                        item.setName(ePhone);
                        ServiceBusCardRechargeAgainActivity.getCardList().add(item);
                    }
                    ServiceBusCardRechargeAgainActivity.getHandler(activity).sendEmptyMessage(2);
                } catch (JSONException e) {
                    // A JSON error still sends 2, so the handler gets the same message as on
                    // success.
                    ServiceBusCardRechargeAgainActivity.getHandler(activity).sendEmptyMessage(2);
                    e.printStackTrace();
                }
            }
        } catch (MalformedURLException e) {
            ServiceBusCardRechargeAgainActivity.getHandler(activity).sendEmptyMessage(6);
            e.printStackTrace();
        } catch (IOException e) {
            ServiceBusCardRechargeAgainActivity.getHandler(activity).sendEmptyMessage(6);
            e.printStackTrace();
        } finally {
            // Disconnects whatever connection the static slot holds when the thread ends.
            ServiceBusCardRechargeAgainActivity.getConnection().disconnect();
        }
    }
}
