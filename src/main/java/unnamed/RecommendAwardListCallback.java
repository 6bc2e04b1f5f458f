/*
 * Handles each page of the award-record list. It first calls k() on the list view and hides the
 * empty view, then parses the body. When the body's resultCode is 0 it may clear old records,
 * advances the page and appends each itemList2 entry as a TaskAwardRecordBean. An empty array,
 * empty body, parse error or other code shows a toast and sets the loading flag to true.
 * RecommendAwardLoadMoreListener reads that flag to stop further requests.
 */
package unnamed;

import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.communicate.RecommendAwardListActivity;
import com.jx.cmcc.ict.ibelieve.model.mine.TaskAwardRecordBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendAwardListCallback implements StringTripleListener {
	final RecommendAwardListActivity activity;
	
	public RecommendAwardListCallback(RecommendAwardListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInfo(String response, String resultCode, String resultMsg) {
		RecommendAwardListActivity.getListView(activity).k();
		RecommendAwardListActivity.hideEmptyView(activity);
		try {
			if(!"".equals(response)) {
				JSONObject json = new JSONObject(response);
				// The success check reads resultCode from the JSON body, while the logout branches
				// below test the callback's resultCode argument.
				if ("0".equals(json.getString("resultCode"))) {
					// Among the shown listeners, pull-to-refresh sets totalPages to 1 and
					// load-more sets it to 0, so only a refresh clears old records before the new
					// page is appended.
					if (RecommendAwardListActivity.getTotalPages(activity) == 1 
							&& RecommendAwardListActivity.getRecords(activity) != null) {
						RecommendAwardListActivity.getRecords(activity).clear(); 
					}
					// The page counter advances even when the returned array turns out to be
					// empty.
					RecommendAwardListActivity.nextPage(activity);
					JSONArray jsonArray = json.getJSONArray("itemList2");
					if(jsonArray.length() == 0) {
						Toast.makeText(activity, StringResources.getString(2131625264), Toast.LENGTH_SHORT).show();
						// Setting loading to true marks the end of the data; load-more then skips
						// requests until a refresh sets the flag back to false.
						RecommendAwardListActivity.setLoading(activity, true);
					} else {
						for(int i=0;i<jsonArray.length();i++){
							JSONObject jso 		= jsonArray.getJSONObject(i);
							TaskAwardRecordBean 	bean = new TaskAwardRecordBean();
							bean.content 			= jso.getString("content");
							bean.count 				= jso.getString("count");
							bean.time 				= jso.getString("createTime");
							bean.type 				= jso.getString("type");
							// An empty target is replaced by the no_name string so the row never
							// shows a blank name.
							if (!jso.getString("target").equals("")) {
								bean.name 			= jso.getString("target");
							} else {
								bean.name			= StringResources.getString(R.string.no_name);
							}
							bean.id 				= jso.getString("id");
							RecommendAwardListActivity.getRecords(activity).add(bean);
						}
						RecommendAwardListActivity.getAdapter(activity).notifyDataSetChanged();
					}
				} else if ("1".equals(resultCode)) {
					new AppUtils(activity).logoutToLogin();
				} else if ("2".equals(resultCode)) {
					new AppUtils(activity).logoutToLogin();
				} else {
					Toast.makeText(activity, "没有更多了", Toast.LENGTH_SHORT).show();
					RecommendAwardListActivity.setLoading(activity, true);
				}
			} else {
				Toast.makeText(activity, StringResources.getString(2131625264), Toast.LENGTH_SHORT).show();
				RecommendAwardListActivity.setLoading(activity, true);
			}
		} catch(Exception e) {
			e.printStackTrace();
			Toast.makeText(activity, StringResources.getString(2131625264), Toast.LENGTH_SHORT).show();
			RecommendAwardListActivity.setLoading(activity, true);
		}
	}

}
