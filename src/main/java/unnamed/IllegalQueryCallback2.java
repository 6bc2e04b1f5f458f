/*
 * Handles the reply to a query made from HomeIllegalDetailActivity. With code 0 and a non-empty
 * body it reads resultList. An empty list shows the activity's bind dialog. Otherwise it sets
 * PunishState.hasIllegalResult and then either starts the session query, when a bind was
 * requested, or opens IllegalPunishPaperActivity with the record and vehicle number. Other codes
 * show a message or log the user out.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.HomeIllegalDetailActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.IllegalPunishPaperActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class IllegalQueryCallback2 implements StringTripleListener {
    final HomeIllegalDetailActivity activity;

    public IllegalQueryCallback2(HomeIllegalDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInfo(String userinfo, String result, String msg) {
        try {
            if ("0".equals(result)
                    && !TextUtils.isEmpty(userinfo)) {
                JSONObject obj = new JSONObject(userinfo);
                // getJSONArray throws when resultList is absent or is not an array, so that case
                // ends in the catch with a failure toast instead of showing the bind dialog.
                JSONArray jsonArray = obj.getJSONArray("resultList");
                if (jsonArray == null || jsonArray.length() == 0) {
                    HomeIllegalDetailActivity.getBindDialog(activity).show();
                } else {
                    // This static flag outlives the activity and is set before either branch below
                    // runs.
                    PunishState.hasIllegalResult = true;
                    if (HomeIllegalDetailActivity.isBindRequested(activity)) {
                        activity.querySessionId();
                    } else {
                        Intent intent = new Intent(activity, IllegalPunishPaperActivity.class);
                        intent.putExtra("illegal", HomeIllegalDetailActivity.getIllegal(activity));
                        intent.putExtra("vehicle_number", HomeIllegalDetailActivity.getVehicleNumber(activity));
                        activity.startActivity(intent);
                    }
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
                Toast.makeText(activity.getApplicationContext(), "\u67e5\u8be2\u5931\u8d25", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity.getApplicationContext(), "\u67e5\u8be2\u5931\u8d25", Toast.LENGTH_SHORT).show();
        }
    }
}
