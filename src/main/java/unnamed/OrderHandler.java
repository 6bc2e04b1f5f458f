/*
 * Turns a finished order-screen request into UI updates on the Handler's looper. Each Message
 * carries "resultCode", and on failure "resultMsg", in its data bundle. When what is 0 the handler
 * refreshes the price, total and summary views; when what is 1 it packs the order details into a
 * bundle and opens the pay screen. Code "-101" and other codes show toasts. After either case, and
 * for any other what value, the activity's progress dialog is dismissed, so that dialog must exist
 * before a message arrives.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceTransportTicketOrderActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceTransportTicketOrderToPayActivity;

public class OrderHandler extends Handler {
	
	final ServiceTransportTicketOrderActivity activity;

	public OrderHandler(ServiceTransportTicketOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Every message must carry "resultCode", because both cases call equals on it before the
		// dialog is dismissed.
		String resultCode = msg.getData().getString("resultCode");
		switch (msg.what) {

		case 0:// price
			if (resultCode.equals("0")) {
				// The price text starts with the price plus 5 as a double, so price "20" gives
				// "25.0", followed by two strings from ResourceStrings around the raw price.
				ServiceTransportTicketOrderActivity.getPriceView(activity).setText(
						Double.valueOf(ServiceTransportTicketOrderActivity.getPrice(activity))
								+ 5 + ResourceStrings.get(2131624576)+ ServiceTransportTicketOrderActivity.getPrice(activity) + "+" + ResourceStrings.get(2131624579));
				// Total is (price − routeName + 5) × count, with routeName parsed as a number; for
				// example price 20, routeName 2 and count 3 give (20 − 2 + 5) × 3 = 69.0. When
				// routeName is 0 one suffix string follows; otherwise routeName is placed between
				// two other strings.
				ServiceTransportTicketOrderActivity.getTotalView(activity).setText(
						""
								+ ((Double.valueOf(ServiceTransportTicketOrderActivity.getPrice(activity)) - Double
										.valueOf(ServiceTransportTicketOrderActivity.getRouteName(activity)) + 5)
										* Double.valueOf(ServiceTransportTicketOrderActivity.getCountEdit(activity).getText().toString()) + (Double.valueOf(ServiceTransportTicketOrderActivity.getRouteName(activity)) == 0 ? ResourceStrings.get(2131624376): (ResourceStrings.get(2131624580) + ServiceTransportTicketOrderActivity.getRouteName(activity) + ResourceStrings.get(2131624575)))));

				ServiceTransportTicketOrderActivity.getSummaryView(activity).setText( ServiceTransportTicketOrderActivity.getBusLine(activity));
				ServiceTransportTicketOrderActivity.getScrollView(activity).setVisibility(View.VISIBLE);

			}else if(resultCode.equals("-101")){
				Toast.makeText(
						activity.getApplicationContext(),
						ResourceStrings.get(2131624557),
						Toast.LENGTH_LONG).show();
		
			}else{
				Toast.makeText(activity.getApplicationContext(), msg.getData().getString("resultMsg"), Toast.LENGTH_LONG).show();
			}	
			break;

		case 1:// order
				if (resultCode.equals("0")) {

					Bundle bundle = new Bundle();
					// These keys go to the pay screen. "totalprice" is the total view's current
					// text, so it includes any suffix string set there.
					bundle.putString("orderId", ServiceTransportTicketOrderActivity.getOrderNo(activity));
					bundle.putString("orderGuid", ServiceTransportTicketOrderActivity.getOrderGuid(activity));
					bundle.putString("busNumber", ServiceTransportTicketOrderActivity.getBusNumber(activity));
					bundle.putString("departDate", ServiceTransportTicketOrderActivity.getDepartDate(activity));
					bundle.putString("departTime", ServiceTransportTicketOrderActivity.getDepartTime(activity));
					bundle.putString("startStationName", ServiceTransportTicketOrderActivity.getStartStationName(activity));
					bundle.putString("terminalStationName", ServiceTransportTicketOrderActivity.getTerminalStationName(activity));
					bundle.putString("buynumber", ServiceTransportTicketOrderActivity.getCountEdit(activity).getText().toString());
					bundle.putString("price", ServiceTransportTicketOrderActivity.getPrice(activity));
					bundle.putString("totalprice", ServiceTransportTicketOrderActivity.getTotalView(activity).getText().toString());
					Intent intent = new Intent(activity, ServiceTransportTicketOrderToPayActivity.class);
					intent.putExtras(bundle);
					activity.startActivity(intent);

					ServiceTransportTicketOrderActivity.triggerUpload(activity);

				}else if(resultCode.equals("-101")){
					Toast.makeText(
							activity.getApplicationContext(),
							ResourceStrings.get(2131624557),
							Toast.LENGTH_LONG).show();
			
				}else{
					Toast.makeText(activity.getApplicationContext(), msg.getData().getString("resultMsg"), Toast.LENGTH_LONG).show();
				}	
			break;
		}
		// Runs after the switch on every message, whatever the result code.
		ServiceTransportTicketOrderActivity.getProgressDialog(activity).dismiss();
	}

}
