/*
 * Dialog button handler for the contact screen that only closes the dialog it belongs to and
 * starts no contact task.
 */
package unnamed;

import android.content.DialogInterface;

import com.jx.cmcc.ict.ibelieve.activity.mine.SpaceContactActivity;

public class CancelClickListener implements DialogInterface.OnClickListener{
    final SpaceContactActivity activity;
    
    public CancelClickListener(SpaceContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        
    }
}
