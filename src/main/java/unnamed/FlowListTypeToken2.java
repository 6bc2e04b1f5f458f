/*
 * Subclasses TypeToken so getType() carries the full List<FlowListModel> type that
 * DailyFlowCallback passes to JsonUtil.fromJson.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.jx.cmcc.ict.ibelieve.model.mine.FlowListModel;

import java.util.List;

class FlowListTypeToken2 extends TypeToken<List<FlowListModel>> {

    final DailyFlowCallback callback;

    FlowListTypeToken2(DailyFlowCallback callback)
    {
        super();
        this.callback = callback;
    }
}
