/*
 * Handles one page of steal records. Every response first resets the list and the empty view. On
 * code "0" it clears old records when a refresh started the load, advances the page and sets the
 * header count. It then either appends the parsed records or, for an empty page, stops further
 * loading. Codes "1" and "2" log out, and other codes change nothing more.
 */
package unnamed;

import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.communicate.StealGoldCoinRecordActivity;
import com.jx.cmcc.ict.ibelieve.model.mine.StealRecordModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class StealRecordResponseCallback implements StringTripleListener {

	final StealGoldCoinRecordActivity activity;

	public StealRecordResponseCallback(StealGoldCoinRecordActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onInfo(String data, String code, String msg) {
		// This reset runs before the code is checked, so it happens for error responses as well.
		StealGoldCoinRecordActivity.getListView(this.activity).k();
		StealGoldCoinRecordActivity.hideEmptyView(this.activity);
		try {
			if ("0".equals(code)) {
				StealGoldCoinRecordActivity.setShowLoading(this.activity, false);

				// Records are cleared only when total pages is 1, which the refresh listener sets;
				// the load-more listener sets 0, so those pages are appended.
				if (StealGoldCoinRecordActivity.getTotalPages(this.activity) == 1
						&& StealGoldCoinRecordActivity.getRecords(this.activity) != null)
					StealGoldCoinRecordActivity.getRecords(this.activity).clear();

				// The page advances before the data is parsed, so a parse failure still leaves the
				// page moved on.
				StealGoldCoinRecordActivity.nextPage(this.activity);

				JSONObject obj = new JSONObject(data);

				// A missing totalCount key throws JSONException and goes to the catch, so the
				// header keeps its old text.
				StealGoldCoinRecordActivity.getHeaderTextView(this.activity).setText(
                        obj.getString("totalCount"));

				JSONArray itemList = obj.getJSONArray("itemList");
				// A non-empty itemList adds one model per entry and redraws the list once. An
				// empty list shows a "no more" toast and sets the loading flag. That flag makes
				// the load-more listener skip requests until a refresh clears it.
				if (itemList != null && itemList.length() > 0) {
					StealRecordModel srm = null;
					for (int i = 0; i < itemList.length(); i++) {
						srm = new StealRecordModel();
						JSONObject itemObj = itemList.getJSONObject(i);
						srm.cellphone = itemObj.getString("cellphone");
						srm.target = itemObj.getString("target");
						srm.flag = itemObj.getString("flag");
						srm.createTime = itemObj.getString("createTime");
						srm.count = itemObj.getString("count");

						StealGoldCoinRecordActivity.getRecords(this.activity).add(srm);
					}
					StealGoldCoinRecordActivity.getAdapter(this.activity).notifyDataSetChanged();
				} else {
					Toast.makeText(this.activity, "没有更多了", 0).show();
					StealGoldCoinRecordActivity.setLoading(this.activity, true);
				}
			} else if ("1".equals(code)) {
				new AppUtils(this.activity).logoutToLogin();
			} else if ("2".equals(code)) {
				new AppUtils(this.activity).logoutToLogin();
			}
		} catch (Exception e) {
			e.printStackTrace();
			e.printStackTrace();
			Toast.makeText(this.activity, "没有更多了", 0).show();
			StealGoldCoinRecordActivity.setLoading(this.activity, true);
		}
	}
}
