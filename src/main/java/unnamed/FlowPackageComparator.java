/*
 * Sorts flow package models by their data_min value, parsing it as an integer on every comparison.
 */
package unnamed;

import android.app.Activity;
import com.jx.cmcc.ict.ibelieve.model.FlowPackageListModel;

import java.util.Comparator;

public class FlowPackageComparator implements Comparator {

	final Activity activity;

	public FlowPackageComparator(Activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		// larger data_min first

		return compareByDataMin((FlowPackageListModel) lhs,
				(FlowPackageListModel) rhs);
	}

	public int compareByDataMin(FlowPackageListModel a, FlowPackageListModel b) {
		int dataMinA = Integer.parseInt(a.getData_min());
		int dataMinB = Integer.parseInt(b.getData_min());
		// For example, 500 against 1024 returns 1, so the 1024 package comes first, and equal
		// values return 0. A null or non-numeric data_min makes parseInt throw
		// NumberFormatException, which aborts the whole sort.
		return (dataMinA < dataMinB) ? 1 : (dataMinA == dataMinB ? 0 : -1);
	}
}
