package unnamed;

import android.content.Intent;

import com.pelvotix.gtf.activity.TopSpeedPasswordActivity;
import com.pelvotix.gtf.activity.TopSpeedResultActivity;
import com.pelvotix.gtf.config.ApplicationConfig;

import java.util.Hashtable;

public class PasswordResponseCallback implements ResponseAction {
    final TopSpeedPasswordActivity activity;
    private final Hashtable params;

    public PasswordResponseCallback(TopSpeedPasswordActivity activity, Hashtable params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onResponse() {
        String errorInfo = (String) this.params.get("BODY/ERRORINFO");
        String rspCode = (String) this.params.get("HEAD/RSPCD");
        // Cleared before branching, so either outcome allows another submit.
        ApplicationConfig.issubmited = false;
        // On this code the error text is shown and the password emptied for a retry here; any
        // other code opens the result screen and finishes this one.
        if ("URM20051".equals(rspCode)) {
            activity.showMessage(activity.activity, errorInfo, false);
            TopSpeedPasswordActivity.getPasswordEdit(activity).setText("");
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, TopSpeedResultActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
