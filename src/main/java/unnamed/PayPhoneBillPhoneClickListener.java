/*
 * Fills the phone field from a tapped contact suggestion, then hides the soft keyboard, the
 * contact list and the clear button.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jx.cmcc.ict.ibelieve.activity.communicate.comm.PayPhoneBillActivity;

public class PayPhoneBillPhoneClickListener implements AdapterView.OnItemClickListener {

	final PayPhoneBillActivity activity;

	public PayPhoneBillPhoneClickListener(PayPhoneBillActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes the activity's matchedContacts, so the list's rows must show those
		// contacts in the same order.
		PayPhoneBillActivity.getPhoneInput(this.activity).setText(
				this.activity.matchedContacts.get(position).phoneNumber);
		InputMethodUtils.hideSoftInput(this.activity, PayPhoneBillActivity.getPhoneInput(this.activity));
		PayPhoneBillActivity.getContactList(this.activity).setVisibility(View.GONE);
		PayPhoneBillActivity.getClearButton(this.activity).setVisibility(View.GONE);
	}

}
