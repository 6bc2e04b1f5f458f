/*
 * Parses one page of donation records into the activity's list. After calling k() on the list and
 * hiding the loading views, a body resultCode of "0" adds one SendGoldRecordModel per itemList
 * entry and then notifies the adapter. An empty page, an empty body, any other code or an
 * exception shows a no-more-data toast and sets the loading flag, which blocks later load-more
 * calls. Head codes "1" and "2" log out.
 */
package unnamed;

import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.communicate.DonateGoldCoinRecordActivity;
import com.jx.cmcc.ict.ibelieve.model.mine.SendGoldRecordModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class DonateRecordResultCallback implements StringTripleListener {

	final DonateGoldCoinRecordActivity activity;

	public DonateRecordResultCallback(DonateGoldCoinRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInfo(String json, String responeHeadCode, String msg) {
		DonateGoldCoinRecordActivity.getListView(activity).k();
		DonateGoldCoinRecordActivity.hideLoadingViews(activity);

		JSONObject jsonObj = null;
		JSONObject jo;
		try {
			if (!"".equals(json)) {

				jsonObj = new JSONObject(json);
				if ("0".equals(jsonObj.getString("resultCode"))) {

					// Request page 1 marks a refresh, so old records are dropped; load-more uses 0
					// and appends.
					if (DonateGoldCoinRecordActivity.getRequestPage(activity) == 1) {
						if (DonateGoldCoinRecordActivity.getRecords(activity) != null) {
							DonateGoldCoinRecordActivity.getRecords(activity).clear();
						}
					}

					// The page counter moves on whenever resultCode is "0", including when the
					// page turns out to be empty.
					DonateGoldCoinRecordActivity.nextPage(activity);
					JSONArray flowArray = jsonObj.getJSONArray("itemList");

					if (flowArray.length() == 0) {
						Toast.makeText(activity, StringResources.getString(R.string.there_is_no_more_data), Toast.LENGTH_SHORT).show();
						DonateGoldCoinRecordActivity.setLoading(activity, true);
					} else {

						for (int i = 0; i < flowArray.length(); i++) {
							jo = flowArray.getJSONObject(i);
							SendGoldRecordModel model = new SendGoldRecordModel();
							// Each item needs donor, donatarius, count and createTime. A missing
							// key makes getString throw into the catch, after earlier items of the
							// page were already added.
							model.cellphone = jo.getString("donor");
							model.donatedPhone = jo.getString("donatarius");
							model.count = jo.getString("count");
							model.createTime = jo.getString("createTime");
							DonateGoldCoinRecordActivity.getRecords(activity).add(model);
						}

						DonateGoldCoinRecordActivity.getAdapter(activity).notifyDataSetChanged();
					}

				} else if ("1".equals(responeHeadCode)) {
					AppUtils au = new AppUtils(activity);
					au.logoutToLogin();
				} else if ("2".equals(responeHeadCode)) {
					AppUtils au = new AppUtils(activity);
					au.logoutToLogin();
				} else {
					Toast.makeText(activity, StringResources.getString(R.string.there_is_no_more_data), Toast.LENGTH_SHORT).show();
					DonateGoldCoinRecordActivity.setLoading(activity, true);
				}

			} else {
				Toast.makeText(activity, StringResources.getString(R.string.there_is_no_more_data), Toast.LENGTH_SHORT).show();
				DonateGoldCoinRecordActivity.setLoading(activity, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(activity, StringResources.getString(R.string.there_is_no_more_data), Toast.LENGTH_SHORT).show();
			DonateGoldCoinRecordActivity.setLoading(activity, true);
		}
	}

}
