/*
 * Switches the bill payment screen between input mode and normal mode as the phone field gains or
 * loses focus, acting through the activity's static accessors.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.communicate.comm.PayPhoneBillActivity;

public class PayPhoneBillFocusListener implements View.OnFocusChangeListener {

	final PayPhoneBillActivity activity;

	public PayPhoneBillFocusListener(PayPhoneBillActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The scroll flag is always the opposite of focus, and it is set before any view changes.
		PayPhoneBillActivity.setScrollToInput(this.activity,!hasFocus);
		// On focus, the contact list is shown and refreshed with the field's current text, and the
		// bottom panel is hidden; losing focus reverses both.
		if (hasFocus) {
			PayPhoneBillActivity.getContactList(this.activity).setVisibility(View.VISIBLE);
			PayPhoneBillActivity.updatePhoneInput(this.activity,PayPhoneBillActivity.getPhoneInput(this.activity).getText());
			PayPhoneBillActivity.getBottomPanel(this.activity).setVisibility(
                    View.GONE);
		} else {
			PayPhoneBillActivity.getContactList(this.activity).setVisibility(View.GONE);
			PayPhoneBillActivity.getBottomPanel(this.activity).setVisibility(
                    View.VISIBLE);
		}

	}

}
