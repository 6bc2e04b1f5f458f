/*
 * Orders flow detail items by ascending progress and returns the difference of the two progress
 * values. For example, 30 against 80 gives -50, so the item at 30 sorts first.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.communicate.comm.FlowDetailActivity;

import java.util.Comparator;

public class FlowDetailComparator implements Comparator {

	final FlowDetailActivity activity;

	public FlowDetailComparator(FlowDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		// Both arguments must be FlowDetailItem objects; any other type fails this cast before
		// compareByAmount's try block is reached.
		return compareByAmount((FlowDetailItem) lhs, (FlowDetailItem) rhs);
	}

	public int compareByAmount(FlowDetailItem a, FlowDetailItem b) {
		int d = 0;
		try {
			int c_progress_1 = a.progress;
			int c_progress_2 = b.progress;
			d = c_progress_1 - c_progress_2;
			return d;

		} catch (Exception e) {
			return d;
		}
	}
}
