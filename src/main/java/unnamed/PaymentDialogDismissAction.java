package unnamed;

import com.pelvotix.gtf.activity.TopSpeedPaymentActivity;

public class PaymentDialogDismissAction implements CancelListener {
    final TopSpeedPaymentActivity activity;

    public PaymentDialogDismissAction(TopSpeedPaymentActivity activity) {
        this.activity = activity;
    }

    /**
     * Only dismisses the result dialog; unlike confirm, polling is not cancelled.
     */
    @Override
    public void onCancel() {
        activity.payResultDialog.dismiss();
    }
}
