/*
 * Orders McloudMsgNodePar items by time for sorting, deciding each pair with TimeUtil.isAfter on
 * their time values.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.mine.SpaceMCloudMessageBoxListActivity;
import com.jx.cmcc.ict.ibelieve.model.mine.McloudMsgNodePar;

import java.util.Comparator;

public class McloudMsgTimeComparator implements Comparator {

	final SpaceMCloudMessageBoxListActivity activity;
	
	public McloudMsgTimeComparator(SpaceMCloudMessageBoxListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		return compareTime((McloudMsgNodePar)arg0, (McloudMsgNodePar)arg1);
	}

	public int compareTime(McloudMsgNodePar obj1, McloudMsgNodePar obj2){
		// Returns 1 when obj1's time is after obj2's and -1 in every other case, so 0 is never
		// returned.
		return TimeUtil.isAfter(obj1.getTime(), obj2.getTime())?1:-1;
	}
}
