/*
 * Drives the card-recharge screen on the handler's thread by message code. Every message first
 * dismisses the loading indicator. Code 8 asks the user to confirm payment. Code 9 chooses between
 * a confirm dialog and a pay request, based on the fetched order list. Code 622890 reads the card
 * and prepares a signed optype 01 request. Code 1 sends a signed optype 02 request, or an optype
 * 03 request when authorize returns anything but 1. Codes 2 and 6 end with result 4, and code 7
 * ends with result 3. Each request URL is built from CardCipher's static card fields and activity
 * state, then parsed back into a sorted map, signed, and given the signature as its last
 * parameter.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBusCardDoRechargeActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TreeMap;

public class RechargeHandler2 extends Handler {
    final ServiceBusCardDoRechargeActivity activity;

    public RechargeHandler2(ServiceBusCardDoRechargeActivity activity2) {
        this.activity = activity2;
    }

    public void handleMessage(Message message) {
        AlertDialog.Builder builder;
        // This runs for every message code, including codes no branch handles.
        ServiceBusCardDoRechargeActivity.dismissLoading(this.activity);
        if (message.what == 1) {
            // If authorize throws, message 2 is queued, but result stays 1, so the optype 02
            // branch below still runs.
            int result = 1;
            try {
                result = CardCipher.authorize(ServiceBusCardDoRechargeActivity.getMobileNo(this.activity), ServiceBusCardDoRechargeActivity.getTransactionId(this.activity));
            } catch (Exception e) {
                ServiceBusCardDoRechargeActivity.getHandler(this.activity).sendEmptyMessage(2);
            }

            if (result == 1) {
                StringBuilder rechargeUrl = new StringBuilder();
                // The amt value joins four fields with no separators. First comes the
                // transaction-date field parsed as hex and printed in decimal (for example "3E8"
                // gives 1000), then cardIdDec and cardIdText, each padded to width 8, then
                // cardNumber. The ka value likewise joins the key version and algorithm id
                // directly.
                rechargeUrl.append(ServiceBusCardDoRechargeActivity.baseUrl)
                        .append("/api?optype=").append("02")
                        .append("&cardid=").append(CardCipher.cardInfo.getTransTime())
                        .append("&cardseq=").append(PaddingUtil.padLeft(CardCipher.cardDetail.getCardSeq(), 6))
                        .append("&amt=").append(PaddingUtil.padLeft(String.valueOf(Integer.parseInt(CardCipher.cardInfo.getTransDate(), 16)), 8))
                        .append(PaddingUtil.padLeft(CardCipher.cardIdDec, 8))
                        .append(PaddingUtil.padLeft(CardCipher.cardIdText, 8))
                        .append(CardCipher.cardNumber)
                        .append("&ka=").append(CardCipher.cardDetail.getKeyVersion()).append(CardCipher.cardDetail.getAlgorithmId())
                        .append("&rand=").append(CardCipher.cardDetail.getRandom())
                        .append("&mac1=").append(CardCipher.cardDetail.getMac1())
                        .append("&cardvaldate=").append(CardCipher.cardInfo.getBalanceAfter())
                        .append("&orderid=").append(ServiceBusCardDoRechargeActivity.getToken())
                        .append("&posseq=").append(ServiceBusCardDoRechargeActivity.getAuthCode(this.activity))
                        .append("&channel=").append(AppConfig.appUser)
                        .append("&platform=").append(AppConfig.platform)
                        .append("&time=").append(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));

                // respCode serves as working storage for the URL. It first holds the unsigned URL,
                // is parsed back for signing, and is then replaced by the signed URL.
                ServiceBusCardDoRechargeActivity.setRespCode(this.activity, rechargeUrl.toString());

                // The TreeMap hands buildSignString the query parameters sorted by key,
                // independent of the order of the append calls.
                TreeMap<String, String> treeMap = new TreeMap<>(AppConfig.parseQuery(ServiceBusCardDoRechargeActivity.getRespCode(this.activity)));
                String sign = AppConfig.buildSignString(treeMap);

                // The sign parameter is appended only after signing, so it is never part of its
                // own input.
                ServiceBusCardDoRechargeActivity.setRespCode(this.activity, ServiceBusCardDoRechargeActivity.getRespCode(this.activity) + "&sign=" + sign);
                this.activity.startRecharge(ServiceBusCardDoRechargeActivity.getRespCode(this.activity), "02");

                Toast.makeText(this.activity, StringResolver.getString(2131624546), 1).show();
                this.activity.setResult(4);
                this.activity.finish();
            } else {
                // Optype 03 carries the order id, posseq, the card id and sequence, and authCode
                // as tac. It has no amt, ka, rand or mac1 fields.
                StringBuilder synchDataBuilder = new StringBuilder();
                synchDataBuilder.append(ServiceBusCardDoRechargeActivity.baseUrl)
                        .append("/api?optype=").append("03")
                        .append("&orderid=").append(ServiceBusCardDoRechargeActivity.getToken())
                        .append("&posseq=").append(ServiceBusCardDoRechargeActivity.getAuthCode(this.activity))
                        .append("&cardid=").append(CardCipher.cardInfo.getTransTime())
                        .append("&cardseq=").append(PaddingUtil.padLeft(CardCipher.cardDetail.getCardSeq(), 6))
                        .append("&tac=").append(CardCipher.authCode)
                        .append("&channel=").append(AppConfig.appUser)
                        .append("&platform=").append(AppConfig.platform)
                        .append("&time=").append(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));

                String synchData = synchDataBuilder.toString();
                TreeMap<String, String> treeMap = new TreeMap<>(AppConfig.parseQuery(synchData));
                String sign = AppConfig.buildSignString(treeMap);
                // This URL is signed the same way, but stays in a local variable instead of
                // respCode.
                String rechargeUrl = synchData + "&sign=" + sign;

                this.activity.startRecharge(rechargeUrl, "03");

                Toast.makeText(this.activity, StringResolver.getString(2131624549), 1).show();
                CardCipher.readBalance(ServiceBusCardDoRechargeActivity.getCardIntent(this.activity));
            }

            this.activity.setResult(3);
            this.activity.finish();
        } else if (message.what == 2) {
            Toast.makeText(this.activity, StringResolver.getString(2131624546), 1).show();
            CardCipher.authorize("11111111", "20141216101332");
            this.activity.setResult(4);
            this.activity.finish();
        } else if (message.what == 6) {
            Toast.makeText(this.activity, StringResolver.getString(2131624546), 1).show();
            CardCipher.authorize("11111111", "20141216101332");
            this.activity.setResult(4);
            this.activity.finish();
        } else if (message.what == 7) {
            // SessionFetchThread posts 7 for any failure or for a status other than "1". This path
            // ends with result 3 and makes no card call.
            Toast.makeText(this.activity, StringResolver.getString(2131624548), 1).show();
            this.activity.setResult(3);
            this.activity.finish();
        } else if (message.what == 8) {
            try {
                // The builder constructor that takes a theme exists from API 11, so older systems
                // use the default builder.
                if (Build.VERSION.SDK_INT >= 11) {
                    builder = new AlertDialog.Builder(this.activity, 3);
                } else {
                    builder = new AlertDialog.Builder(this.activity);
                }

                // The dialog cannot be cancelled, so the back key does not dismiss it. It closes
                // only through one of its two buttons.
                builder.setCancelable(false);
                builder.setTitle(StringResolver.getString(2131624447));
                builder.setPositiveButton(StringResolver.getString(2131624441), new PayConfirmClickListener(this));
                // The message string resource is formatted with the activity's money value as its
                // only argument.
                builder.setMessage(this.activity.getResources().getString(2131624442, ServiceBusCardDoRechargeActivity.getMoney(this.activity)));
                builder.setNegativeButton(StringResolver.getString(2131624438), new DismissAndFinishListener(this));
                builder.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (message.what == 622890) {
            // If obj or its text is null, the message is ignored without any feedback.
            if (message != null && message.obj != null && message.obj.toString() != null) {
                // Text containing "INFO" or "info" anywhere goes to the else branch. That branch
                // strips "INFO:[", "info:[" and every "]", shows the rest, and finishes with
                // result 3. For example, "INFO:[card busy]" becomes "card busy".
                if (!message.obj.toString().contains("INFO") && !message.obj.toString().contains("info")) {
                    // Only text starting with "URL" acts, and only while canRecharge is true. The
                    // flag is cleared at once, so a repeated message does not start a second card
                    // read. Any other text does nothing.
                    if (message.obj.toString().startsWith("URL") && ServiceBusCardDoRechargeActivity.getCanRecharge(this.activity)) {
                        ServiceBusCardDoRechargeActivity.setCanRecharge(this.activity, false);

                        // Money is read as whole units and scaled by 100, so "20" gives 2000. A
                        // non-numeric money value makes parseInt throw here, uncaught.
                        int amt = Integer.parseInt(ServiceBusCardDoRechargeActivity.getMoney(this.activity)) * 100;
                        CardCipher.readCardSerial(ServiceBusCardDoRechargeActivity.getCardIntent(this.activity));
                        // A failed serial read, or a loadCardInfo return of 1, posts message 2,
                        // which ends the screen with result 4.
                        if (!CardCipher.readSuccess) {
                            ServiceBusCardDoRechargeActivity.getHandler(this.activity).sendEmptyMessage(2);
                        } else {
                            if (CardCipher.loadCardInfo(String.valueOf(amt), ServiceBusCardDoRechargeActivity.getCardIntent(this.activity)) == 1) {
                                ServiceBusCardDoRechargeActivity.getHandler(this.activity).sendEmptyMessage(2);
                            } else {
                                StringBuilder responseBuilder = new StringBuilder();
                                // Same layout as the optype 02 URL, but without posseq.
                                responseBuilder.append(ServiceBusCardDoRechargeActivity.baseUrl)
                                        .append("/api?optype=").append("01")
                                        .append("&cardid=").append(CardCipher.cardInfo.getTransTime())
                                        .append("&cardseq=").append(PaddingUtil.padLeft(CardCipher.cardDetail.getCardSeq(), 6))
                                        .append("&amt=").append(PaddingUtil.padLeft(String.valueOf(Integer.parseInt(CardCipher.cardInfo.getTransDate(), 16)), 8))
                                        .append(PaddingUtil.padLeft(CardCipher.cardIdDec, 8))
                                        .append(PaddingUtil.padLeft(CardCipher.cardIdText, 8))
                                        .append(CardCipher.cardNumber)
                                        .append("&ka=").append(CardCipher.cardDetail.getKeyVersion()).append(CardCipher.cardDetail.getAlgorithmId())
                                        .append("&rand=").append(CardCipher.cardDetail.getRandom())
                                        .append("&mac1=").append(CardCipher.cardDetail.getMac1())
                                        .append("&cardvaldate=").append(CardCipher.cardInfo.getBalanceAfter())
                                        .append("&orderid=").append(ServiceBusCardDoRechargeActivity.getToken())
                                        .append("&channel=").append(AppConfig.appUser)
                                        .append("&platform=").append(AppConfig.platform)
                                        .append("&time=").append(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));

                                ServiceBusCardDoRechargeActivity.setRespCode(this.activity, responseBuilder.toString());

                                TreeMap<String, String> treeMap = new TreeMap<>(AppConfig.parseQuery(ServiceBusCardDoRechargeActivity.getRespCode(this.activity)));
                                String signString = AppConfig.buildSignString(treeMap);

                                ServiceBusCardDoRechargeActivity.setRespCode(this.activity, (ServiceBusCardDoRechargeActivity.getRespCode(this.activity) + "&sign=" + signString));
                                // The signed URL stays in respCode. ReloadRunnable is posted to
                                // the same handler and runs 3000 ms later.
                                ServiceBusCardDoRechargeActivity.getHandler(this.activity).postDelayed(new ReloadRunnable(this), 3000);
                            }
                        }
                    }
                } else {
                    Toast.makeText(this.activity, message.obj.toString().replace("INFO:[", "").replace("info:[", "").replace("]", ""), 0).show();
                    this.activity.setResult(3);
                    this.activity.finish();
                }
            }
        } else if (message.what == 9) {
            // CardOrderFetchThread fills this list and posts 9 when it finishes, so the list is
            // complete by the time this runs.
            if (ServiceBusCardDoRechargeActivity.getCardList().size() > 0) {
                this.activity.createConfirmDialog();
            } else {
                StringBuilder synchDataBuilder = new StringBuilder();
                // This URL starts from rechargeUrl instead of baseUrl, and "?cost=" opens the
                // query. Money is sent unscaled, together with the stored telephone and the card's
                // getTransTime value as cardid.
                synchDataBuilder.append(ServiceBusCardDoRechargeActivity.rechargeUrl)
                        .append("?cost=").append(ServiceBusCardDoRechargeActivity.getMoney(this.activity))
                        .append("&phone=").append(new AppPreferences(this.activity).getTelephone())
                        .append("&cardid=").append(CardCipher.cardInfo.getTransTime())
                        .append("&channel=").append(AppConfig.appUser)
                        .append("&platform=").append(AppConfig.platform)
                        .append("&time=").append(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));

                String synchData = synchDataBuilder.toString();
                TreeMap<String, String> treeMap = new TreeMap<>(AppConfig.parseQuery(synchData));
                String sign = AppConfig.buildSignString(treeMap);
                synchData += "&sign=" + sign;
                // startPayRequest receives the signed URL.
                this.activity.startPayRequest(synchData);
            }
        }
    }
}
