/*
 * Handles the reply to a call-detail request for AccountCommunicateDetailListActivity. On status
 * "0" it turns each entry of the JSON "itemList" array into a CommunicateDetailModel, appends it
 * to the activity's detail list and refreshes the adapter. Statuses "1" and "2" log the user out
 * to the login screen, and any other status shows a toast. Every branch records an "IQ_XDCX"
 * tracking event: "99" when the status is "0" and "-99" otherwise.
 */
package unnamed;

import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.communicate.AccountCommunicateDetailListActivity;
import com.jx.cmcc.ict.ibelieve.model.CommunicateDetailModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommunicateDetailCallback implements StringTripleListener {
    final AccountCommunicateDetailListActivity activity;

    public CommunicateDetailCallback(AccountCommunicateDetailListActivity activity) {
        this.activity = activity;
    }

    @Override public void onInfo(String str, String str2, String str3) {
        if ("0".equals(str2)) {
            try {
                // The first argument is the JSON body and the second is the status code tested
                // above. The third argument is not read.
                JSONArray jSONArray = new JSONObject(str).getJSONArray("itemList");
                // Rows are appended to the existing list rather than replacing it, so a second
                // reply adds to the rows already shown.
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    CommunicateDetailModel communicateDetailModel = new CommunicateDetailModel();
                    // getString throws if any of these eight keys is missing. The catch then skips
                    // the rest of the array, but rows added before that item stay in the list.
                    communicateDetailModel.cost = jSONObject.getString("cost");
                    communicateDetailModel.discount = jSONObject.getString("discount");
                    communicateDetailModel.location = jSONObject.getString("location");
                    communicateDetailModel.startTime = jSONObject.getString("startTime");
                    communicateDetailModel.style = jSONObject.getString("style");
                    communicateDetailModel.target = jSONObject.getString("target");
                    communicateDetailModel.time = jSONObject.getString("time");
                    communicateDetailModel.type = jSONObject.getString("type");
                    AccountCommunicateDetailListActivity.getDetailList(this.activity).add(communicateDetailModel);
                }
                AccountCommunicateDetailListActivity.getAdapter(this.activity).notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
                // The adapter is refreshed on a parse failure too, so rows added before the bad
                // item still appear.
                AccountCommunicateDetailListActivity.getAdapter(this.activity).notifyDataSetChanged();
            }
            // Status "0" is tracked as "99" even when parsing failed.
            AppUtils.trackEvent(this.activity, "IQ_XDCX", "XDCX", "99", false);
        } else if ("1".equals(str2)) {
            // Statuses "1" and "2" are handled the same way.
            new AppUtils(this.activity).logoutToLogin();
            AppUtils.trackEvent(this.activity, "IQ_XDCX", "XDCX", "-99", false);
        } else if ("2".equals(str2)) {
            new AppUtils(this.activity).logoutToLogin();
            AppUtils.trackEvent(this.activity, "IQ_XDCX", "XDCX", "-99", false);
        } else {
            // Any status other than "0", "1" or "2", null included, ends here with a short toast.
            Toast.makeText(this.activity.getApplicationContext(), StringResources.getString(2131625185), 0).show();
            AppUtils.trackEvent(this.activity, "IQ_XDCX", "XDCX", "-99", false);
        }
    }
}
