/*
 * Receives the order reply and acts on its result code only: "0" shows a success toast, "1" and
 * "2" both log the user out to the login screen, and any other code, including null, shows a
 * failure toast; data and reason are ignored.
 */
package unnamed;

import android.widget.Toast;

class FlowPackageOrderCallback implements StringTripleListener {
	final FlowPackageAdapter adapter;

	FlowPackageOrderCallback(FlowPackageAdapter flowpackageadapter) {
		adapter = flowpackageadapter;
	}

	@Override
	public void onInfo(String data, String result_code, String reason) {
		if ("0".equals(result_code)) {
			Toast.makeText(
					adapter.activity,
					StringResources
							.getString(R.string.communicate_flow_order_submit_success),
					Toast.LENGTH_SHORT).show();
		} else if ("1".equals(result_code)) {
			(new AppUtils(adapter.activity)).logoutToLogin();
		} else if ("2".equals(result_code)) {
			(new AppUtils(adapter.activity)).logoutToLogin();
		} else {
			Toast.makeText(
					adapter.activity,
					StringResources
							.getString(R.string.communicate_flow_order_submit_failed),
					Toast.LENGTH_SHORT).show();
		}
	}
}
