/*
 * Handles the daily-flow reply: on code "0" it turns itemList into FlowListModel objects through
 * Gson type info, sorts them by date with the fragment's comparator and hands them to
 * FlowChartFragment.showFlows; other codes are ignored.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class DailyFlowCallback implements StringTripleListener {

    final FlowChartFragment fragment;

    DailyFlowCallback(FlowChartFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onInfo(String resultOfUsed, String code, String resultMsg)
    {
        if("0".equals(code))
        {
            try
            {
                JSONArray array = (new JSONObject(resultOfUsed)).getJSONArray("itemList");
                // An empty list still reaches showFlows, which then fills all 30 days with zero
                // records.
                if(array.length() == 0)
                    fragment.emptyView.setVisibility(0);
                List models = (List)JsonUtil.fromJson(array.toString(), (new FlowListTypeToken2(this)).getType());
                Collections.sort(models, fragment.dateComparator);
                fragment.showFlows(models);
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
        }
    }
}
