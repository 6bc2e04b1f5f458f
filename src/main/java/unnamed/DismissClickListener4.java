/*
 * Dialog button handler for the contact screen that only dismisses its dialog and starts no
 * contact task.
 */
package unnamed;

import android.content.DialogInterface;

import com.jx.cmcc.ict.ibelieve.activity.mine.SpaceContactActivity;

public class DismissClickListener4 implements DialogInterface.OnClickListener{
    final SpaceContactActivity activity;

    public DismissClickListener4(SpaceContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        
    }

}
