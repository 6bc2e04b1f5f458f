package unnamed;

import android.content.Intent;

import com.pelvotix.gtf.activity.StartActivity;
import com.pelvotix.gtf.activity.TopSpeedPasswordActivity;
import com.pelvotix.gtf.activity.TopSpeedPaymentActivity;

import java.util.Hashtable;

/**
 * Records the account in the top-speed database, then routes by BODY/BARPAY to the payment or
 * password screen.
 */
public class TopSpeedRouteAction implements ResponseAction {
    final StartActivity activity;
    private final Hashtable params;

    public TopSpeedRouteAction(StartActivity startActivity, Hashtable params) {
        this.activity = startActivity;
        this.params = params;
    }

    public void execute() {
        String seId;
        Intent intent = new Intent();
        if (this.activity.getIntent().getExtras() != null) {
            seId = StartActivity.getMobileNo(this.activity);
        } else {
            seId = "";
        }
        String payType = (String) this.params.get("BODY/BARPAY");
        String sysMaxLimit = (String) this.params.get("BODY/SYSMLYAMT");
        String userMaxLimit = (String) this.params.get("BODY/USRMLYAMT");
        PayInfo existInfo = new PayInfo();
        existInfo.setMerchantId(seId);
        // BODY/BARPAY must be a decimal integer. Null or other text throws NumberFormatException
        // here, before any database write.
        existInfo.setAmount(Integer.parseInt(payType));
        if (StartActivity.getTopSpeedDbHelper(this.activity).qureyAccountExist(seId) == null) {
            // A new row gets "0" for the remaining fields. An existing row only has its login info
            // updated.
            existInfo.setTitle("0");
            existInfo.setMessage("0");
            existInfo.setUrl("0");
            existInfo.setToken("0");
            StartActivity.getTopSpeedDbHelper(this.activity).insert(existInfo);
        } else {
            StartActivity.getTopSpeedDbHelper(this.activity).updateLoginInfo(existInfo);
        }
        // Only "1" and "2" navigate. Any other value leaves this activity open after the database
        // write.
        if ("1".equals(payType)) {
            intent.setClass(this.activity.activity, TopSpeedPaymentActivity.class);
            this.activity.startActivity(intent);
            this.activity.activity.finish();
        } else if ("2".equals(payType)) {
            intent.setClass(this.activity.activity, TopSpeedPasswordActivity.class);
            intent.putExtra("pASSWORDURL", StartActivity.getUa(this.activity));
            this.activity.startActivity(intent);
            this.activity.activity.finish();
        }
    }
}
