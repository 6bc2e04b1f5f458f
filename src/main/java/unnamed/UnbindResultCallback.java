/*
 * Handles the reply to an unbind request. An empty first value is reported as a network failure;
 * otherwise value2 is the result code and value3 the server message.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class UnbindResultCallback implements StringTripleListener {
	final DriverLicenseFragment fragment;


	UnbindResultCallback(DriverLicenseFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onInfo(String value, String value2, String value3) {

		if (TextUtils.isEmpty(value)) {
			Toast.makeText(fragment.getActivity(), "网络连接失败，请稍候再试",
					Toast.LENGTH_SHORT).show();
		} else {
			// On "0" both input fields are cleared, the unbound layout replaces the bound one and
			// PunishState.hasIllegalResult is reset; "-2" shows the server text.
			if ("0".equals(value2)) {
				fragment.idEdit.setText("");
				fragment.recordNumEdit.setText("");
				fragment.unboundLayout.setVisibility(View.VISIBLE);
				fragment.boundLayout.setVisibility(View.GONE);
				PunishState.hasIllegalResult = false;
				Toast.makeText(fragment.getActivity(), "解除绑定成功",
						Toast.LENGTH_SHORT).show();
			} else if ("-2".equals(value2)) {
				Toast.makeText(fragment.getActivity(), value3, Toast.LENGTH_SHORT)
						.show();
			} else if ("1".equals(value2)) {
				new AppUtils(fragment.getActivity()).logoutToLogin();
			} else if ("2".equals(value2)) {
				new AppUtils(fragment.getActivity()).logoutToLogin();
			} else {
				Toast.makeText(fragment.getActivity(), "解除绑定失败",
						Toast.LENGTH_SHORT).show();
			}
		}

	}
}
