/*
 * Handles the response that creates a payment order. On result code "0" it stores the returned
 * `sessionId` and opens a PayConfirmDialogBuilder dialog showing the phone number, the amount, the
 * account name and the stored value. Other codes show the server message, or a generic retry
 * message when the message is empty.
 */
package unnamed;

import android.view.Gravity;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.communicate.comm.PayPhoneBillActivity;

import org.json.JSONObject;

public class PayOrderCallback implements ResponseCallback {
	
	final PayPhoneBillActivity activity;
	public PayOrderCallback(PayPhoneBillActivity paramPayPhoneBillActivity) {
		this.activity = paramPayPhoneBillActivity;
	}

	@Override
	public void onInfo(String json, String resultCode, String resultMessage) {
		if ("0".equals(resultCode)) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				// The `sessionId` is kept through setProvinceName and is what setProvince later
				// receives.
				PayPhoneBillActivity.setProvinceName(activity, jsonObject.getString("sessionId"));
				// The amount is boxed to Integer so that it can fill the format string together
				// with the phone number.
				String confirmText = String.format(StringResolver.getString(R.string.life_payphone_bill_confirm), PayPhoneBillActivity
						.getPhoneNumber(activity), Integer.valueOf(PayPhoneBillActivity.getAmount(activity)));
				
				PayConfirmDialogBuilder dialog = new PayConfirmDialogBuilder(activity, 1, PayPhoneBillActivity.getHandler(activity));
				dialog.setMessage(confirmText)
				      .setAmountText(PayPhoneBillActivity.getPayAmountText(activity))
				      .setAccount(PayPhoneBillActivity.getAccount(activity).getName())
				      .setProvince(PayPhoneBillActivity.getProvinceName(activity)).create().show();
			} catch (Exception e) {
				// A parse or dialog error is only printed, so the user sees no dialog and no
				// toast.
				e.printStackTrace();
			}
		} else {
			if (!resultMessage.equals("")) {
				Toast toast = Toast.makeText(activity.getApplicationContext(), resultMessage,
						Toast.LENGTH_SHORT);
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
