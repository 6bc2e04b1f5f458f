/*
 * Handles the price-query reply for the order screen. On a JSON reply with status "0", it stores
 * "serverprice" through setTicketCode and "leftnum" through setBusLine. It then fills the price,
 * total and summary views and makes the scroll view visible. The stored serverprice is added to
 * the price here and again by OrderTotalWatcher whenever the count text changes. An empty reply, a
 * non-"0" status or a parse error shows the same long toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceTransportTicketOrderActivity;

import org.json.JSONObject;

public class OrderPriceCallback implements StringTripleListener {

	final ServiceTransportTicketOrderActivity activity;

	public OrderPriceCallback(ServiceTransportTicketOrderActivity activity) {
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

						ServiceTransportTicketOrderActivity.setTicketCode(activity, jsonObject.getString("serverprice"));
						ServiceTransportTicketOrderActivity.setBusLine(activity, jsonObject.getString("leftnum"));

						// This test compares text, so "0.00" takes the first branch. For example,
						// price "20" with serverprice "3" shows "23.0" followed by a breakdown of
						// "20+" and "3.0"; "0" shows just "20.0" with a suffix.
						if (!ServiceTransportTicketOrderActivity.getTicketCode(activity).equals("0")) {
							ServiceTransportTicketOrderActivity.getPriceView(activity)
									.setText(
											(Double.valueOf(ServiceTransportTicketOrderActivity.getPrice(activity)) + Double
													.valueOf(ServiceTransportTicketOrderActivity.getTicketCode(activity)))
													+ ResourceStrings.get(2131624576)+ ServiceTransportTicketOrderActivity.getPrice(activity) + "+" + ResourceStrings.get(2131624577) + Double.valueOf(ServiceTransportTicketOrderActivity.getTicketCode(activity)) + ResourceStrings.get(2131624578));
						} else {
							ServiceTransportTicketOrderActivity.getPriceView(activity).setText(
									Double.valueOf(ServiceTransportTicketOrderActivity.getPrice(activity)) + ResourceStrings.get(2131624376));
						}

						// Total is (price + serverprice) × count, for example (20 + 3) × 2 = 46.0.
						// A count that does not parse throws here, after the price view has been
						// set, and ends in the error toast.
						ServiceTransportTicketOrderActivity.getTotalView(activity).setText(
								""
										+ (Double.valueOf(ServiceTransportTicketOrderActivity.getPrice(activity)) + Double
												.valueOf(ServiceTransportTicketOrderActivity.getTicketCode(activity)))
										* Double.valueOf(ServiceTransportTicketOrderActivity.getCountEdit(activity).getText().toString()));

						// The summary view shows the stored "leftnum" value as it is.
						ServiceTransportTicketOrderActivity.getSummaryView(activity).setText( ServiceTransportTicketOrderActivity.getBusLine(activity));
						ServiceTransportTicketOrderActivity.getScrollView(activity).setVisibility(View.VISIBLE);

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
