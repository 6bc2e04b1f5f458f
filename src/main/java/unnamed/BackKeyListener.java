package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final SimVerifyAction parent;

    BackKeyListener(SimVerifyAction simVerifyAction) {
        this.parent = simVerifyAction;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back key (4) on release (ACTION_UP), first event only. Returning false still passes the
        // event on.
        if (keyCode == 4 && event.getAction() == 1 && event.getRepeatCount() == 0) {
            dialog.dismiss();
            this.parent.activity.cancelVerify();
        }
        return false;
    }
}
