/*
 * Handles the response to the outstanding-fee lookup for the number being paid. On result code "0"
 * it shows the payee's name, stores the city and owed fee, sets the minimum-fee hint and refreshes
 * the submit button. A parse failure or a non-zero code ends in a centred toast.
 */
package unnamed;

import android.view.Gravity;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.communicate.comm.PayPhoneBillActivity;

import org.json.JSONObject;

public class OweFeeCallback implements ResponseCallback {
	final PayPhoneBillActivity activity;
	public OweFeeCallback(PayPhoneBillActivity paramPayPhoneBillActivity) {
		this.activity = paramPayPhoneBillActivity;
	}

	@Override
	public void onInfo(String json, String resultCode, String resultMessage) {
		// The flag is cleared before any branch, so a new lookup can start whether this one
		// succeeded, failed or threw.
		PayPhoneBillActivity.requesting = false;
		if ("0".equals(resultCode)) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				PayPhoneBillActivity.setPayeeName(activity, jsonObject.getString("name"));
				// The name label is replaced only while it still shows the placeholder string, so
				// a name the user already sees is kept.
				if (StringResolver.getString(R.string.life_bill_name).equals(PayPhoneBillActivity.getNameLabel(activity).getText())) {
					PayPhoneBillActivity.getNameLabel(activity).setText(PayPhoneBillActivity.getPayeeName(activity));
				}
				PayPhoneBillActivity.setCity(activity, jsonObject.getString("city"));
				PayPhoneBillActivity.setMinPayAmount(activity, jsonObject.getDouble("oweFee"));
				// A positive `oweFee` such as 12.5 fills the format string; zero or less clears
				// the label.
				if (PayPhoneBillActivity.getMinPayAmount(activity) > 0) {
					PayPhoneBillActivity.getFeeLabel(activity).setText(
							String.format(StringResolver.getString(R.string.life_payphone_bill_min_fee),
									Double.valueOf(PayPhoneBillActivity.getMinPayAmount(activity))));

				} else {
					PayPhoneBillActivity.getFeeLabel(activity).setText("");
				}
				// Runs after the minimum is stored, since the button state is refreshed from it.
				PayPhoneBillActivity.refreshSubmitButton(activity);
			} catch (Exception e) {
				// A JSON or format error ends with the generic retry toast, and the button is not
				// refreshed.
				e.printStackTrace();
				Toast toast = Toast.makeText(
						activity.getApplicationContext(),
						StringResolver.getString(R.string.network_error_retry),
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		} else {
			if (!resultMessage.equals("")) {
				Toast toast = Toast.makeText(activity.getApplicationContext(), resultMessage, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				Toast toast = Toast.makeText(
						activity.getApplicationContext(),
						StringResolver.getString(R.string.network_error_retry),
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
	}
}
