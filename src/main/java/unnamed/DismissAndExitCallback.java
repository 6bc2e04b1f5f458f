/*
 * OK-button callback that closes the activity's current dialog and then exits the app through the
 * activity.
 */
package unnamed;

import com.pelvotix.gtf.util.MobilePayBaseActivity;

public class DismissAndExitCallback implements OkListener {
    final MobilePayBaseActivity activity;

    @Override
    public void onOk() {
        activity.dialog.dismiss();
        activity.exitApp();
    }
    public DismissAndExitCallback(MobilePayBaseActivity activity) {
        super();
        this.activity = activity;
    }
}
