/*
 * Parses the server's pay-type list into TicketPayType objects and appends them to the activity's
 * list, then asks the activity to redraw its pay-type views. An empty body, a non-zero code or a
 * parse failure shows a server-error toast instead.
 */
package unnamed;

import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceTransportTicketOrderToPayActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class TicketPayTypeCallback implements StringTripleListener  {
	
	final ServiceTransportTicketOrderToPayActivity activity;

	public TicketPayTypeCallback(ServiceTransportTicketOrderToPayActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onInfo(String strinfo, String code, String e) {
		try {
			if (!"".equals(strinfo)) {
				try {
					JSONObject jsonobject = new JSONObject(strinfo);
					// The value is not used, but a missing resultMsg key throws here and leads to
					// the error toast.
					jsonobject.getString("resultMsg");
					
					if (code.equals("0") ) {
						JSONArray payTypeArray = jsonobject.getJSONArray("resultList");
						// Entries are added one at a time, and the list is not cleared here. If a
						// later entry fails to parse, the earlier ones stay in the list and the
						// refresh below is skipped.
						for (int i = 0; i < payTypeArray.length(); i++) {
							TicketPayType payType = new TicketPayType(activity);
							payType.code = payTypeArray.getJSONObject(i).getString("paytype");
							payType.name = payTypeArray.getJSONObject(i).getString("paytypename");
							payType.type = payTypeArray.getJSONObject(i).getString("type");
							ServiceTransportTicketOrderToPayActivity.getPayTypes(activity).add(payType);
						}
						// Runs only after every entry has parsed.
						ServiceTransportTicketOrderToPayActivity.refreshPayTypeViews(activity);
					} else {
						Toast.makeText(activity.getApplicationContext(), StringResources.getString(R.string.server_exception), Toast.LENGTH_LONG).show();
					}
				} catch (Exception e2) {
					Toast.makeText(activity.getApplicationContext(), StringResources.getString(R.string.server_exception), Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(activity.getApplicationContext(), StringResources.getString(R.string.server_exception), Toast.LENGTH_LONG).show();
			}
		} catch (Exception e2){
			e2.printStackTrace();
		}
	}
	
}
