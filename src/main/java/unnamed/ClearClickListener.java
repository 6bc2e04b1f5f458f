/*
 * Dialog button handler for the contact screen that starts the activity's restore task first and
 * then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.jx.cmcc.ict.ibelieve.activity.mine.SpaceContactActivity;

public class ClearClickListener implements DialogInterface.OnClickListener{
    final SpaceContactActivity activity;
    
    public ClearClickListener(SpaceContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SpaceContactActivity.runRestoreTask(activity);
        dialog.dismiss();
    }

}
