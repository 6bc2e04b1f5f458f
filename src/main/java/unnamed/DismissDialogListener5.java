/*
 * Dialog button handler that only dismisses the dialog it was clicked in, whichever button was
 * pressed; the stored detail activity is never used in onClick.
 */
package unnamed;

import android.content.DialogInterface;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.HomeIllegalDetailActivity;

public class DismissDialogListener5 implements DialogInterface.OnClickListener {
    final HomeIllegalDetailActivity activity;

    public DismissDialogListener5(HomeIllegalDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
