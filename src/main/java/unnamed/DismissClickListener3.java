/*
 * Dialog button handler for the order screen. Its only action is to dismiss the dialog that was
 * clicked, whichever button fired it.
 */
package unnamed;

import android.content.DialogInterface;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.InspectionOrderActivity;

public class DismissClickListener3 implements DialogInterface.OnClickListener {
    final InspectionOrderActivity activity;

    public DismissClickListener3(InspectionOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
