package unnamed;

import com.pelvotix.gtf.activity.TopSpeedPaymentActivity;

import java.util.Hashtable;

/**
 * Builds and shows a non-cancelable SMS verification dialog from the response numbers.
 */
public class PaymentSmsSendTask implements ResponseAction {
    final TopSpeedPaymentActivity activity;
    private final Hashtable params;

    public PaymentSmsSendTask(TopSpeedPaymentActivity activity, Hashtable params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onResponse() {
        // A missing key makes toString throw NullPointerException; the BODY/CMCC value becomes the
        // SMS destination.
        String unicom = this.params.get("BODY/UNICOM").toString();
        String telecom = this.params.get("BODY/TELECOM").toString();
        String smsNumber = this.params.get("BODY/CMCC").toString();

        // 1. Create the dialog
        TopSpeedPaymentActivity.setPaymentTask(activity, new SafeVerifyDialog(activity.host, new SmsSendClickListener(this, smsNumber)));

        // 2. Configure key handling; the dialog is not cancelable
        PaymentBackKeyListener backKeyListener = new PaymentBackKeyListener(this);
        TopSpeedPaymentActivity.getPaymentTask(activity).setOnKeyListener(backKeyListener);
        TopSpeedPaymentActivity.getPaymentTask(activity).setCancelable(false);
        TopSpeedPaymentActivity.getPaymentTask(activity).setCanceledOnTouchOutside(false);

        // 3. Show
        TopSpeedPaymentActivity.getPaymentTask(activity).show();
    }
}
