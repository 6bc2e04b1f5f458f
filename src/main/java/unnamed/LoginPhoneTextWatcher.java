/*
 * Formats the login phone field into the spaced 3-4-4 form while typing. It enables the SMS-code
 * button once the text reaches thirteen characters and asks LoginActivity for the number's status
 * when eleven digits are present. An emptied field hides the clear controls.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.LoginActivity;

public class LoginPhoneTextWatcher implements TextWatcher {
	final LoginActivity activity;

	public LoginPhoneTextWatcher(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
		if (s == null || s.length() == 0) {
			LoginActivity.getPhoneClearLayout(activity).setVisibility(View.GONE);
			LoginActivity.getPhoneClearIcon(activity).setVisibility(View.GONE);
		} else {
			// Reformat the input as "xxx xxxx xxxx"
			StringBuilder sb = new StringBuilder();
			for (int i=0; i<s.length(); i++) {
				// Spaces survive only at positions 3 and 8. For example, pasting "13800138000"
				// inserts spaces as the builder reaches lengths 4 and 9, giving "138 0013 8000".
				if (i == 3 || i == 8 || s.charAt(i) != ' ') {
					sb.append(s.charAt(i));
					if ((sb.length()==4 || sb.length()==9) && sb.charAt(sb.length()-1) != ' ') {
						sb.insert(sb.length()-1, ' ');
					}
					// The index counts the input text, so a thirteen-character formatted number
					// enables the button; shorter input disables it and clears any tip left by
					// LoginFieldCallback.
					if (i >= 12) {
						LoginActivity.setSmsEnabled(activity, true);
						LoginActivity.getSmsCodeButton(activity).setClickable(true);
						LoginActivity.getSmsCodeButton(activity).setFocusable(true);
						LoginActivity.getSmsCodeButton(activity).setTextColor(activity.getResources().getColor(2131362159));
					} else {
						LoginActivity.setSmsEnabled(activity, false);
						LoginActivity.getSmsCodeButton(activity).setClickable(false);
						LoginActivity.getSmsCodeButton(activity).setFocusable(false);
						LoginActivity.getSmsCodeButton(activity).setTextColor(activity.getResources().getColor(2131362227));
						LoginActivity.getTipText(activity).setText("");
						LoginActivity.getTipText(activity).setVisibility(View.GONE);
					}
					if (sb.toString().trim().replace(" ", "").length() == 11) {
						LoginActivity.checkPhoneStatus(activity, sb.toString().trim().replace(" ", ""));
					}
				}
			}
			
			// setText re-enters this watcher with text already formatted, so this comparison ends
			// the recursion; the clear controls are shown only on this path.
			if (!sb.toString().equals(s.toString())) {
				LoginActivity.getPhoneInput(activity).setText(sb.toString());
				LoginActivity.getPhoneInput(activity).setSelection(sb.length());
				
				LoginActivity.getPhoneClearLayout(activity).setVisibility(View.VISIBLE);
				LoginActivity.getPhoneClearIcon(activity).setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}
}
