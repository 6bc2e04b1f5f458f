package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

class PaymentBackKeyListener implements DialogInterface.OnKeyListener {
    final PaymentSmsSendTask owner;

    PaymentBackKeyListener(PaymentSmsSendTask owner) {
        this.owner = owner;
    }

    /**
     * Returns false even for back, so the key still reaches the dialog; being non-cancelable, it
     * stays open while the quit dialog appears.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back key released without repeat
        if (keyCode == 4 && event.getAction() == 1 && event.getRepeatCount() == 0) {
            owner.activity.showQuitDialog((Context) owner.activity.host);
        }
        return false;
    }
}
