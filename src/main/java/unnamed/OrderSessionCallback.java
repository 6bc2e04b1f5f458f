/*
 * Handles the reply that opens a payment session. On "0" it reads url, sessionId and an optional
 * snId and stores sessionId and snId on the activity. Mode 0 then hands an XML order to the
 * payment plugin through iPay, while mode 1 opens ServiceSDMChargeWebViewActivity with the
 * session, url and title. Any other reply code toasts the server's info centred. The stored snId
 * is read later by PayMessageHandler and PaymentDetailCallback2.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceSDMChargeWebViewActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceWaterElectronicGasResultToPayActivity;

import org.json.JSONObject;

public class OrderSessionCallback implements StringTripleListener {

	final ServiceWaterElectronicGasResultToPayActivity activity;
	final int mode;
	
	public OrderSessionCallback(ServiceWaterElectronicGasResultToPayActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}
	
	@Override
	public void onInfo(String response, String type, String info) {
		if ("0".equals(type)) {
			try {
				JSONObject body = new JSONObject(response);
				String url = body.getString("url");
				String sessionId = body.getString("sessionId");
				// snId is optional; when the key is missing it stays "", and PayMessageHandler
				// then falls back to the sequence id.
				String snId = "";
	            try{
	                snId = body.getString("snId");
	            }catch (Exception e){
	                e.printStackTrace();
	            }

				ServiceWaterElectronicGasResultToPayActivity.setPaymentId(activity, sessionId);
				ServiceWaterElectronicGasResultToPayActivity.setOwnerId(activity, snId);
				
				// Both ids are stored even when sessionId is empty, but only a non-empty id starts
				// a payment. Modes other than 0 and 1 do nothing.
				if (sessionId != null && !"".equals(sessionId)) {
					switch (mode) {
						case 0:
							// pay through the payment plugin
							String xml = "<ORDERSESSIONS>" +
								"<SESSIONID>"+sessionId+"</SESSIONID>"+
								"<USRTOKEN>"+new PreferenceStore(activity).getTelephone()+"</USRTOKEN>"+
								"<MERID></MERID>"+
								"</ORDERSESSIONS>";
							try {
								// The request code 622890 must match the case in
								// PayMessageHandler, which receives the plugin's result through
								// the activity's handler.
								ServiceWaterElectronicGasResultToPayActivity.getPosUtils(activity).iPay(xml, 622890, ServiceWaterElectronicGasResultToPayActivity.getHandler(activity));
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
						case 1:
							Bundle args2 = new Bundle();
							args2.putString("sessionId", sessionId);
							// Throws into the outer catch if the launching intent has no extras.
							args2.putString("title", activity.getIntent().getExtras().getString("title"));
							args2.putString("url", url);
							activity.startActivity(new Intent().putExtras(args2).setClass(
									activity.getApplicationContext(), ServiceSDMChargeWebViewActivity.class));
							break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast toast = Toast.makeText(activity.getApplicationContext(), info, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
	
}
