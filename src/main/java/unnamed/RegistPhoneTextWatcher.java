/*
 * Formats phone input into 3-4-4 digit groups like InputPhoneTextWatcher. On the registration
 * screen it also asks the activity to check the user's status as soon as the typed digits reach
 * eleven.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.RegistAndForgetActivity;

public class RegistPhoneTextWatcher implements TextWatcher {

	final RegistAndForgetActivity activity;

	public RegistPhoneTextWatcher(RegistAndForgetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			if (i == 3 || i == 8 || s.charAt(i) != ' ') {
				sb.append(s.charAt(i));
				if ((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length() -1) != ' ') {
					sb.insert(sb.length() - 1, ' ');
				}
				// The "title" extra is compared with regist_app_name, so only that screen triggers
				// the check. The digit count ignores spaces, so "138 1234 5678" counts as 11.
				if (sb.toString().trim().replace(" ", "").length() == 11 &&
						activity.getIntent().getExtras().getString("title").equals(StringResources.getString(R.string.regist_app_name))) {
					RegistAndForgetActivity.invokeCheckUserStatus(activity, sb.toString().trim()
							.replace(" ", ""));
				}
				// A formatted 11-digit number has 13 characters, at indices 0 to 12. Each kept
				// character at those positions clears and hides the hint.
				if (i < 13) {
					RegistAndForgetActivity.getHintView(activity).setText("");
					RegistAndForgetActivity.getHintView(activity).setVisibility(View.GONE);
				}
			}
		}
		// Changing the text re-enters this watcher; the equality check ends the loop once the text
		// is formatted.
		if (!sb.toString().equals(s.toString())) {
			RegistAndForgetActivity.getPhoneInput(activity).setText(sb.toString());
			RegistAndForgetActivity.getPhoneInput(activity).setSelection(sb.length());
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
