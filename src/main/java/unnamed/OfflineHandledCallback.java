package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.IllegalOfflineHandledActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.Illegal;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Appends parsed Illegal records to the activity's list, then shows the list or the empty view.
 */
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
		// bool must not be null here. The branches below compare against the constant first, so
		// they accept null.
		if (bool.equals("0") && !TextUtils.isEmpty(info)) {
			try {
				JSONObject json = new JSONObject(info);
				JSONArray jsonArray = json.getJSONArray("resultList");
				// Records are appended without clearing, so each callback adds to what is already
				// listed.
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject illegalJSON = jsonArray.getJSONObject(i);
					Illegal illegal = new Illegal();
					// Every key is read with getString, so a missing key throws and ends parsing.
					// Records added before that stay in the list, but visibility and the adapter
					// are not updated.
					illegal.status = illegalJSON.getString("status");
					illegal.illegalId = illegalJSON.getString("illegalId");
					illegal.illegalHandle = illegalJSON.getString("illegalHandle");
					illegal.lawArticle = illegalJSON.getString("lawArticle");
					illegal.carNum = illegalJSON.getString("carNum");
					illegal.reserve2 = illegalJSON.getString("reserve2");
					illegal.reserve3 = illegalJSON.getString("reserve3");
					illegal.payFlag = illegalJSON.getString("payFlag");
					illegal.reserve5 = illegalJSON.getString("reserve5");
					illegal.illegalAction = illegalJSON.getString("illegalAction");
					illegal.illegalAddress = illegalJSON.getString("illegalAddress");
					illegal.illegalTime = illegalJSON.getString("illegalTime");
					illegal.illegalScore = illegalJSON.getString("illegalScore");
					illegal.issuerName = illegalJSON.getString("issuerName");
					illegal.trafficMode = illegalJSON.getString("trafficMode");
					illegal.illegalContent = illegalJSON.getString("illegalContent");
					illegal.isself = illegalJSON.getString("isself");
					illegal.dealTime = illegalJSON.getString("dealTime");
					illegal.status = illegalJSON.getString("status");
					illegal.punishNum = illegalJSON.getString("punishNum");
					IllegalOfflineHandledActivity.getIllegals(activity).add(illegal);
				}
				// The adapter is notified only when there is something to show. An empty result
				// shows the empty view instead.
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
