/*
 * Handles the order-submission reply. On a JSON reply with status "0", it stores "orderid" as the
 * order number, sets the order GUID to an empty string, and opens the pay screen with the order's
 * details in a bundle. The bundle takes values the order activity already holds, plus the count
 * and total views' text as it stands at that moment. triggerUpload follows the launch, and only on
 * success. An empty reply, a non-"0" status or a parse error shows the same long toast.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceTransportTicketOrderActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceTransportTicketOrderToPayActivity;

import org.json.JSONObject;

public class OrderSubmitCallback implements StringTripleListener {

	final ServiceTransportTicketOrderActivity activity;

	public OrderSubmitCallback(ServiceTransportTicketOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInfo(String resultCode, String result2, String result3) {
		try {

			if (!"".equals(resultCode)) {

				try {
					JSONObject jsonObject = new JSONObject(resultCode);
					String resultMsg = jsonObject.getString("resultMsg");
					if (result2.equals("0")) {

						// getString throws if "orderid" is missing; that skips the launch and
						// shows the error toast.
						ServiceTransportTicketOrderActivity.setOrderNo(activity, jsonObject.getString("orderid"));
						// The GUID is set before the bundle reads it back, so the pay screen
						// receives an empty "orderGuid".
						ServiceTransportTicketOrderActivity.setOrderGuid(activity, "");

						Bundle bundle = new Bundle();
						bundle.putString("orderId", ServiceTransportTicketOrderActivity.getOrderNo(activity));
						bundle.putString("orderGuid",ServiceTransportTicketOrderActivity. getOrderGuid(activity));
						bundle.putString("busNumber", ServiceTransportTicketOrderActivity.getBusNumber(activity));
						bundle.putString("departDate", ServiceTransportTicketOrderActivity.getDepartDate(activity));
						bundle.putString("departTime", ServiceTransportTicketOrderActivity.getDepartTime(activity));
						bundle.putString("startStationName", ServiceTransportTicketOrderActivity.getStartStationName(activity));
						bundle.putString("terminalStationName", ServiceTransportTicketOrderActivity.getTerminalStationName(activity));
						// "buynumber" and "totalprice" are the views' raw text rather than parsed
						// numbers, so the total keeps any suffix the view shows.
						bundle.putString("buynumber", ServiceTransportTicketOrderActivity.getCountEdit(activity).getText().toString());
						bundle.putString("price", ServiceTransportTicketOrderActivity.getPrice(activity));
						bundle.putString("totalprice",ServiceTransportTicketOrderActivity. getTotalView(activity).getText().toString());

						Intent intent = new Intent(activity,ServiceTransportTicketOrderToPayActivity.class);
						intent.putExtras(bundle);

						activity.startActivity(intent);

						ServiceTransportTicketOrderActivity.triggerUpload(activity);

					} else {
						Toast.makeText(
								activity.getApplicationContext(),
								ResourceStrings.get(2131625273),
								Toast.LENGTH_LONG).show();
					}

				} catch (Exception e) {
					Toast.makeText(
							activity.getApplicationContext(),
							ResourceStrings.get(2131625273),
							Toast.LENGTH_LONG).show();
				}

			} else {
				Toast.makeText(
						activity.getApplicationContext(),
						ResourceStrings.get(2131625273),
						Toast.LENGTH_LONG).show();
			}

		} catch (Exception e) {
		}
	}
}
