/*
 * Fills the shared detail data of LifePaymentDetailActivity from a JSON payment-detail response,
 * then asks the activity to update its views. On errCode "0" it copies the top-level fields into
 * the info object and the note. It then appends one entry per periodList item to periods and one
 * item per prizeList item to prizes, which PayDetailAdapter and PayRecordAdapter read. Error codes
 * "1" and "2" call logoutToLogin. Any other code, or any exception, shows a parse-error toast, and
 * the wording changes when the activity's pay flag is "1".
 */
package unnamed;

import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.mine.LifePaymentDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayDetailResponseCallback implements StringTripleListener {
	final LifePaymentDetailActivity activity;
	
    public PayDetailResponseCallback(final LifePaymentDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onInfo(String json, String errCode, String errDetail) {
		final LifePaymentDetailActivity act = activity;
		try {
			// Success is decided by errCode alone, and the body is parsed only on "0".
			if ("0".equals(errCode)) {
				// Each info field below takes its key's value when present and otherwise a
				// default. A value left by an earlier response is therefore always overwritten.
				JSONObject jsonObj = new JSONObject(json);
				
				// top info
				if (jsonObj.has("account") && null != jsonObj.getString("account")) {
					LifePaymentDetailActivity.getData(act).info.account = jsonObj.getString("account");
				} else {
					LifePaymentDetailActivity.getData(act).info.account = "";
				}
				if (jsonObj.has("accountName") && null != jsonObj.getString("accountName")) {
					LifePaymentDetailActivity.getData(act).info.accountName = jsonObj.getString("accountName");
				} else {
					LifePaymentDetailActivity.getData(act).info.accountName = "";
				}
				if (jsonObj.has("address") && null != jsonObj.getString("address")) {
					LifePaymentDetailActivity.getData(act).info.address = jsonObj.getString("address");
				} else {
					LifePaymentDetailActivity.getData(act).info.address = "";
				}
				if (jsonObj.has("companyName") && null != jsonObj.getString("companyName")) {
					LifePaymentDetailActivity.getData(act).info.companyName = jsonObj.getString("companyName");
				} else {
					LifePaymentDetailActivity.getData(act).info.companyName = "";
				}
				if (jsonObj.has("payment") && null != jsonObj.getString("payment")) {
					LifePaymentDetailActivity.getData(act).info.payment = jsonObj.getString("payment");
				} else {
					// payment alone defaults to "0" rather than an empty string.
					LifePaymentDetailActivity.getData(act).info.payment = "0";
				}
				if (jsonObj.has("payTime") && null != jsonObj.getString("payTime")) {
					LifePaymentDetailActivity.getData(act).info.payTime = jsonObj.getString("payTime");
				} else {
					LifePaymentDetailActivity.getData(act).info.payTime = "";
				}
				if (jsonObj.has("payType") && null != jsonObj.getString("payType")) {
					LifePaymentDetailActivity.getData(act).info.payType = jsonObj.getString("payType");
				} else {
					LifePaymentDetailActivity.getData(act).info.payType = "";
				}
				if (jsonObj.has("type") && null != jsonObj.getString("type")) {
					LifePaymentDetailActivity.getData(act).info.type = jsonObj.getString("type");
				} else {
					LifePaymentDetailActivity.getData(act).info.type = "";
				}
				if (jsonObj.has("period") && null != jsonObj.getString("period")) {
					LifePaymentDetailActivity.getData(act).info.period = jsonObj.getString("period");
				} else {
					LifePaymentDetailActivity.getData(act).info.period = "";
				}
				if (jsonObj.has("isFinished") && null != jsonObj.getString("isFinished")) {
					LifePaymentDetailActivity.getData(act).info.isFinished = jsonObj.getString("isFinished");
				} else {
					LifePaymentDetailActivity.getData(act).info.isFinished = "";
				}
				
				// note
				if (jsonObj.has("note") && null != jsonObj.getString("note")) {
					LifePaymentDetailActivity.getData(act).note = jsonObj.getString("note");
				} else {
					LifePaymentDetailActivity.getData(act).note = "";
				}
				
				// periods
				JSONArray jsonArray = jsonObj.getJSONArray("periodList");
				// getJSONArray throws if periodList or prizeList is missing, which skips the view
				// updates, though the info fields set above keep their new values. Entries are
				// appended without clearing, so a second successful response adds after the first.
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.getJSONObject(i);
					final PaymentSummaryEntry entry = new PaymentSummaryEntry();
					// Keys map to fields exactly as written: periodName goes into amount,
					// periodStatus into date and periodTime into name.
					entry.amount = obj.getString("periodName");
					entry.date = obj.getString("periodStatus");
					entry.name = obj.getString("periodTime");
					LifePaymentDetailActivity.getData(act).periods.add(entry);
				}
				
				// prizes
				JSONArray jsonPrizes = jsonObj.getJSONArray("prizeList");
				for (int i = 0; i < jsonPrizes.length(); i++) {
					JSONObject obj = jsonPrizes.getJSONObject(i);
					final PaymentSummaryItem item = new PaymentSummaryItem();
					// Prize keys map the same way: prizeTime is stored as amount, prizeValue as
					// date and prizeUnit as status. PayRecordAdapter shows amount followed by the
					// gold unit.
					item.name = obj.getString("prizeName");
					item.amount = obj.getString("prizeTime");
					item.date = obj.getString("prizeValue");
					item.status = obj.getString("prizeUnit");
					LifePaymentDetailActivity.getData(act).prizes.add(item);
				}
				
				// update view
				LifePaymentDetailActivity.updateDetailViews(act);
				// Both update calls run only after every field and both lists have been filled. An
				// exception anywhere above skips them.
				LifePaymentDetailActivity.updatePeriodViews(act);
			} else {
				if ("1".equals(errCode)) {
	            	AppUtils appUtils = new AppUtils(act);
	            	appUtils.logoutToLogin();
	            } else if ("2".equals(errCode)) {
	            	AppUtils appUtils = new AppUtils(act);
	            	appUtils.logoutToLogin();
	            } else {
					// The recharge wording is used only when the pay flag equals "1". A null flag
					// keeps the plain parse-error message.
					String errMsg = StringResources.getString(R.string.json_parse_error);
					if (null != LifePaymentDetailActivity.getPayFlag(act) && LifePaymentDetailActivity.getPayFlag(act).equals("1")) {
						errMsg = StringResources.getString(R.string.parse_error_and_recharge);
					}
	            	Toast.makeText(act, errMsg, Toast.LENGTH_SHORT).show();
	            }
			}
		} catch (Exception e) {
			// Exceptions such as a malformed body or a missing required key choose the message the
			// same way as a non-zero code, but never log out.
			String errMsg = StringResources.getString(R.string.json_parse_error);
			if (null != LifePaymentDetailActivity.getPayFlag(act) && LifePaymentDetailActivity.getPayFlag(act).equals("1")) {
				errMsg = StringResources.getString(R.string.parse_error_and_recharge);
			}
			Toast.makeText(act, errMsg, Toast.LENGTH_SHORT).show();
		}
	}
}
