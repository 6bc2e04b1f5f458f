/*
 * Dialog button handler for the contact screen that starts the activity's delete task and then
 * dismisses the dialog that was clicked.
 */
package unnamed;

import android.content.DialogInterface;

import com.jx.cmcc.ict.ibelieve.activity.mine.SpaceContactActivity;

public class DeleteClickListener implements DialogInterface.OnClickListener{
    final SpaceContactActivity activity;
    
    public DeleteClickListener(SpaceContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SpaceContactActivity.runDeleteTask(activity);
        dialog.dismiss();
        
    }

}
