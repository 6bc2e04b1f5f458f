/*
 * Callback with the checked tag indexes after a selection change.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.view.FlowTagLayout;

import java.util.List;

public interface OnTagSelectedListener {
	void onTagsSelected(FlowTagLayout parent, List<Integer> indexes);
}
