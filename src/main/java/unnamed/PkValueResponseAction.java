package unnamed;

import com.pelvotix.gtf.activity.StartActivity;

import java.util.Hashtable;

public class PkValueResponseAction implements ResponseAction {
    final StartActivity activity;
    private final Hashtable params;

    public PkValueResponseAction(StartActivity startActivity, Hashtable params) {
        this.activity = startActivity;
        this.params = params;
    }

    /**
     * A missing BODY/PKVALUE key stores null. Navigation only continues after the value is stored.
     */
    public void execute() {
        StartActivity.getGeneralReqParam(this.activity).setPkValue((String) this.params.get("BODY/PKVALUE"));
        StartActivity.callNavigateAfterInit(this.activity);
    }
}
