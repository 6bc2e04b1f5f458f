/*
 * Handles back and search key presses on a MobilePayBaseActivity prompt dialog. It dismisses the
 * dialog and, when asked to, closes the screen, exiting the whole app if the screen is a
 * StartActivity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.pelvotix.gtf.activity.StartActivity;
import com.pelvotix.gtf.util.MobilePayBaseActivity;

public class BackKeyListener2 implements DialogInterface.OnKeyListener {
    final MobilePayBaseActivity activity;

    /**
     * 是否关闭当前界面
     */
    private final boolean finishOnBack;
    /**
     * Must be an Activity when finishOnBack is true and it is not a StartActivity, because it is
     * then cast and finished.
     */
    private final Context context;

    public BackKeyListener2(MobilePayBaseActivity activity, boolean finishOnBack, Context context) {
        this.activity = activity;
        this.finishOnBack = finishOnBack;
        this.context = context;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (KeyEvent.KEYCODE_BACK == keyCode || KeyEvent.KEYCODE_SEARCH == keyCode) {
            MobilePayBaseActivity.getPromptDialog(activity).dismiss();
            if (finishOnBack) {
                if (context instanceof StartActivity) {
                    activity.exitApp();
                } else {
                    ((Activity) context).finish();
                }
            }

        }
        // Returning false leaves the key event unconsumed, so the dialog's own key handling still
        // runs.
        return false;
    }
}
