package unnamed;

import android.content.Intent;
import android.view.View;

import com.pelvotix.gtf.activity.TopSpeedHelpSettingActivity;
import com.pelvotix.gtf.activity.TopSpeedPaymentModifyMoneyActivity;
import com.pelvotix.gtf.config.ApplicationConfig;
import com.pelvotix.gtf.util.Pair;

import java.util.Hashtable;

/**
 * Opens the amount-modify screen. When no pk value is known yet, it sends the mobile-pay init
 * request instead.
 */
public class PaymentSettingClickListener implements View.OnClickListener {
    final TopSpeedHelpSettingActivity activity;

    public PaymentSettingClickListener(TopSpeedHelpSettingActivity topSpeedHelpSettingActivity) {
        this.activity = topSpeedHelpSettingActivity;
    }

    public void onClick(View view) {
        // A result of -1 skips all requests and screens; only the tip is shown.
        if (Pair.getAPNType(this.activity, ApplicationConfig.cmwapFlag) != -1) {
            if (ApplicationConfig.appGeneralReqParam.getPkValue() == null) {
                // Submitting is set false here, while PaymentSettingToggleListener sets it true
                // before the same request.
                TopSpeedHelpSettingActivity.setSubmitting(this.activity, false);
                Hashtable params = new Hashtable();
                // HEAD/TXNCD and the url path carry the same code, 2101000.
                params.put("HEAD/TXNCD", "2101000");
                params.put("url", "/CCLIMCA2/2101000.dor");
                TopSpeedHelpSettingActivity.requestData(this.activity, params, "initMobilePaygtf", this.activity.activity,
                        "正在加载，请稍候...");
                return;
            }
            Intent intent = new Intent();
            intent.setClass(this.activity.activity, TopSpeedPaymentModifyMoneyActivity.class);
            this.activity.startActivity(intent);
            return;
        }
        TopSpeedHelpSettingActivity.showTip(this.activity, this.activity.activity);
    }
}
