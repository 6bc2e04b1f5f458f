/*
 * Runs after a shake result. When no shops came back and the prize flag is "2", it shows a short
 * centred toast; otherwise it lays out the activity's merchants through assignSlotsFor.
 */
package unnamed;

import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.preferential.PreferentialShakeNewActivity;

import org.json.JSONArray;

class ShakeListRunnable implements Runnable {

	final ShakeResultCallback owner;

	final JSONArray array;

	final String prizeNo;

	ShakeListRunnable(ShakeResultCallback shakeResultCallback, JSONArray brandList, String isPrize) {
		owner = shakeResultCallback;
		array = brandList;
		prizeNo = isPrize;
	}

	@Override
	public void run() {
		if ((array.length() == 0) && (prizeNo.equals("2"))) {
			Toast toast3 = Toast.makeText(
					owner.activity.getApplicationContext(),
					StringResources.getString(2131625263),
					0);
			// Gravity 17 is Gravity.CENTER, and the duration 0 above is Toast.LENGTH_SHORT.
			toast3.setGravity(17, 0, 0);
			toast3.show();
		} else {
			PreferentialShakeNewActivity.assignSlotsFor(owner.activity, PreferentialShakeNewActivity.getMerchants(owner.activity));
		}
	}
}
