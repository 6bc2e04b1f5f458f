package unnamed;

import com.pelvotix.gtf.activity.StartActivity;

import java.util.Hashtable;

public class SimVerifyAction implements ResponseAction {
    final StartActivity activity;
    private final Hashtable params;

    public SimVerifyAction(StartActivity startActivity, Hashtable params) {
        this.activity = startActivity;
        this.params = params;
    }

    /**
     * BODY/UNICOM and BODY/TELECOM must exist or toString() throws. Only BODY/CMCC is used, as the
     * SMS target.
     */
    public void execute() {
        this.params.get("BODY/UNICOM").toString();
        this.params.get("BODY/TELECOM").toString();
        String cmccNumber = this.params.get("BODY/CMCC").toString();
        StartActivity.setVerifyDialog(this.activity, new SafeVerifyDialog(this.activity.activity,
                new SendSmsOnConfirm(this, cmccNumber)));
        BackKeyListener listener = new BackKeyListener(this);
        StartActivity.getResponseCallback(this.activity).setOnKeyListener(listener);
        // Back is handled by BackKeyListener. Cancel and outside touches are disabled, so the
        // dialog closes no other way.
        StartActivity.getResponseCallback(this.activity).setCancelable(false);
        StartActivity.getResponseCallback(this.activity).setCanceledOnTouchOutside(false);
        StartActivity.getResponseCallback(this.activity).show();
    }
}
