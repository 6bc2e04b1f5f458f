/*
 * Handles the response that configures the pay screen. On result code "0" it parses the JSON and
 * passes `discount`, the URLs and the low and high amount limits to the activity. `adImgUrl` is
 * loaded into the help icon when present. Any other code shows the server message, or a generic
 * network error when the message is empty, as a centred toast.
 */
package unnamed;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.communicate.comm.PayPhoneBillActivity;

import org.json.JSONObject;

public class DiscountCallback implements ResponseCallback {
	
	final PayPhoneBillActivity activity;
	public DiscountCallback(PayPhoneBillActivity paramPayPhoneBillActivity) {
		this.activity = paramPayPhoneBillActivity;
	}

	@Override
	public void onInfo(String json, String resultCode, String resultMessage) {
		if ("0".equals(resultCode)) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				// The `discount` number is narrowed to float before it is stored through
				// setFontSize.
				PayPhoneBillActivity.setFontSize(activity, (float)jsonObject.getDouble("discount"));
				
				if("".equals(jsonObject.getString("chargeRemarkUrl"))) {
					
				}
				PayPhoneBillActivity.setRulesUrl(activity, jsonObject.getString("chargeRemarkUrl"));
				PayPhoneBillActivity.setAreaCode(activity, jsonObject.getString("adImgUrl"));
				PayPhoneBillActivity.setHelpUrl(activity, jsonObject.getString("adUrl"));
				// The icon is made visible and loaded only when the stored `adImgUrl` is
				// non-empty, so a blank value leaves it as it was.
				if (!TextUtils.isEmpty(PayPhoneBillActivity.getAreaCode(activity))) {
					PayPhoneBillActivity.getHelpIcon(activity).setVisibility(View.VISIBLE);
					PayPhoneBillActivity.getImageLoader(activity).displayImage(PayPhoneBillActivity.getAreaCode(activity),
							PayPhoneBillActivity.getHelpIcon(activity), PayPhoneBillActivity.getImageOptions(activity));
				}
				PayPhoneBillActivity.setRulesUrl(activity, jsonObject.getString("chargeRemarkUrl"));
				// Limits are read last; a missing key earlier throws JSONException and leaves them
				// unset while keeping the values already stored.
				PayPhoneBillActivity.setMinAmount(activity, jsonObject.getInt("lowLimit"));
				PayPhoneBillActivity.setMaxAmount(activity, jsonObject.getInt("highLimit"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// An empty message is replaced by the generic retry string, so the user always sees
			// some text.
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
