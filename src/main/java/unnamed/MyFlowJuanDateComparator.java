/*
 * Orders FlowJuanModel items by endTime so that Collections.sort can arrange them, with
 * TimeUtil.isBefore deciding which time comes first.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.mine.MyFlowJuanActivity;
import com.jx.cmcc.ict.ibelieve.model.mine.FlowJuanModel;

import java.util.Comparator;

public class MyFlowJuanDateComparator implements Comparator<Object> {
	final MyFlowJuanActivity activity;

	public MyFlowJuanDateComparator(MyFlowJuanActivity activity) {
		this.activity = activity;
	}

	@Override 
	public int compare(Object first, Object second) { 
		// Each argument must be a FlowJuanModel, or the cast throws ClassCastException.
		return compareByEndTime((FlowJuanModel) first,
				(FlowJuanModel) second); 
	}

	/**
	 * Earlier endTime sorts first and an empty endTime sorts last. Equal times, or a pair of
	 * empty values, give 0.
	 */
	public int compareByEndTime(FlowJuanModel flowJuanModel,
			FlowJuanModel otherflowJuanModel) {
		if (flowJuanModel.endTime.equals("")) {
			return otherflowJuanModel.endTime.equals("") ? 0 : 1;
		} else {
			if (otherflowJuanModel.endTime.equals("")) {
				return -1;
			} else {
				// The reverse check below means equal times give 0 rather than 1, which keeps the
				// ordering consistent in both directions for sorting.
				if (TimeUtil.isBefore(flowJuanModel.endTime,
						otherflowJuanModel.endTime)) {
					return -1;
				} else {
					return TimeUtil.isBefore(otherflowJuanModel.endTime,
							flowJuanModel.endTime) ? 1 : 0;
				}
			}
		}
	}

}
