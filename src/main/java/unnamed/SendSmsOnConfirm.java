package unnamed;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.pelvotix.gtf.activity.StartActivity;

/**
 * Confirm action: sends the device identity by SMS, then waits behind a loading dialog.
 */
class SendSmsOnConfirm implements DialogClickCallback {
    final SimVerifyAction parent;
    private final String phoneNumber;

    SendSmsOnConfirm(SimVerifyAction simVerifyAction, String phoneNumber) {
        this.parent = simVerifyAction;
        this.phoneNumber = phoneNumber;
    }

    public void onClick() {
        Log.e("", "++++++++++");
        // Content is "version,mac,imei,imsi," with a trailing comma. A null part is written as
        // "null".
        String smsContent = new StringBuilder(String.valueOf(StartActivity.getGeneralReqParam(parent.activity).getVersion())).append(",").append(
                StartActivity.getGeneralReqParam(this.parent.activity).getMac()).append(",").append(
                StartActivity.getGeneralReqParam(this.parent.activity).getImei()).append(",").append(
                StartActivity.getImsi(this.parent.activity)).append(",").toString();
        Intent intent = new Intent("SENT_SMS_ACTION");
        // The send result is broadcast as SENT_SMS_ACTION and reaches SmsSentReceiver once
        // registered.
        PendingIntent sentIntent = PendingIntent.getBroadcast(this.parent.activity.activity, 0, intent, 0);
        SmsSentReceiver smsSentReceiver = new SmsSentReceiver(this);
        try {
            // Fails when no SIM card is present
            StartActivity.getSubscriberId2(this.parent.activity).substring(0, 5);
            this.parent.activity.sendSms(this.phoneNumber, smsContent, sentIntent);
            this.parent.activity.activity.registerReceiver(smsSentReceiver, new IntentFilter("SENT_SMS_ACTION"));
            StartActivity.setTimeoutHandler(this.parent.activity, new SmsTimeoutHandler(this.parent.activity));
            // After 8000 ms startRunnable runs on the handler, unless RegistrationResponseAction
            // removes it first.
            StartActivity.getHandler(this.parent.activity).postDelayed(this.parent.activity.startRunnable, 8000);
            StartActivity.setLoadingDialog(this.parent.activity, new LoadingDialog(this.parent.activity.activity));
            StartActivity.getDialog(this.parent.activity).setMessage("正在认证请稍后...");
            StartActivity.getDialog(this.parent.activity).setCanceledOnTouchOutside(false);
            StartActivity.getDialog(this.parent.activity).setCancelable(false);
            StartActivity.getDialog(this.parent.activity).show();
        } catch (Exception e) {
            // Any exception in the block lands here, not only a missing SIM. Steps after the
            // failing one are skipped.
            this.parent.activity.showAlert(this.parent.activity.activity, "检测到SIM卡已拔出，功能无法正常使用，请您退出后插入SIM卡重试。", true);
        }
    }
}
