package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.pelvotix.gtf.activity.TopSpeedPaymentActivity;
import com.pelvotix.gtf.activity.WelcomeWapActivity;
import com.pelvotix.gtf.config.ApplicationConfig;

public class BankCardManageAction implements OkListener {
    final TopSpeedPaymentActivity activity;

    public BankCardManageAction(TopSpeedPaymentActivity activity) {
        this.activity = activity;
    }

    /**
     * Removes the pending poll callback before opening the card page; isAdd is passed as the
     * string "1", not a boolean.
     */
    @Override
    public void onOk() {
        TopSpeedPaymentActivity.getHandler(activity).removeCallbacks(activity.pollRunnable);
        activity.shortageDialog.dismiss();
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        Log.e("银行卡管理", "" + ApplicationConfig.CardmngUrl);
        bundle.putString("wap_url", ApplicationConfig.CardmngUrl);
        bundle.putString("titlename", "银行卡管理");
        bundle.putString("isAdd", "1");
        intent.putExtras(bundle);
        intent.setClass(activity.host, WelcomeWapActivity.class);
        activity.startActivity(intent);
    }
}
