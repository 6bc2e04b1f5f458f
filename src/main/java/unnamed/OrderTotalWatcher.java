/*
 * Recomputes the total view whenever the watched text changes; only afterTextChanged acts.
 * Non-blank text gives (price + ticket code) × count followed by a fixed suffix, so price 20, code
 * 3 and count 2 show "46.0" and the suffix. Blank text shows price + 5 − routeName, with a suffix
 * that depends on whether routeName is 0.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceTransportTicketOrderActivity;

public class OrderTotalWatcher implements TextWatcher {

	final ServiceTransportTicketOrderActivity activity;

	public OrderTotalWatcher(ServiceTransportTicketOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (!s.toString().trim().equals("")) {

			String number = ServiceTransportTicketOrderActivity.getCountEdit(activity).getText().toString();
			ServiceTransportTicketOrderActivity.getTotalView(activity).setText(
					""
							+ (Double.valueOf(ServiceTransportTicketOrderActivity.getPrice(activity)) + Double
									.valueOf(ServiceTransportTicketOrderActivity.getTicketCode(activity)))
							* Double.valueOf(ServiceTransportTicketOrderActivity.getCountEdit(activity).getText().toString())
							+ ResourceStrings.get(2131624376));

		} else {
			// For example, price 20 and routeName 2 give 20 + 5 − 2 = 23.0, followed by routeName
			// placed between two strings.
			ServiceTransportTicketOrderActivity.getTotalView(activity).setText(
					""
							+ ((Double.valueOf(ServiceTransportTicketOrderActivity.getPrice(activity))
									+ 5 - Double.valueOf(ServiceTransportTicketOrderActivity.getRouteName(activity)))
									+ (Double.valueOf(ServiceTransportTicketOrderActivity.getRouteName(activity)) == 0 ? ResourceStrings.get(2131624376): (ResourceStrings.get(2131624574) + ServiceTransportTicketOrderActivity.getRouteName(activity) + ResourceStrings.get(2131624575))))
							);
		}
	}

}
