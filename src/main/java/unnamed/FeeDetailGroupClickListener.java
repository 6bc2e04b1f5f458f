/*
 * Keeps the pie chart selection in step with the expandable bill list. Tapping a collapsed group
 * selects its arc, while tapping a group that is already expanded, or one whose arc colour is -1,
 * clears the selection.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import com.jx.cmcc.ict.ibelieve.activity.communicate.FeeDetailActivity;

public class FeeDetailGroupClickListener implements android.widget.ExpandableListView.OnGroupClickListener {

	final FeeDetailActivity activity;

	public FeeDetailGroupClickListener(FeeDetailActivity feeDetailActivity) {
		this.activity = feeDetailActivity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		int tempColor = FeeDetailActivity.getPieChart(activity).getArcColor(groupPosition);
		if (tempColor == -1) {
			FeeDetailActivity.getPieChart(activity).setSelectedArcs(null, false);
		} else {
			if (parent.isGroupExpanded(groupPosition)) {
				FeeDetailActivity.getPieChart(activity).setSelectedArcs(null, false);
			} else {
				FeeDetailActivity.getPieChart(activity).setSelectedArcs(
						new GroupPosition[] { new GroupPosition(groupPosition, tempColor) }, false);
			}
		}
		// Returning false lets the list go on to expand or collapse the group as usual.
		return false;
	}

}
