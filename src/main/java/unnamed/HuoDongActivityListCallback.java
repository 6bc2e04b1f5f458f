/*
 * Parses the activity-list response into HuoDongActivityListInfo entries, appends them to the
 * activity's list and refreshes its adapter. Only result code 0 is handled; any other code is
 * ignored without a message. An empty body or any parse error shows the no-network toast.
 */
package unnamed;

import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.communicate.HuoDongActivity;
import com.jx.cmcc.ict.ibelieve.model.mine.HuoDongActivityListInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class HuoDongActivityListCallback implements StringTripleListener {
	final HuoDongActivity activity;
	
	public HuoDongActivityListCallback(HuoDongActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onInfo(String response, String resultCode, String resultMsg) {
		if ("0".equals(resultCode)) {
			try {
				// An empty body with code 0 is treated as a network failure, not as an empty list.
				if(!"".equals(response)) {
					JSONObject json = new JSONObject(response);
					JSONArray jsonArray = json.getJSONArray("itemList");
					// Each item must carry all nine string keys. A missing key throws and ends the
					// loop; entries added before it stay in the list, but the adapter is not
					// notified.
					for(int i = 0 ; i < jsonArray.length() ; i++){
						JSONObject object = jsonArray.getJSONObject(i);
						HuoDongActivityListInfo activityListInfo = new HuoDongActivityListInfo();
						activityListInfo.id = object.getString("id");
						activityListInfo.content = object.getString("content");
						activityListInfo.endTime = object.getString("endTime");
						activityListInfo.imgUrl = object.getString("imgUrl");
						activityListInfo.logoUrl = object.getString("logoUrl");
						activityListInfo.name = object.getString("name");
						activityListInfo.startTime = object.getString("startTime");
						activityListInfo.topFlag = object.getString("topFlag");
						activityListInfo.url = object.getString("url");
						HuoDongActivity.getActivityList(activity).add(activityListInfo);
					}
					HuoDongActivity.getAdapter(activity).notifyDataSetChanged();
				} else {
					Toast.makeText(activity, StringResources.getString(R.string.warning_no_net), Toast.LENGTH_SHORT).show();
				}
			} catch(Exception e) {
				e.printStackTrace();
				Toast.makeText(activity, StringResources.getString(R.string.warning_no_net), Toast.LENGTH_SHORT).show();
			}
		}
	}

}
