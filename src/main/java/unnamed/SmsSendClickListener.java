package unnamed;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.pelvotix.gtf.activity.TopSpeedPaymentActivity;

/**
 * Dialog click handler: sends device details by SMS, starts polling and shows a blocking progress
 * dialog.
 */
class SmsSendClickListener implements DialogClickCallback {
    final PaymentSmsSendTask owner;
    private final String smsNumber;

    SmsSendClickListener(PaymentSmsSendTask owner, String smsNumber) {
        this.owner = owner;
        this.smsNumber = smsNumber;
    }

    @Override
    public void onClick() {
        Log.e("", "++++++++++");
        TopSpeedPaymentActivity.setToastEnabled(owner.activity, true);
        String smsContent = new StringBuilder(String.valueOf(TopSpeedPaymentActivity.getGeneralReqParam(owner.activity).getVersion())).append(",")
                .append(TopSpeedPaymentActivity.getGeneralReqParam(owner.activity).getMac()).append(",")
                .append(TopSpeedPaymentActivity.getGeneralReqParam(owner.activity).getImei()).append(",").append(TopSpeedPaymentActivity.getImsi(owner.activity))
                .append(",").toString();
        Intent sentIntent = new Intent("SENT_SMS_ACTION");
        PendingIntent sentPI = PendingIntent.getBroadcast(owner.activity.host, 0, sentIntent, 0);
        SmsSentReceiver2 smsSentReceiver = new SmsSentReceiver2(this);
        // With a null or empty subscriber ID a message is shown and nothing is sent, registered or
        // polled.
        if (TopSpeedPaymentActivity.getRawSubscriberId(owner.activity) == null || TopSpeedPaymentActivity.getRawSubscriberId(owner.activity).equals("")) {
            owner.activity.showMessage(owner.activity.host, "检测到SIM卡已拔出，功能无法正常使用，请您退出后插入SIM卡重试。", true);
            return;
        }
        TopSpeedPaymentActivity.getRawSubscriberId(owner.activity).substring(0, 5);
        owner.activity.sendSms(smsNumber, smsContent, sentPI);
        // The receiver reports the result of the SENT_SMS_ACTION broadcast that sentPI fires.
        owner.activity.host.registerReceiver(smsSentReceiver, new IntentFilter("SENT_SMS_ACTION"));
        // A new handler replaces any earlier one; the poll runnable runs 8000 ms, 8 seconds,
        // later.
        TopSpeedPaymentActivity.setHandler(owner.activity, new PaymentHandler(owner.activity));
        TopSpeedPaymentActivity.getHandler(owner.activity).postDelayed(owner.activity.pollRunnable, 8000L);
        // Progress dialog cannot be cancelled by back or touch outside.
        TopSpeedPaymentActivity.setOnlineSession(owner.activity, new LoadingDialog(owner.activity.host));
        TopSpeedPaymentActivity.getOnlineSession(owner.activity).setMessage("正在认证请稍后...");
        TopSpeedPaymentActivity.getOnlineSession(owner.activity).setCanceledOnTouchOutside(false);
        TopSpeedPaymentActivity.getOnlineSession(owner.activity).setCancelable(false);
        TopSpeedPaymentActivity.getOnlineSession(owner.activity).show();
    }
}
