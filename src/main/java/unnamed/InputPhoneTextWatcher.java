/*
 * Formats a phone number while it is typed and filters contacts by it. onTextChanged rewrites the
 * field into 3-4-4 digit groups separated by spaces. afterTextChanged strips the spaces, stores
 * the digits as the pending phone, replaces the contents of the activity's searchResults with the
 * matches and tells the adapter to redraw.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.jx.cmcc.ict.ibelieve.activity.SelectAndInputPhoneActivity;
import com.jx.cmcc.ict.ibelieve.model.SelectedContactInfo;

import java.util.ArrayList;

public class InputPhoneTextWatcher implements TextWatcher {

	final SelectAndInputPhoneActivity activity;

	public InputPhoneTextWatcher(SelectAndInputPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s == null || s.length() == 0) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			// A character is kept if it is not a space, or if it is at index 3 or 8, where
			// separators belong. For example, typing "1381" appends '1' at i=3, giving "1381" of
			// length 4; its last character is not a space, so a space is inserted before it,
			// giving "138 1".
			if (i == 3 || i == 8 || s.charAt(i) != ' ') {
				sb.append(s.charAt(i));
				if ((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length() -1) != ' ') {
					sb.insert(sb.length() - 1, ' ');
				}
			}
		}
		// setText fires this watcher again. This comparison ends the recursion once the text is
		// already in formatted form.
		if (!sb.toString().equals(s.toString())) {
			SelectAndInputPhoneActivity.getPhoneEditText(activity).setText(sb.toString());
			SelectAndInputPhoneActivity.getPhoneEditText(activity).setSelection(sb.length());
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		SelectAndInputPhoneActivity.setPendingPhone(activity, s.toString().replace(" ", ""));
		ArrayList<SelectedContactInfo> results = activity.filterContacts(
				SelectAndInputPhoneActivity.getPendingPhone(activity));
		activity.searchResults.clear();
		activity.searchResults.addAll(results);
		SelectAndInputPhoneActivity.getResultAdapter(activity)
				.notifyDataSetChanged();
	}

}
