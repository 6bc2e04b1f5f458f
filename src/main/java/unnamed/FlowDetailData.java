/*
 * Holds one flow detail group: name, code and type strings plus its items. The item list starts as
 * an empty ArrayList rather than null until other code replaces it.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.communicate.comm.FlowDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class FlowDetailData {

	final FlowDetailActivity activity;

	public FlowDetailData(FlowDetailActivity activity) {
		super();
		this.activity = activity;
		this.items = new ArrayList<FlowDetailItem>();
	}

	public String name;
	public String code;
	public String type;
	public List<FlowDetailItem> items;
}
