package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelvotix.gtf.activity.TopSpeedPasswordActivity;
import com.pelvotix.gtf.activity.WelcomeWapActivity;
import com.pelvotix.gtf.config.ApplicationConfig;

public class ForgotPasswordClickListener implements View.OnClickListener {
    final TopSpeedPasswordActivity activity;

    public ForgotPasswordClickListener(TopSpeedPasswordActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens WelcomeWapActivity on lostUrl, read at click time, so later changes apply. The keys
     * wap_url and titlename carry page and title.
     */
    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        bundle.putString("wap_url", ApplicationConfig.lostUrl);
        bundle.putString("titlename", "忘记密码");
        intent.putExtras(bundle);
        intent.setClass(activity.activity, WelcomeWapActivity.class);
        activity.startActivity(intent);
    }
}
