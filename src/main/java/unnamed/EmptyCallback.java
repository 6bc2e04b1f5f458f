/*
 * Cancel callback that does nothing, for dialogs where cancelling needs no further action.
 */
package unnamed;

import com.pelvotix.gtf.util.MobilePayBaseActivity;

public class EmptyCallback implements CancelListener
{
    final MobilePayBaseActivity activity;
    public EmptyCallback(MobilePayBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }
}
