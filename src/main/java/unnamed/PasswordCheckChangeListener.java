package unnamed;

import android.widget.CompoundButton;

import com.pelvotix.gtf.activity.TopSpeedPasswordActivity;

public class PasswordCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final TopSpeedPasswordActivity activity;

    public PasswordCheckChangeListener(TopSpeedPasswordActivity activity) {
        this.activity = activity;
    }

    /**
     * Stores the checked state, then enables the open button only when both it and the accepted
     * flag are true; otherwise disables it.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TopSpeedPasswordActivity.setPasswordVisible(activity, Boolean.valueOf(isChecked));
        if (isChecked && TopSpeedPasswordActivity.isAgreementAccepted(activity)) {
            TopSpeedPasswordActivity.getOpenButton(activity).setEnabled(true);
        } else {
            TopSpeedPasswordActivity.getOpenButton(activity).setEnabled(false);
        }
    }
}
