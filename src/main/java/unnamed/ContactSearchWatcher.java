/*
 * Refilters SingleSelectContactListActivity's contacts every time the search text changes. Only
 * afterTextChanged does any work; the other two callbacks are empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.jx.cmcc.ict.ibelieve.activity.SingleSelectContactListActivity;
import com.jx.cmcc.ict.ibelieve.model.SelectedContactInfo;

import java.util.ArrayList;

public class ContactSearchWatcher implements TextWatcher {
	final SingleSelectContactListActivity activity;

	public ContactSearchWatcher(SingleSelectContactListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// filterContacts runs before the clear, so the result can still be built from the current
		// contents. The existing list object is refilled rather than replaced, which keeps any
		// reference to it valid before singleAdapter is notified.
		ArrayList<SelectedContactInfo> result = activity.filterContacts(s.toString());
		activity.displayedContacts.clear();
		activity.displayedContacts.addAll(result);
		activity.singleAdapter.notifyDataSetChanged();
	}

}
