/*
 * Parses the server reply and rebuilds activity.juanList from it. Items are split into a valid
 * group and an invalid group by status, and each group is sorted by end time with the activity's
 * comparator. The valid items are added first, followed by a blank placeholder item if any invalid
 * ones exist, and then the invalid items. The method then shows or hides the empty image and
 * notifies juanAdapter; failure paths show a toast or send the user back to login.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.mine.MyFlowJuanActivity;
import com.jx.cmcc.ict.ibelieve.model.mine.FlowJuanModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyFlowJuanResponseCallback implements StringTripleListener {
	final MyFlowJuanActivity activity;

	public MyFlowJuanResponseCallback(MyFlowJuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInfo(String result, String resultType, String resultMessage) {
		try {
			// Stops the refresh indicator first, so it ends on every path, parse errors included.
			activity.lvJuan.onRefreshComplete();
			// An empty reply is reported as a server error without any parsing.
			if (!"".equals(result)) {
				JSONObject juanList = new JSONObject(result);
				// Success is decided by resultCode inside the body, while the logout branches test
				// the resultType argument.
				if ("0".equals(juanList.getString("resultCode"))) {
					List<FlowJuanModel> validItems  = new ArrayList<FlowJuanModel>();
					List<FlowJuanModel> invalidItems = new ArrayList<FlowJuanModel>();
					// The list is cleared only on success, so a failed reply leaves the previous
					// entries in place.
					activity.juanList.clear();

					JSONArray array = juanList.getJSONArray("itemList");
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);
						FlowJuanModel item = new FlowJuanModel();
						item.sn = object.getString("sn");
						item.name = object.getString("name");
						item.count = object.getString("count");
						item.source = object.getString("source");
						item.startTime = object.getString("startTime");
						item.endTime = object.getString("endTime");
						item.status = object.getString("status");
						item.donateTag = object.getString("donateTag");
						item.usageRule = object.getString("usageRule");
						// Status "0" and "3" go to the valid group, and "1", "2" and "4" go to the
						// invalid group; any other status matches no case, and the item is
						// dropped.
						switch (item.status) {

						case "1":
							invalidItems.add(item);
							break;
						case "2":
							invalidItems.add(item);
							break;

						case "3":
							validItems.add(item);
							break;
						case "4":
							invalidItems.add(item);
							break;
						case "0":
							validItems.add(item);
							break;
						}
					}

					// 排序有效与失效流量劵
					Collections.sort(invalidItems, activity.comparator);
					// Sorting each group on its own keeps every valid item ahead of every invalid
					// one, whatever their end times.
					Collections.sort(validItems, activity.comparator);

					// 装载流量券
					for (int i = 0; i < validItems.size(); i++) {
						// Real valid items always get both flags false, even if the model had
						// other values.
						validItems.get(i).isFailed = false;
						validItems.get(i).isFirstJuanFailed = false;
						activity.juanList.add(validItems.get(i));
					}

					// The placeholder has empty fields and both flags true, and is added at most
					// once, just before the invalid items; 2 valid and 3 invalid items give 6
					// entries in all.
					if (invalidItems.size() > 0) {
						// 数组中先插入失效的流量
						FlowJuanModel failItem = new FlowJuanModel();
						failItem.sn = "";
						failItem.name = "";
						failItem.source = "";
						failItem.endTime = "";
						failItem.startTime = "";
						failItem.count = "";
						failItem.isFailed = true;
						failItem.isFirstJuanFailed = true;
						failItem.donateTag = "";
						failItem.status = "";
						failItem.usageRule = "";
						activity.juanList.add(failItem);
					}

					for (int i = 0; i < invalidItems.size(); i++) {
						// isFailed marks each real invalid item, while isFirstJuanFailed stays
						// true only on the placeholder.
						invalidItems.get(i).isFailed = true;
						invalidItems.get(i).isFirstJuanFailed = false;
						activity.juanList.add(invalidItems.get(i));
					}
					// Because the placeholder exists only when there are invalid items, the size
					// is 0 only when the reply held no kept items at all.
					if (activity.juanList.size() == 0) {
						activity.mEmptyImage.setVisibility(View.VISIBLE);
						Toast.makeText(activity,
								StringResources.getString(R.string.no_flow_juan),
								Toast.LENGTH_LONG).show();
					}else {
						activity.mEmptyImage.setVisibility(View.GONE);
					}
					activity.juanAdapter.notifyDataSetChanged();
				} else if ("1".equals(resultType)) {
	            	new AppUtils(activity).logoutToLogin();

	            } else if ("2".equals(resultType)) {
	            	new AppUtils(activity).logoutToLogin();
				} else {
					// Any other code shows the no-items toast and the empty image, and leaves
					// juanList as it was.
					Toast.makeText(activity,
							StringResources.getString(R.string.no_flow_juan),
							Toast.LENGTH_LONG).show();
					activity.mEmptyImage.setVisibility(View.VISIBLE);
				}
			} else {
				Toast.makeText(activity,
						StringResources.getString(R.string.server_error),
						Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			// A missing key in any entry aborts the whole rebuild and shows the server-error
			// toast.
			e.printStackTrace();
			Toast.makeText(activity,
					StringResources.getString(R.string.server_error),
					Toast.LENGTH_LONG).show();
		}
	}
}
