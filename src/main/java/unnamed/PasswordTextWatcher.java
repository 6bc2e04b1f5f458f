package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelvotix.gtf.activity.TopSpeedPasswordActivity;

public class PasswordTextWatcher implements TextWatcher {
    final TopSpeedPasswordActivity activity;

    public PasswordTextWatcher(TopSpeedPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Recomputes the open button on every edit from the password length and the visibility flag.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        TopSpeedPasswordActivity.setPassword(activity, editable.toString());
        // Disabled and reset first so a wrong length never keeps a stale enabled state.
        TopSpeedPasswordActivity.getOpenButton(activity).setEnabled(false);
        TopSpeedPasswordActivity.setAgreementAccepted(activity, Boolean.valueOf(false));
        // Only exactly 6 characters counts; 5 or 7 leaves the flag false.
        if (TopSpeedPasswordActivity.getPassword(activity).length() == 6) {
            TopSpeedPasswordActivity.setAgreementAccepted(activity, Boolean.valueOf(true));
        }
        if (TopSpeedPasswordActivity.isPasswordVisible(activity)
                && TopSpeedPasswordActivity.isAgreementAccepted(activity)) {
            TopSpeedPasswordActivity.getOpenButton(activity).setEnabled(true);
        } else {
            TopSpeedPasswordActivity.getOpenButton(activity).setEnabled(false);
        }
    }
}
