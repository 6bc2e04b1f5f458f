package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.pelvotix.gtf.activity.TopSpeedPaymentActivity;

public class PaymentDialogKeyListener implements DialogInterface.OnKeyListener {
    final TopSpeedPaymentActivity activity;

    public PaymentDialogKeyListener(TopSpeedPaymentActivity activity) {
        this.activity = activity;
    }

    /**
     * Returning true keeps these keys from the dialog, so back cannot dismiss it; other keys pass.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consume the search (84) and back (4) keys
        return 84 == keyCode || 4 == keyCode;
    }
}
