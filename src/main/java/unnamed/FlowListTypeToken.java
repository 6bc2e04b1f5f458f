/*
 * Gson TypeToken subclass whose getType() yields the parameterized List<FlowListModel>, which a
 * plain class literal cannot express under erasure.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.jx.cmcc.ict.ibelieve.model.mine.FlowListModel;

import java.util.List;

class FlowListTypeToken extends TypeToken<List<FlowListModel>> {
    final FlowQueryCallback owner;
    
    FlowListTypeToken(FlowQueryCallback owner) {
        super();
        this.owner = owner;
    }
}
