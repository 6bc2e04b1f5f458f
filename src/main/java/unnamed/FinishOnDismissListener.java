/*
 * Dialog button handler for the card record screen that finishes the activity and then dismisses
 * the dialog, whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBusCardRecordActivity;

/**
 * 点击对话框按钮时关闭页面并关闭对话框
 *
 */
public class FinishOnDismissListener implements DialogInterface.OnClickListener {
    final ServiceBusCardRecordActivity activity;

    public FinishOnDismissListener(ServiceBusCardRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // finish() runs before dismiss(), so the activity is already finishing when the dialog
        // closes.
        activity.finish();
        arg0.dismiss();
    }
}
