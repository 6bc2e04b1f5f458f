/*
 * Handles the server reply to a license bind request, where value2 is the result code and value3
 * the server's message. A "0" code shows a success toast and calls the fragment's queryBinding so
 * the bound license is fetched again.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

class BindResultCallback2 implements StringTripleListener {
	final DriverLicenseFragment fragment;


	BindResultCallback2(DriverLicenseFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onInfo(String value, String value2, String value3) {
		Message message = new Message();
		message.what = 2;
		Bundle data = new Bundle();
		data.putString("resultCode", value2);
		data.putString("resultMsg", value3);
		message.setData(data);
		// A "-2" code shows the server's own message text; any other code, including null, falls
		// through to the generic failure toast.
		if ("0".equals(value2)) {
			Toast.makeText(fragment.getActivity(), "绑定成功", Toast.LENGTH_SHORT).show();
			fragment.queryBinding();
		} else if ("-2".equals(value2)) {
			Toast.makeText(fragment.getActivity(), value3, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(fragment.getActivity(), "绑定失败",
					Toast.LENGTH_SHORT).show();
		}
	}
}
