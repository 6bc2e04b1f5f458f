/*
 * Fills the flow-usage list with per-app traffic from the summary response. The JSON body carries
 * its own resultCode; when that is "0", a section header naming operaTime is added if itemList has
 * entries, then one AppTrafficModel row per item with appName and flow copied as strings, and
 * finally the adapter is told to redraw.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.mine.FlowIsWhereActivity;
import com.jx.cmcc.ict.ibelieve.model.mine.AppTrafficModel;
import com.jx.cmcc.ict.ibelieve.model.mine.SectionListItem;

import org.json.JSONArray;
import org.json.JSONObject;

public class FlowSummaryCallback implements ResponseCallback {
    final FlowIsWhereActivity activity;

    public FlowSummaryCallback(FlowIsWhereActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInfo(String response, String resultCode, String message) {
        JSONObject data;
        try {
            // An empty response returns before parsing and leaves the list unchanged.
            if ("".equals(response)) {
                return;
            }
            data = new JSONObject(response);
            String queryResultCode = data.getString("resultCode");
            if ("0".equals(queryResultCode)) {
                JSONArray itemList = data.getJSONArray("itemList");
                String dataTime = data.getString("operaTime");
                SectionListItem listItem;
                AppTrafficModel trafficModel;
                // The header is added only for a non-empty itemList; an empty result adds no rows
                // but still notifies the adapter.
                if (itemList.length() > 0) {
                    listItem = FlowIsWhereActivity.createSectionItemFor(activity, "流量去哪儿（数据时间" + dataTime + "，仅供参考）");
                    FlowIsWhereActivity.getSectionItems(activity).add(listItem);
                }
                for (int i = 0; i < itemList.length(); i++) {
                    JSONObject item = itemList.getJSONObject(i);
                    trafficModel = new AppTrafficModel();
                    trafficModel.tv_name = item.getString("appName");
                    trafficModel.tv_flows = item.getString("flow");
                    // Rows are appended to the activity's shared section list, and nothing here
                    // clears it, so each further response adds more rows.
                    SectionListItem sectionItem = new SectionListItem(trafficModel, 0);
                    FlowIsWhereActivity.getSectionItems(activity).add(sectionItem);
                }
                FlowIsWhereActivity.getFlowAdapter(activity).notifyDataSetChanged();
            }
            else if ("1".equals(resultCode)){
                // Reached when the resultCode argument of onInfo, not the code read from the body,
                // is "1"; "2" does the same.
                new ActivityHelper(activity).logoutToLogin();
            } else if ("2".equals(resultCode)){
                new ActivityHelper(activity).logoutToLogin();
            }
        } catch(Exception e) {
        }

    }

}
