package unnamed;

import com.pelvotix.gtf.activity.TopSpeedPaymentActivity;

public class PaymentDialogConfirmAction implements OkListener {
    final TopSpeedPaymentActivity activity;

    public PaymentDialogConfirmAction(TopSpeedPaymentActivity activity) {
        this.activity = activity;
    }

    /**
     * Dismisses the result dialog, then cancels polling; the cancel action leaves polling alone.
     */
    @Override
    public void onOk() {
        activity.payResultDialog.dismiss();
        TopSpeedPaymentActivity.cancelPollingFrom(activity);
    }
}
