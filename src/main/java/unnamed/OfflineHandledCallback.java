/*
 * Fills the handled-offline list of IllegalOfflineHandledActivity from the server reply. Each
 * resultList entry becomes an Illegal appended to the activity's list, and then either the list or
 * the empty view is shown. Status handling matches the other callbacks: "-2" shows the server
 * message, "1" and "2" log the user out, and any other case shows a fixed query-failure toast.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.IllegalOfflineHandledActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.Illegal;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfflineHandledCallback implements StringTripleListener {
	final IllegalOfflineHandledActivity activity;

	/**
	 * constructor for android code
	 */
	public OfflineHandledCallback(IllegalOfflineHandledActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInfo(String info, String bool, String errInfo) {
		// bool must not be null. A "0" reply with empty info fails this test and falls through to
		// the final query-failure toast.
		if (bool.equals("0") && !TextUtils.isEmpty(info)) {
			try {
				JSONObject json = new JSONObject(info);
				// A missing resultList throws here, unlike the per-field reads below.
				JSONArray jsonArray = json.getJSONArray("resultList");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject illegalJSON = jsonArray.getJSONObject(i);
					Illegal illegal = new Illegal();
					// Every key is read with optString, so a missing key yields an empty string
					// instead of ending parsing.
					illegal.status = illegalJSON.optString("status");
					illegal.illegalId = illegalJSON.optString("illegalId");
					illegal.illegalHandle = illegalJSON.optString("illegalHandle");
					illegal.lawArticle = illegalJSON.optString("lawArticle");
					illegal.carNum = illegalJSON.optString("carNum");
					illegal.reserve2 = illegalJSON.optString("reserve2");
					illegal.reserve3 = illegalJSON.optString("reserve3");
					illegal.payFlag = illegalJSON.optString("payFlag");
					illegal.reserve5 = illegalJSON.optString("reserve5");
					illegal.illegalAction = illegalJSON.optString("illegalAction");
					illegal.illegalAddress = illegalJSON.optString("illegalAddress");
					illegal.illegalTime = illegalJSON.optString("illegalTime");
					illegal.illegalScore = illegalJSON.optString("illegalScore");
					illegal.issuerName = illegalJSON.optString("issuerName");
					illegal.trafficMode = illegalJSON.optString("trafficMode");
					illegal.illegalContent = illegalJSON.optString("illegalContent");
					illegal.isself = illegalJSON.optString("isself");
					illegal.dealTime = illegalJSON.optString("dealTime");
					illegal.status = illegalJSON.optString("status");
					illegal.punishNum = illegalJSON.optString("punishNum");
					// The list is never cleared in this method, so repeated replies append to the
					// earlier entries.
					IllegalOfflineHandledActivity.getIllegals(activity).add(illegal);
				}
				// The size also counts earlier entries. With zero entries overall, the empty view
				// is shown and the adapter is not notified.
				if (IllegalOfflineHandledActivity.getIllegals(activity).size() > 0) {
					IllegalOfflineHandledActivity.getEmptyView(activity).setVisibility(
							View.GONE);
					IllegalOfflineHandledActivity.getListView(activity).setVisibility(
							View.VISIBLE);
					IllegalOfflineHandledActivity.getAdapter(activity).notifyDataSetChanged();
				} else {
					IllegalOfflineHandledActivity.getEmptyView(activity).setVisibility(
							View.VISIBLE);
					IllegalOfflineHandledActivity.getListView(activity).setVisibility(View.GONE);
				}
			} catch (Exception e) {
				// Failures are only logged: there is no toast, visibility is left as it was, and
				// entries added before the failure stay in the list without the adapter being
				// notified.
				e.printStackTrace();
			}
		} else if ("-2".equals(bool)) {
			Toast.makeText(activity.getApplicationContext(), errInfo,
					Toast.LENGTH_SHORT).show();
		} else if ("1".equals(bool)) {
			new AppUtils(activity).logoutToLogin();
		} else if ("2".equals(bool)) {
			new AppUtils(activity).logoutToLogin();
		} else {
			Toast.makeText(activity.getApplicationContext(),
					"查询失败", Toast.LENGTH_SHORT).show();
		}
	}
}
