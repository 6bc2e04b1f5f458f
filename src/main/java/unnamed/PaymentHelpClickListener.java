package unnamed;

import android.content.Intent;
import android.view.View;

import com.pelvotix.gtf.activity.TopSpeedHelpSettingActivity;
import com.pelvotix.gtf.activity.TopSpeedPaymentActivity;

public class PaymentHelpClickListener implements View.OnClickListener {
    final TopSpeedPaymentActivity activity;

    public PaymentHelpClickListener(TopSpeedPaymentActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the help settings screen on top; this payment screen is not finished and stays
     * underneath.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity.host, TopSpeedHelpSettingActivity.class);
        activity.startActivity(intent);
    }
}
