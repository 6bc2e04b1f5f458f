package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelvotix.gtf.activity.StartActivity;
import com.pelvotix.gtf.activity.WelcomeWapActivity2;
import com.pelvotix.gtf.config.ApplicationConfig;

import java.util.Hashtable;

/**
 * Handles the registration check in three cases: not registered, not bound, or ready.
 */
public class RegistrationResponseAction implements ResponseAction {
    final StartActivity activity;
    private final Hashtable params;

    public RegistrationResponseAction(StartActivity startActivity, Hashtable params) {
        this.activity = startActivity;
        this.params = params;
    }

    public void execute() {
        // Each BODY key read on the taken path must be present. A missing one throws
        // NullPointerException from toString().
        if (this.params.get("BODY/ISREG").toString().equals("0")) {
            String url = this.params.get("BODY/REGURL").toString();
            Bundle bundle = new Bundle();
            Intent intent = new Intent();
            // Opens the registration page with the returned URL and finishes this activity.
            bundle.putString("wap_url", url);
            bundle.putString("titlename", "注册和包账户");
            intent.putExtras(bundle);
            intent.setClass(this.activity.activity, WelcomeWapActivity2.class);
            this.activity.startActivity(intent);
            this.activity.activity.finish();
        } else if (this.params.get("BODY/ISBIND").toString().equals("0")) {
            if (StartActivity.getHandler(this.activity) != null) {
                // Duration 1 is Toast.LENGTH_LONG. The toast needs a handler, but the QR code
                // request always runs.
                Toast.makeText(this.activity.activity, "认证失败,请重新发送短信", 1).show();
            }
            StartActivity.callRequestQrcode(this.activity);
        } else {
            if (StartActivity.getHandler(this.activity) != null) {
                // Removes the startRunnable posted 8000 ms after sending the SMS, so it cannot
                // fire after success.
                StartActivity.getHandler(this.activity).removeCallbacks(this.activity.startRunnable);
            }
            StartActivity.setUa(this.activity, this.params.get("BODY/PASSWORDURL").toString());
            // The URLs are also published as ApplicationConfig statics.
            ApplicationConfig.lostUrl = StartActivity.getUa(this.activity);
            StartActivity.setTopSpeedUrl(this.activity, this.params.get("BODY/CHARGEURL").toString());
            StartActivity.setBankCardUrl(this.activity, this.params.get("BODY/CARDMNGURL").toString());
            ApplicationConfig.CardmngUrl = StartActivity.getBankCardUrl(this.activity);
            String session = this.params.get("BODY/SESSIONID").toString();
            StartActivity.getGeneralReqParam(this.activity).setSession(session);
            // With no pk value, the mobile-pay init request runs first. Otherwise navigation
            // continues directly.
            if (TextUtils.isEmpty(StartActivity.getPkValue(this.activity))) {
                StartActivity.callRequestInitMobilePay(this.activity);
            } else {
                StartActivity.callNavigateAfterInit(this.activity);
            }
        }
    }
}
