/*
 * Handles the session request reply on HomeIllegalDetailActivity. On code 0 it stores sessionId
 * and orderId from the body and starts payment through triggerPay only when both are non-empty.
 * Otherwise, on a parse failure or an unknown code, it shows one fixed error string. Code -2 shows
 * the server message, and codes 1 and 2 log the user out.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.HomeIllegalDetailActivity;

import org.json.JSONObject;

public class SessionCallback implements StringTripleListener {
    final HomeIllegalDetailActivity activity;

    public SessionCallback(HomeIllegalDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInfo(String userinfo, String result, String msg) {
        if (result.equals("0")) {
            try {
                JSONObject obj = new JSONObject(userinfo);
                // Both ids are stored before the emptiness check, so an empty id is still kept on
                // the activity; a missing sessionId key throws and skips setOrderId.
                HomeIllegalDetailActivity.setSessionId(activity, obj.getString("sessionId"));
                HomeIllegalDetailActivity.setOrderId(activity, obj.getString("orderId"));
                if (!TextUtils.isEmpty(HomeIllegalDetailActivity.getSessionId(activity)) && !TextUtils.isEmpty(HomeIllegalDetailActivity.getOrderId(activity))) {
                    HomeIllegalDetailActivity.triggerPay(activity);
                } else {
                    Toast.makeText(activity.getApplicationContext(), ResourceUtils.getString(2131624337), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(activity.getApplicationContext(), ResourceUtils.getString(2131624337), Toast.LENGTH_SHORT).show();
            }
        } else if ("-2".equals(result)) {
            Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        } else if ("1".equals(result)) {
            AppUtils appUtils = new AppUtils(activity);
            appUtils.logoutToLogin();
        } else if ("2".equals(result)) {
            AppUtils appUtils = new AppUtils(activity);
            appUtils.logoutToLogin();
        } else {
            Toast.makeText(activity.getApplicationContext(), ResourceUtils.getString(2131624337), Toast.LENGTH_SHORT).show();
        }
    }
}
