/*
 * Holds a flow summary's header strings and the item list that UnClearFlowAdapter shows.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.communicate.comm.UnClearFlowActivity;

import java.util.ArrayList;
import java.util.List;

public class UnClearFlowData {
    public String title;
    public String summary;
    public String total;
    public List<UnClearFlowItem> items;
    
	final UnClearFlowActivity activity;
    
    public UnClearFlowData(UnClearFlowActivity paramUnClearFlowActivity) {
    	this.activity = paramUnClearFlowActivity;
        // The list starts empty, so the adapter reports zero rows until items are added.
        items = new ArrayList<UnClearFlowItem>();
	}
}
