/*
 * Dialog button handler for the contact screen that starts the activity's backup task and then
 * dismisses the dialog that was clicked.
 */
package unnamed;

import android.content.DialogInterface;

import com.jx.cmcc.ict.ibelieve.activity.mine.SpaceContactActivity;

public class ConfirmClickListener implements DialogInterface.OnClickListener{
    final SpaceContactActivity activity;
    
    public ConfirmClickListener(SpaceContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SpaceContactActivity.runBackupTask(activity);
        dialog.dismiss();
    }

}
