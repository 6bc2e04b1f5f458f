/*
 * Handles the driver-license query reply for DriverLicenseFragment. On code "0" with a body, it
 * parses each resultList entry into a DriverLicense, shows it, stores it in PunishState and swaps
 * the two layouts. Other codes toast a message and reset the layouts, or send the user back to
 * login.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.DriverLicense;

import org.json.JSONArray;
import org.json.JSONObject;

class DriverLicenseCallback implements StringTripleListener {
	final DriverLicenseFragment fragment;

	DriverLicenseCallback(DriverLicenseFragment paramDriverLicenseFragment) {
		this.fragment = paramDriverLicenseFragment;
	}

	@Override
	public void onInfo(String result, String code,
			String message) {
		try {
			// Success needs both code "0" and a non-empty body; "0" with an empty body falls
			// through to the generic failure branch at the end.
			if ("0".equals(code) && !TextUtils.isEmpty(result)) {
				JSONArray localJSONArray = new JSONObject(result)
						.getJSONArray("resultList");
				for (int i = 0; i < localJSONArray.length(); i++) {
					JSONObject localJSONObject = localJSONArray
							.getJSONObject(i);
					// A new DriverLicense is assigned to the shared field for each entry, so with
					// several entries the last one is what stays shown and stored.
					fragment.license = new DriverLicense();
					fragment.license.setIdentification(localJSONObject
							.getString("identification"));
					fragment.license.setRecordNum(localJSONObject
							.getString("recordNum"));
					fragment.license.setPermitType(localJSONObject
							.getString("permitType"));
					fragment.license.setIdStatus(localJSONObject
							.getString("idStatus"));
					fragment.license.setIssuer(localJSONObject
							.getString("issuer"));
					fragment.license.setAddress(localJSONObject
							.getString("address"));
					fragment.license.setLinkPhone(localJSONObject
							.getString("linkPhone"));
					fragment.license.setName(localJSONObject
							.getString("name"));
					fragment.license.setExpireDate(localJSONObject
							.getString("expireDate"));
					fragment.license.setTotalScore(localJSONObject
							.getString("totalScore"));
					fragment.license.setBindId(localJSONObject
							.getString("bindid"));
					fragment.license.setIsSelf(localJSONObject
							.getString("isself"));
					fragment.showLicense(fragment.license);
					// With a license shown, the unbind button is made visible (0), boundLayout is
					// hidden (8) and unboundLayout is shown.
					fragment.unbindButton.setVisibility(0);
					PunishState.getInstance().setDriverLicense(
							fragment.license);
					PunishState.hasIllegalResult = true;
					fragment.boundLayout.setVisibility(8);
					fragment.unboundLayout.setVisibility(0);
				}
			} else if ("-2".equals(code)) {
				// For "-2" the server's own message is shown and the layouts go back to
				// boundLayout visible, unboundLayout gone.
				Toast.makeText(fragment.getActivity(),
						message, 0).show();
				this.fragment.boundLayout.setVisibility(0);
				this.fragment.unboundLayout.setVisibility(8);
			} else if ("1".equals(code)) {
				// Codes "1" and "2" both log the user out to the login screen.
				new AppUtils(fragment.getActivity()).logoutToLogin();
			} else if ("2".equals(code)) {
				new AppUtils(fragment.getActivity()).logoutToLogin();
			} else {
				Toast.makeText(fragment.getActivity(),
						"查询驾照信息失败", 0).show();
				this.fragment.boundLayout.setVisibility(0);
				this.fragment.unboundLayout.setVisibility(8);
			}
		} catch (Exception localException) {
			// A parse error, such as a missing key, only toasts the failure text; layouts and any
			// entries already applied stay as they are.
			localException.printStackTrace();
			Toast.makeText(fragment.getActivity(),
					"查询驾照信息失败", 0).show();
		}
	}
}
