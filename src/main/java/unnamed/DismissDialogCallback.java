/*
 * Cancel callback that only dismisses the activity's current dialog and leaves the screen open.
 */
package unnamed;

import com.pelvotix.gtf.util.MobilePayBaseActivity;

public class DismissDialogCallback implements CancelListener
{
    final MobilePayBaseActivity activity;

    public DismissDialogCallback(MobilePayBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.dialog.dismiss();
    }
}
