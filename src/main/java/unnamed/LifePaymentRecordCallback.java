/*
 * Handles the server reply for the payment record list. On result type "0" it parses each entry of
 * "itemList" into a LifePaymentRecordModel and appends it to activity.records as a type-0 item. It
 * also adds each payment to activity.totalAmount, then refreshes recordAdapter and animates the
 * total. Types "1" and "2" send the user back to login, and any other type shows a read-failure
 * toast. The finally block then swaps between the empty image and the list according to whether
 * records is empty.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.mine.LifePaymentRecordActivity;
import com.jx.cmcc.ict.ibelieve.model.mine.LifePaymentRecordModel;
import com.jx.cmcc.ict.ibelieve.model.mine.SectionListItem;

import org.json.JSONArray;
import org.json.JSONObject;

public class LifePaymentRecordCallback implements StringTripleListener {

	final LifePaymentRecordActivity activity;

	public LifePaymentRecordCallback(LifePaymentRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInfo(String result, String resultType, String resultMessage) {
		try {
			// Records are appended and totalAmount is accumulated; neither is reset here.
			if ("0".equals(resultType)) {
				JSONObject object = new JSONObject(result);
				JSONArray array = object.getJSONArray("itemList");

				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObject = array.getJSONObject(i);
					LifePaymentRecordModel model = new LifePaymentRecordModel();
					// getString throws when a key is missing, which ends the loop; entries already
					// appended stay in the list. Only payType is optional and defaults to "".
					model.account = jsonObject.getString("account");
					model.accountName = jsonObject.getString("accountName");
					model.payTime = jsonObject.getString("payTime");
					model.payment = jsonObject.getString("payment");
					model.type = jsonObject.getString("type");
					model.companyName = jsonObject.getString("companyName");
					model.address = jsonObject.getString("address");
					if (jsonObject.has("payType")) {
						model.payType = jsonObject.getString("payType");
					} else {
						model.payType = "";
					}
					model.period = jsonObject.getString("period");
					model.snid = jsonObject.getString("snid");
					model.isFinished = jsonObject.getString("isFinished");

					SectionListItem record = new SectionListItem(model, 0);
					activity.records.add(record);

					// A payment that does not parse counts as 0 toward the total, but its record
					// is still listed; "12.5" adds 12.5, and "abc" adds 0.
					float payAmount = 0;
					try {
						payAmount = Float.parseFloat(model.payment);
					} catch (Exception e) {
					}

					activity.totalAmount = activity.totalAmount + payAmount;
				}

				activity.recordAdapter.notifyDataSetChanged();
				activity.totalAmountText.withNumber(activity.totalAmount).start();
            } else if ("1".equals(resultType)) {
            	new AppUtils(activity).logoutToLogin();

            } else if ("2".equals(resultType)) {
            	new AppUtils(activity).logoutToLogin();
    		} else {
				Toast.makeText(activity,
						StringResources.getString(R.string.read_data_failed),
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			// Shows whatever was appended before the failure, so partial results appear together
			// with the error toast.
			activity.recordAdapter.notifyDataSetChanged();
			activity.totalAmountText.withNumber(activity.totalAmount).start();
			Toast.makeText(activity,
					StringResources.getString(R.string.read_data_failed),
					Toast.LENGTH_SHORT).show();
		} finally {
			// Runs on every path, including logout and failure; a null records list takes the else
			// branch and shows the list.
			if (activity.records != null && activity.records.size() == 0) {
				activity.mEmptyImage.setVisibility(View.VISIBLE);
				activity.recordList.setVisibility(View.GONE);
			} else {
				activity.mEmptyImage.setVisibility(View.GONE);
				activity.recordList.setVisibility(View.VISIBLE);
			}
		}
	}
}
