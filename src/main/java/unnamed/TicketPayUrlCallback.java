/*
 * Takes the payment URL from the server's answer for the pay type chosen at construction and hands
 * both to the activity to open the pay page. An empty body, a non-zero code or a JSON error shows
 * a server-error toast.
 */
package unnamed;

import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceTransportTicketOrderToPayActivity;

import org.json.JSONObject;

public class TicketPayUrlCallback implements StringTripleListener  {
	
	final ServiceTransportTicketOrderToPayActivity activity;
	/**
	 * This is the pay type the user chose; it is passed on unchanged to openPayPage.
	 */
	final TicketPayType payType;

	public TicketPayUrlCallback(ServiceTransportTicketOrderToPayActivity activity, TicketPayType payType) {
		this.activity = activity;
		this.payType = payType;
	}

	@Override
	public void onInfo(String strinfo, String code, String e) {
		if (!"".equals(strinfo)) {
			try {
				JSONObject jsonobject = new JSONObject(strinfo);
				// The value is not used, but a missing resultMsg key throws here and leads to the
				// error toast.
				jsonobject.getString("resultMsg");
				
				if(code.equals("0") ){
					String payUrl = jsonobject.getString("payurl");
					ServiceTransportTicketOrderToPayActivity.openPayPage(activity, payType, payUrl);
				} else {  
					Toast.makeText(activity.getApplicationContext(), StringResources.getString(R.string.server_exception), Toast.LENGTH_LONG).show();
				}
			} catch (Exception e2) {
				Toast.makeText(activity.getApplicationContext(), StringResources.getString(R.string.server_exception), Toast.LENGTH_LONG).show();
			}
		} else {  
			Toast.makeText(activity.getApplicationContext(), StringResources.getString(R.string.server_exception), Toast.LENGTH_LONG).show();
		}
	}
	
}
