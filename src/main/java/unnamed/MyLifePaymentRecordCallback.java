/*
 * Handles the server reply for this activity's payment records. On result type "0" it parses each
 * "itemList" entry into a LifePaymentRecordModel, appends it as a type-0 SectionListItem and adds
 * its payment to the running total through the activity's getters and setters. It then refreshes
 * recordAdapter and animates the total. Types "1" and "2" send the user back to login, and others
 * show a read-failure toast. The finally block swaps between emptyLayout and the list according to
 * whether records is empty.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.mine.MyLifePaymentRecordActivity;
import com.jx.cmcc.ict.ibelieve.model.mine.LifePaymentRecordModel;
import com.jx.cmcc.ict.ibelieve.model.mine.SectionListItem;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyLifePaymentRecordCallback implements StringTripleListener {

	final MyLifePaymentRecordActivity activity;

	public MyLifePaymentRecordCallback(MyLifePaymentRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInfo(String result, String resultType, String resultMessage) {
		try {
			// Records are appended and the total accumulated, neither being reset here; period,
			// snid and isFinished are not read from the reply.
			if ("0".equals(resultType)) {
				JSONObject object = new JSONObject(result);
				JSONArray array = object.getJSONArray("itemList");

				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObject = array.getJSONObject(i);
					LifePaymentRecordModel model = new LifePaymentRecordModel();
					// getString throws on a missing key, ending the loop; only payType is optional
					// and defaults to "".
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

					SectionListItem record = new SectionListItem(model, 0);
					activity.getRecords().add(record);

					// A payment that does not parse adds 0 to the total while its record stays
					// listed; "8.2" adds 8.2, and "x" adds 0.
					float payAmount = 0;
					try {
						payAmount = Float.parseFloat(model.payment);
					} catch (Exception e) {
					}

					// The running total is read and written back through getTotalAmount and
					// setTotalAmount.
					activity.setTotalAmount(activity.getTotalAmount() + payAmount);
				}

				activity.recordAdapter.notifyDataSetChanged();
				activity.getTotalAmountText().withNumber(activity.getTotalAmount()).start();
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
			// On failure, records appended before the error are shown, but the total is not
			// animated on this path.
			activity.recordAdapter.notifyDataSetChanged();
			Toast.makeText(activity,
					StringResources.getString(R.string.read_data_failed),
					Toast.LENGTH_SHORT).show();
		} finally {
			// Runs on every path; a null records list takes the else branch and shows the list.
			if (activity.getRecords() != null
					&& activity.getRecords().size() == 0) {
				activity.emptyLayout.setVisibility(View.VISIBLE);
				activity.recordList.setVisibility(View.GONE);
			} else {
				activity.emptyLayout.setVisibility(View.GONE);
				activity.recordList.setVisibility(View.VISIBLE);
			}
		}
	}
}
