/*
 * Handles the package list query. Status "0" caches the raw response in preferences and parses it
 * into the activity's list, "1" and "2" call logoutToLogin, and every other status, "4" included,
 * shows the same centred toast.
 */
package unnamed;

import android.view.Gravity;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.communicate.FlowTaoCanActivity;

public class FlowTaoCanQueryCallback implements StringTripleListener {

	final FlowTaoCanActivity activity;

	public FlowTaoCanQueryCallback(FlowTaoCanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInfo(String arg0, String arg1, String arg2) {
		try {
			if("0".equals(arg1)) {
				// Caching happens before parsing, so a response that fails to parse is still
				// stored.
				new PreferenceStore(activity).setFlowTaoCan(arg0);
				FlowTaoCanActivity.parseTaoCanListFor(activity, false, arg0);
			} else if("1".equals(arg1)) {
				new AppUtils(activity).logoutToLogin();
			} else if("2".equals(arg1)) {
				new AppUtils(activity).logoutToLogin();
			} else if("4".equals(arg1)) {
				Toast mToast = Toast.makeText(activity, StringResources.getString(2131625242), Toast.LENGTH_SHORT);
				mToast.setGravity(Gravity.CENTER, 0, 0);
				mToast.show();
			} else {
				Toast mToast = Toast.makeText(activity, StringResources.getString(2131625242), Toast.LENGTH_SHORT);
				mToast.setGravity(Gravity.CENTER, 0, 0);
				mToast.show();
			}
		} catch(Exception e) {
			e.printStackTrace();
			Toast mToast = Toast.makeText(activity, StringResources.getString(2131625242), Toast.LENGTH_SHORT);
			mToast.setGravity(Gravity.CENTER, 0, 0);
			mToast.show();
		}
	}

}
