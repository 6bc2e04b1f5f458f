package unnamed;

import android.view.View;

import com.pelvotix.gtf.activity.TopSpeedPasswordActivity;
import com.pelvotix.gtf.config.ApplicationConfig;

public class PasswordSubmitClickListener implements View.OnClickListener {
    final TopSpeedPasswordActivity activity;

    public PasswordSubmitClickListener(TopSpeedPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Global flag blocks repeat taps until PasswordResponseCallback clears it; requestOpen
        // runs only while the button shows the open label.
        if (!ApplicationConfig.issubmited) {
            ApplicationConfig.issubmited = true;
            if (TopSpeedPasswordActivity.getOpenButton(activity).getText().toString().equals("立即开通")) {
                activity.requestOpen();
            }
        }
    }
}
