/*
 * OK-button counterpart of the back-key handler. It dismisses the activity's prompt dialog and,
 * when finishOnDismiss is set, exits the app from a StartActivity or finishes any other screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.pelvotix.gtf.activity.StartActivity;
import com.pelvotix.gtf.util.MobilePayBaseActivity;

public class DismissAndFinishCallback implements OkListener {
    final MobilePayBaseActivity activity;

    @Override
    public void onOk() {
        MobilePayBaseActivity.getPromptDialog(activity).dismiss();
        if (finishOnDismiss) {
            if (context instanceof StartActivity) {
                activity.exitApp();
            } else {
                ((Activity) context).finish();
            }
        }
    }

    private final boolean finishOnDismiss;
    /**
     * Cast to Activity and finished when finishOnDismiss is true and it is not a StartActivity.
     */
    private final Context context;

    public DismissAndFinishCallback(MobilePayBaseActivity activity, boolean finishOnDismiss, Context context) {
        this.activity = activity;
        this.finishOnDismiss = finishOnDismiss;
        this.context = context;
    }
}
