package unnamed;

import android.content.Intent;

import com.pelvotix.gtf.activity.TopSpeedHelpSettingActivity;
import com.pelvotix.gtf.activity.TopSpeedPaymentModifyMoneyActivity;
import com.pelvotix.gtf.config.ApplicationConfig;
import com.pelvotix.gtf.db.GeneralReqParamDbHelper;
import com.pelvotix.gtf.pojo.GeneralReqParam;

import java.util.Hashtable;

/**
 * Runs when the save request succeeds: stores the returned PKVALUE, persists the parameters, then
 * picks the next screen.
 */
public class HelpSettingSaveAction implements ResponseAction {
    final TopSpeedHelpSettingActivity activity;
    private final Hashtable params;

    public HelpSettingSaveAction(TopSpeedHelpSettingActivity activity, Hashtable params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onResponse() {
        GeneralReqParam appGeneralReqParam = ApplicationConfig.appGeneralReqParam;
        // Mutates the shared object in place, so every holder sees it; a missing BODY/PKVALUE
        // stores null.
        appGeneralReqParam.setPkValue((String) params.get("BODY/PKVALUE"));
        ApplicationConfig.appGeneralReqParam = appGeneralReqParam;
        GeneralReqParamDbHelper helper = new GeneralReqParamDbHelper(activity.activity);
        // Delete precedes insert so only the latest parameters remain stored.
        helper.deleteGeneralReqParam();
        helper.insertGeneralReqParam(appGeneralReqParam);
        // When isSubmitting is true only the tip dialog appears and no screen is opened.
        if (TopSpeedHelpSettingActivity.isSubmitting(activity)) {
            activity.showTipDialog();
        } else {
            Intent intent = new Intent();
            intent.setClass(activity.activity, TopSpeedPaymentModifyMoneyActivity.class);
            activity.startActivity(intent);
        }
    }
}
