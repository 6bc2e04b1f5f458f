/*
 * Fills the query result screen from a card query reply. On status "0" in info2, info1 is parsed
 * as JSON for the balance and last-used date, both buttons are enabled and refreshBindButton is
 * called. Listeners are then notified through EventBroadcaster when search_type is 1. Any other
 * status shows a centred error toast and turns both buttons fully off.
 */
package unnamed;

import android.view.Gravity;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBusQueryResultActivity;

import org.json.JSONObject;

/**
 * 对卡查询结果的处理
 *
 */
public class QueryResultCallback implements StringTripleListener {
    final ServiceBusQueryResultActivity activity;
	final String accountNumber;

	public QueryResultCallback(ServiceBusQueryResultActivity activity, String accountNumber) {
		this.activity = activity;
		this.accountNumber = accountNumber;
	}

	@Override
	public void onInfo(String info1, String info2, String info3) {
		Toast toast;
		if ("0".equals(info2)) {
			JSONObject jsonTicket;
			
			try {
				jsonTicket = new JSONObject(info1);
				ServiceBusQueryResultActivity.getInfoView(activity).setText(accountNumber);
				// balance is parsed as a double, divided by 100 and turned into text by
				// concatenation, so "1250" shows as 12.5 and "1200" as 12.0.
				ServiceBusQueryResultActivity.getAccountView(activity).setText(
						"" + Double.parseDouble(jsonTicket.getString("balance"))
								/ 100);
				ServiceBusQueryResultActivity.getStatusView(activity).setText(
						TimeUtil.formatDate(jsonTicket
								.getString("lastUsedDate")));
                ServiceBusQueryResultActivity.getQueryButton(activity).setEnabled(true);
                ServiceBusQueryResultActivity.getBindButton(activity).setEnabled(true);
				ServiceBusQueryResultActivity.refreshBindButton(activity, accountNumber);
			} catch (Exception e) {
				// A parse or view failure returns early, so the broadcast step below is skipped.
				e.printStackTrace();
				return;
			}
			
			try{
			if (activity.getIntent().getExtras() != null) {
				// Bundle.getInt gives 0 for a missing key, so only an explicit search_type of 1
				// triggers the broadcast.
				if (activity.getIntent().getExtras().getInt("search_type") != 1) {
					
				} else {
					EventBroadcaster.notifyListeners();
				}
				
			}
			}catch(Exception e){
				
			}
		} else {
			toast = Toast.makeText(activity.getApplicationContext(),
					StringResources.getString(R.string.service_bus_card_query_error_code0),
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
            // Enabled, clickable and focusable are all cleared, so neither button can be used or
            // take focus.
            ServiceBusQueryResultActivity.getBindButton(activity).setEnabled(false);
            ServiceBusQueryResultActivity.getBindButton(activity).setClickable(false);
            ServiceBusQueryResultActivity.getBindButton(activity).setFocusable(false);
            ServiceBusQueryResultActivity.getQueryButton(activity).setEnabled(false);
            ServiceBusQueryResultActivity.getQueryButton(activity).setClickable(false);
            ServiceBusQueryResultActivity.getQueryButton(activity).setFocusable(false);
		}
	}
}
