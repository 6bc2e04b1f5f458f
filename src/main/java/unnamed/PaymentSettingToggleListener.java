package unnamed;

import android.view.View;

import com.pelvotix.gtf.activity.TopSpeedHelpSettingActivity;
import com.pelvotix.gtf.config.ApplicationConfig;
import com.pelvotix.gtf.util.Pair;

import java.util.Hashtable;

/**
 * Same gate as PaymentSettingClickListener, but it ends in the tip dialog instead of a new screen.
 */
public class PaymentSettingToggleListener implements View.OnClickListener {
    final TopSpeedHelpSettingActivity activity;

    public PaymentSettingToggleListener(TopSpeedHelpSettingActivity topSpeedHelpSettingActivity) {
        this.activity = topSpeedHelpSettingActivity;
    }

    public void onClick(View view) {
        // A result of -1 skips the request and the dialog; only the tip is shown.
        if (Pair.getAPNType(this.activity, ApplicationConfig.cmwapFlag) != -1) {
            if (ApplicationConfig.appGeneralReqParam.getPkValue() == null) {
                // Submitting is set true here; PaymentSettingClickListener sets it false before
                // the same 2101000 request.
                TopSpeedHelpSettingActivity.setSubmitting(this.activity, true);
                Hashtable params = new Hashtable();
                params.put("HEAD/TXNCD", "2101000");
                params.put("url", "/CCLIMCA2/2101000.dor");
                TopSpeedHelpSettingActivity.requestData(this.activity, params, "initMobilePaygtf", this.activity.activity,
                        "正在加载，请稍候...");
                return;
            }
            this.activity.showTipDialog();
            return;
        }
        TopSpeedHelpSettingActivity.showTip(this.activity, this.activity.activity);
    }
}
