package unnamed;

import android.app.Activity;
import com.jx.cmcc.ict.ibelieve.model.FlowPackageListModel;

import java.util.Comparator;

/**
 * Orders packages by data_min parsed as an int, larger first, e.g. 500 before 100.
 */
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
		// A non-integer data_min makes parseInt throw out of the sort.
		int c_data_min_1 = Integer.parseInt(a.getData_min());
		int c_data_min_2 = Integer.parseInt(b.getData_min());
		return (c_data_min_1 < c_data_min_2) ? 1 : (c_data_min_1 == c_data_min_2 ? 0 : -1);
	}
}
