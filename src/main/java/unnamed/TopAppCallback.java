/*
 * Fills FlowChartFragment.items with the top-app ranking. When resultCode inside the JSON body is
 * "0" and itemList has entries, a dated section header goes first. Each app then becomes a type-0
 * row with its name and flow, and the adapter is notified.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.model.mine.AppTrafficModel;
import com.jx.cmcc.ict.ibelieve.model.mine.SectionListItem;

import org.json.JSONArray;
import org.json.JSONObject;

class TopAppCallback implements StringTripleListener {

	final FlowChartFragment fragment;

	TopAppCallback(FlowChartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onInfo(String resultOfUsed, String code, String resultMsg) {
		try {
			// Success is decided by resultCode inside resultOfUsed, and an empty body leaves items
			// unchanged.
			if (!"".equals(resultOfUsed)) {
				JSONObject jsonObject = new JSONObject(resultOfUsed);
				String resultCode = jsonObject.getString("resultCode");
				if ("0".equals(resultCode)) {
					JSONArray appTrafficArrays = jsonObject.getJSONArray("itemList");
					// operaTime is read even when itemList is empty, so a missing key throws and
					// nothing is added.
					String times = jsonObject.getString("operaTime");
					if (appTrafficArrays.length() > 0) {
						// 显示统计日期
						fragment.items.add(fragment.buildSectionHeader(StringResources.getString(
										2131624285) + times
										+ StringResources.getString(2131624284)));
					}
					for (int i = 0; i < appTrafficArrays.length(); i++) {
						JSONObject tempObject = appTrafficArrays
								.getJSONObject(i);
						AppTrafficModel appTrafficModel = new AppTrafficModel();
						appTrafficModel.tv_name = tempObject
								.getString("appName");
						appTrafficModel.tv_flows = tempObject
								.getString("flow");
						SectionListItem item = new SectionListItem(
								appTrafficModel, 0);
						fragment.items.add(item);
					}
					fragment.adapter.notifyDataSetChanged();
				}
			} 
		} catch (Exception e) {
		}
	}
}
