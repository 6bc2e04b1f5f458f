/*
 * Handles the flow-list query response for the flow-usage screen. On result code "0" it parses the
 * JSON body's itemList into FlowListModel objects through JsonUtil and FlowListTypeToken, sorts
 * them with the activity's comparator and hands them to populateChartFor. Codes "1" and "2" both
 * log out to the login screen, and other codes do nothing.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.mine.FlowIsWhereActivity;
import com.jx.cmcc.ict.ibelieve.model.mine.FlowListModel;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FlowQueryCallback implements ResponseCallback {
    final FlowIsWhereActivity activity;

    public FlowQueryCallback(FlowIsWhereActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInfo(String response, String resultCode, String message) {
        if ("0".equals(resultCode)) {
            List<FlowListModel> modelList = null;
            try {
                JSONObject data = new JSONObject(response);
                JSONArray itemList = data.getJSONArray("itemList");
                // An empty itemList does not stop the flow: the header text is shown, then an
                // empty list is sorted and charted.
                if (itemList.length() == 0) {
                    FlowIsWhereActivity.getHeaderText(activity).setVisibility(View.VISIBLE);
                }
                modelList = (List<FlowListModel>) JsonUtil.fromJson(itemList.toString(),
                        new FlowListTypeToken(this).getType());
                Collections.sort(modelList, FlowIsWhereActivity.getFlowComparator(activity));
                FlowIsWhereActivity.populateChartFor(activity, modelList);

            } catch (Exception e) {
                // Parse or chart errors are printed and swallowed, so nothing further is charted
                // for this response.
                e.printStackTrace();
            }
        } else if ("1".equals(resultCode)) {
            new ActivityHelper(activity).logoutToLogin();
        } else if ("2".equals(resultCode)) {
            new ActivityHelper(activity).logoutToLogin();
        }
    }
}
