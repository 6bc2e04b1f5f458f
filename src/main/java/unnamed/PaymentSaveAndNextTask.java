package unnamed;

import com.pelvotix.gtf.activity.TopSpeedPaymentActivity;
import com.pelvotix.gtf.config.ApplicationConfig;
import com.pelvotix.gtf.db.GeneralReqParamDbHelper;
import com.pelvotix.gtf.pojo.GeneralReqParam;

import java.util.Hashtable;

public class PaymentSaveAndNextTask implements ResponseAction {
    final TopSpeedPaymentActivity activity;
    private final Hashtable params;

    public PaymentSaveAndNextTask(TopSpeedPaymentActivity activity, Hashtable params) {
        this.activity = activity;
        this.params = params;
    }

    /**
     * Same persistence as the help setting save: stores PKVALUE in the shared parameters, rewrites
     * the stored copy, then refreshes this screen.
     */
    @Override
    public void onResponse() {
        GeneralReqParam appGeneralReqParam = ApplicationConfig.appGeneralReqParam;
        appGeneralReqParam.setPkValue((String) params.get("BODY/PKVALUE"));
        ApplicationConfig.appGeneralReqParam = appGeneralReqParam;
        GeneralReqParamDbHelper helper = new GeneralReqParamDbHelper(activity.host);
        // Delete precedes insert so only the latest parameters remain stored.
        helper.deleteGeneralReqParam();
        helper.insertGeneralReqParam(appGeneralReqParam);
        TopSpeedPaymentActivity.refreshFromActivity(activity);
    }
}
