/*
 * Enables the submit button only while the old and new password fields are non-empty, the edited
 * text is non-empty and the confirm field equals the new one; otherwise it disables the button.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.jx.cmcc.ict.ibelieve.activity.mine.ChangePasswordActivity;

public class PasswordTextWatcher3 implements TextWatcher {

	final ChangePasswordActivity activity;

	public PasswordTextWatcher3(ChangePasswordActivity pActivity)
	{
		activity = pActivity;
	}
	
	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3)
	{
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
	{
		// arg0 is the text of whichever field this watcher is attached to; for example, an old
		// field that is filled and new and confirm both "abc" enable submit, while a confirm of
		// "ab" disables it.
		if(!ChangePasswordActivity.getOldPasswordEdit(activity).getText().toString().isEmpty()
				&& !ChangePasswordActivity.getNewPasswordEdit(activity).getText().toString().isEmpty()
				&& arg0.length() > 0
				&& ChangePasswordActivity.getConfirmPasswordEdit(activity).getText().toString()
					.equals(ChangePasswordActivity.getNewPasswordEdit(activity).getText().toString()))
			ChangePasswordActivity.getSubmitButton(activity).setEnabled(true);
		else
			ChangePasswordActivity.getSubmitButton(activity).setEnabled(false);
	}

	@Override
	public void afterTextChanged(Editable arg0)
	{
	}
}
