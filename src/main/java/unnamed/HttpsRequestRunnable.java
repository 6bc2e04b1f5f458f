/*
 * Does the network call off the main thread and reports the outcome through the request's handler.
 * The reply's "content" object supplies resultCode and resultMsg, and the whole object becomes
 * ret_content. A null reply becomes code -99, and any exception becomes code -98. One message
 * carrying the bundle is sent whether the call succeeds or fails.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import org.json.JSONObject;

class HttpsRequestRunnable implements Runnable {
    final ProtocolRequest task;

    HttpsRequestRunnable(ProtocolRequest task) {
        this.task = task;
    }

    public void run() {
        Message message = new Message();
        Bundle bundle = new Bundle();
        message.what = 1;
        try {
            Log.d("HttpsProtocalRequest", "run thread");
            System.currentTimeMillis();
            String value = new HttpRequestSender(task.context).send(task.url, task.params, task.method, "", task.token, 10000L);
            System.currentTimeMillis();
            if (value != null) {
                // Throws if "content", "resultCode" or "resultMsg" is missing, which lands in the
                // -98 branch.
                JSONObject jsonObject = new JSONObject(value).getJSONObject("content");
                bundle.putString("resultCode", jsonObject.getString("resultCode"));
                bundle.putString("resultMsg", jsonObject.getString("resultMsg"));
                bundle.putString("ret_content", jsonObject.toString());
            } else {
                bundle.putString("resultCode", "-99");
                bundle.putString("resultMsg", "返回数据为null");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            bundle.putString("resultCode", "-98");
            bundle.putString("resultMsg", "网络请求失败");
        }

        message.setData(bundle);
        task.handler.sendMessage(message);
    }
}
