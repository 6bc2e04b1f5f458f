/*
 * Reports the result of a package order. Status "0" shows one toast, "1" and "2" call
 * logoutToLogin, and any other status shows a different toast.
 */
package unnamed;

import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.communicate.FlowTaoCanDetailActivity;

public class FlowTaoCanDetailCallback implements StringTripleListener {

	final FlowTaoCanDetailActivity activity;

	public FlowTaoCanDetailCallback(FlowTaoCanDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInfo(String arg0, String arg1, String arg2) {
		if ("0".equals(arg1)) {
			Toast.makeText(activity, StringResources.getString(2131625240), Toast.LENGTH_SHORT).show();
		} else if ("1".equals(arg1)) {
			new AppUtils(activity).logoutToLogin();
		} else if ("2".equals(arg1)) {
			new AppUtils(activity).logoutToLogin();
		} else {
			Toast.makeText(activity, StringResources.getString(2131625241), Toast.LENGTH_SHORT).show();
		}
	}

}
