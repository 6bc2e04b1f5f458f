/*
 * Fills the payment-detail model held by CommunicationPaymentDetailActivity from a response with
 * code "0". Eleven scalar fields are copied with fallbacks, then periodList and prizeList become
 * PaymentRecordEntry and PaymentRecordItem objects, and the activity refreshes its selected index
 * and views. Codes "1" and "2" log out to login. Any other code, and any exception while parsing,
 * shows a failure toast whose text depends on the activity's from value.
 */
package unnamed;

import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.mine.CommunicationPaymentDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaymentDetailCallback3 implements StringTripleListener {

	final CommunicationPaymentDetailActivity activity;
	
	public PaymentDetailCallback3(CommunicationPaymentDetailActivity pActivity)
	{
		activity = pActivity;
	}
	
	@Override
	public void onInfo(String arg0, String arg1, String arg2)
	{
		try
		{
			if("0".equals(arg1))
			{
				JSONObject json = new JSONObject(arg0);
			
				// has() is true for a key mapped to JSON null, and getString then gives the text
				// "null" rather than the empty fallback.
				if(json.has("chargeCellphone") && json.getString("chargeCellphone") != null)
				{
					CommunicationPaymentDetailActivity.getDetail(activity).detail.account = json.getString("chargeCellphone");
				}
				else
				{
					CommunicationPaymentDetailActivity.getDetail(activity).detail.account = "";
				}
	
				if(json.has("name") && json.getString("name") != null)
				{
					CommunicationPaymentDetailActivity.getDetail(activity).detail.accountName = json.getString("name");
				}
				else
				{
					CommunicationPaymentDetailActivity.getDetail(activity).detail.accountName = "";
				}
				
				if(json.has("address") && json.getString("address") != null)
				{
					CommunicationPaymentDetailActivity.getDetail(activity).detail.address = json.getString("address");
				}
				else
				{
					CommunicationPaymentDetailActivity.getDetail(activity).detail.address = "";
				}
				
				if(json.has("companyName") && json.getString("companyName") != null)
				{
					CommunicationPaymentDetailActivity.getDetail(activity).detail.companyName = json.getString("companyName");
				}
				else
				{
					CommunicationPaymentDetailActivity.getDetail(activity).detail.companyName = "";
				}
				
				if(json.has("chargeFee") && json.getString("chargeFee") != null)
				{
					CommunicationPaymentDetailActivity.getDetail(activity).detail.payment = json.getString("chargeFee");
				}
				else
				{
					// A missing chargeFee defaults to "0" rather than an empty string, unlike the
					// other fields.
					CommunicationPaymentDetailActivity.getDetail(activity).detail.payment = "0";
				}
				
				if(json.has("payTime") && json.getString("payTime") != null)
				{
					CommunicationPaymentDetailActivity.getDetail(activity).detail.payTime = json.getString("payTime");
				}
				else
				{
					CommunicationPaymentDetailActivity.getDetail(activity).detail.payTime = "";
				}
				
				if(json.has("payType") && json.getString("payType") != null)
				{
					CommunicationPaymentDetailActivity.getDetail(activity).detail.payType = json.getString("payType");
				}
				else
				{
					CommunicationPaymentDetailActivity.getDetail(activity).detail.payType = "";
				}
				
				if(json.has("type") && json.getString("type") != null)
				{
					CommunicationPaymentDetailActivity.getDetail(activity).detail.type = json.getString("type");
				}
				else
				{
					CommunicationPaymentDetailActivity.getDetail(activity).detail.type = "";
				}
				
				if(json.has("period") && json.getString("period") != null)
				{
					CommunicationPaymentDetailActivity.getDetail(activity).detail.period = json.getString("period");
				}
				else
				{
					CommunicationPaymentDetailActivity.getDetail(activity).detail.period = "";
				}
				
				if(json.has("isFinished") && json.getString("isFinished") != null)
				{
					CommunicationPaymentDetailActivity.getDetail(activity).detail.isFinished = json.getString("isFinished");
				}
				else
				{
					CommunicationPaymentDetailActivity.getDetail(activity).detail.isFinished = "";
				}
				
				if(json.has("note") && json.getString("note") != null)
				{
					// note is stored on the detail object itself, not on its inner detail record.
					CommunicationPaymentDetailActivity.getDetail(activity).note = json.getString("note");
				}
				else
				{
					CommunicationPaymentDetailActivity.getDetail(activity).note = "";
				}
				
				// Both arrays are required: if either is missing the call throws into the catch
				// after the scalar fields are already written, leaving the model partly filled.
				JSONArray periodList = json.getJSONArray("periodList");
				for(int i = 0; i < periodList.length(); i++)
				{
					JSONObject period = periodList.getJSONObject(i);
					PaymentRecordEntry record = new PaymentRecordEntry();
					record.periodName = period.getString("periodName");
					record.periodStatus = period.getString("periodStatus");
					record.periodTime = period.getString("periodTime");
					// Entries are appended, so a second response adds to earlier periods and
					// prizes unless something clears them first.
					CommunicationPaymentDetailActivity.getDetail(activity).periods.add(record);
				}
				
				JSONArray prizeList = json.getJSONArray("prizeList");
				for(int i = 0; i < prizeList.length(); i++)
				{
					JSONObject prize = prizeList.getJSONObject(i);
					PaymentRecordItem record = new PaymentRecordItem();
					record.prizeName = prize.getString("prizeName");
					record.prizeTime = prize.getString("prizeTime");
					record.prizeValue = prize.getString("prizeValue");
					record.prizeUnit = prize.getString("prizeUnit");
					CommunicationPaymentDetailActivity.getDetail(activity).prizes.add(record);
				}
				
				// Runs only after both lists are filled, so the views see the whole model.
				CommunicationPaymentDetailActivity.refreshSelectedIndex(activity);
				CommunicationPaymentDetailActivity.refreshViews(activity);
			}
			else if("1".equals(arg1))
			{
				new AppUtils(
						 activity)
							.logoutToLogin();
			}
			else if("2".equals(arg1))
			{
				new AppUtils(
						 activity)
							.logoutToLogin();
			}
			else
			{
				// A from value equal to "1" picks the telefare wording; null or any other value
				// keeps the payment wording.
				String text = StringResources
						.getString(R.string.get_payment_detail_failure);
				if (CommunicationPaymentDetailActivity.getFrom(activity) != null && CommunicationPaymentDetailActivity.getFrom(activity).equals("1"))
				{
					text = StringResources
							.getString(R.string.get_telefare_detail_failure);
				}
				Toast.makeText(activity, text,
						Toast.LENGTH_SHORT).show();
			}
		}
		catch (Exception e)
		{
			// The catch makes the same choice of text, so to the user a parse error reads the same
			// as a bad code.
			String text = StringResources
					.getString(R.string.get_payment_detail_failure);
			if (CommunicationPaymentDetailActivity.getFrom(activity) != null && CommunicationPaymentDetailActivity.getFrom(activity).equals("1"))
			{
				text = StringResources
						.getString(R.string.get_telefare_detail_failure);
			}
			Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
		}
	}
}
