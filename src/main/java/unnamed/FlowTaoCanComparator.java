package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.communicate.FlowTaoCanActivity;
import com.jx.cmcc.ict.ibelieve.model.communicate.FlowTaoCanModel;

import java.util.Comparator;

public class FlowTaoCanComparator implements Comparator {

	final FlowTaoCanActivity activity;

	public FlowTaoCanComparator(FlowTaoCanActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		FlowTaoCanModel data1 = (FlowTaoCanModel) arg0;
		FlowTaoCanModel data2 = (FlowTaoCanModel) arg1;

		return compareLastUsed(data1, data2);
	}

	/**
	 * A null lastUsedTime on data1 throws, and so does a null on data2 when data1 has a time. Two
	 * timed items order the newer first, and equal times, or two items without a time, return 0.
	 */
	public int compareLastUsed(FlowTaoCanModel data1, FlowTaoCanModel data2) {
		// Items without a last used time go after those that have one
		if (!data1.lastUsedTime.equals("")) {
			if (data2.lastUsedTime.equals("")) {
				return -1;
			} else if (TimeUtil.isBefore(data1.lastUsedTime, data2.lastUsedTime)) {
				return 1;
			} else if (TimeUtil.isBefore(data2.lastUsedTime, data1.lastUsedTime)) {
				return -1;
			} else {
				return 0;
			}
		}
		return "".equals(data2.lastUsedTime) ? 0 : 1;
	}
}
