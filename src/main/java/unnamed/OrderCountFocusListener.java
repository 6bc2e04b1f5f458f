/*
 * When the ticket-count field loses focus, a count above 3 shows a long toast and resets the field
 * to "1". For example, "4" is reset and "3" stays.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceTransportTicketOrderActivity;

public class OrderCountFocusListener implements View.OnFocusChangeListener {

	final ServiceTransportTicketOrderActivity activity;

	public OrderCountFocusListener(ServiceTransportTicketOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
			// Only losing focus triggers the check, so the field can hold more than 3 while it is
			// being edited.
			if (!hasFocus) {
			if (Integer.valueOf(ServiceTransportTicketOrderActivity.getCountEdit(activity).getText().toString()) > 3) {
				Toast.makeText(
						activity.getApplicationContext(),
						ResourceStrings.get(2131624600),
						Toast.LENGTH_LONG).show();
				ServiceTransportTicketOrderActivity.getCountEdit(activity).setText("1");
			}
		}
	}

}
