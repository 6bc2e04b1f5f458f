/*
 * Handles the message codes that drive repeated recharging across a list of cards. The state lives
 * on ServiceBusCardRechargeAgainActivity: the retry count indexes the card list, the attempt count
 * counts tries on the current card, and the pay URL and result text carry the current order and
 * request. Each step reads the card fields NfcCardReader holds statically, builds an /api query
 * for optype 01, 02 or 03, appends a sign and hands it to startRecharge or startStatusCheck.
 * Message 2 starts at the first card, 7 retries or moves on, 1 acts on an authorize call, and 6
 * ends the screen.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBusCardRechargeAgainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TreeMap;

public class RechargeHandler3 extends Handler {
    /**
     * Used as the Toast context and for finishing the screen or starting its requests.
     */
    final ServiceBusCardRechargeAgainActivity activity;

    public RechargeHandler3(ServiceBusCardRechargeAgainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String strUrl;
        // On message 1 a return of 1 from authorize reports the card with optype 02 and moves to
        // the next card, while any other return confirms the current order with optype 03; code 8
        // and any unlisted code do nothing.
        if (msg.what == 1) {
            // The phone number and business id come from the activity's static state.
            int iResult = NfcCardReader.authorize(ServiceBusCardRechargeAgainActivity.getPhoneNo(), ServiceBusCardRechargeAgainActivity.getBizId());
            if (iResult == 1) {
                // The amt value is the decimal card balance followed directly by cardIdDec,
                // cardIdText and cardNumber with no separator, and ka joins key version and
                // algorithm id. For example a hex balance "3E8" becomes "1000" before
                // HexUtil.padLeft(..., 8). parseInt throws NumberFormatException on a non-hex
                // balance or one above 7FFFFFFF, and nothing here catches it.
                ServiceBusCardRechargeAgainActivity.setResultText((ServiceBusCardRechargeAgainActivity.baseUrl + "/api?optype=") + "02" + "&cardid=" + NfcCardReader.cardInfo.getCardId() + "&cardseq=" + HexUtil.padLeft(NfcCardReader.cardDetail.getSequence(), 6) + "&amt=" + HexUtil.padLeft(String.valueOf(Integer.parseInt(NfcCardReader.cardInfo.getBalance(), 16)), 8) + HexUtil.padLeft(NfcCardReader.cardIdDec, 8) + HexUtil.padLeft(NfcCardReader.cardIdText, 8) + NfcCardReader.cardNumber + "&ka=" + NfcCardReader.cardDetail.getKeyVersion() + NfcCardReader.cardDetail.getAlgorithmId() + "&rand=" + NfcCardReader.cardDetail.getRandom() + "&mac1=" + NfcCardReader.cardDetail.getMac1() + "&cardvaldate=" + NfcCardReader.cardInfo.getValidDate() + "&orderid=" + ServiceBusCardRechargeAgainActivity.getPayUrl() + "&posseq=" + ServiceBusCardRechargeAgainActivity.getOrderNo() + "&channel=" + RechargeApi.appUser + "&platform=" + RechargeApi.platform + "&time=" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
                // The query is parsed into a TreeMap so buildSignString sees the parameters sorted
                // by key; the sign is appended afterwards and is not part of the signed map.
                TreeMap<String, String> mapVals = new TreeMap(RechargeApi.parseQuery(ServiceBusCardRechargeAgainActivity.getResultText()));
                ServiceBusCardRechargeAgainActivity.setResultText(ServiceBusCardRechargeAgainActivity.getResultText() + "&sign=" + RechargeApi.buildSignString(mapVals));
                this.activity.startStatusCheck(ServiceBusCardRechargeAgainActivity.getResultText(), "02");
                // Stops after the last card: with 3 cards the indexes run 0 to 2, so a retry count
                // of 2 finishes with result 3. An empty list gives a bound of -1, so any
                // non-negative count finishes.
                if (ServiceBusCardRechargeAgainActivity.getRetryCount(this.activity) >= ServiceBusCardRechargeAgainActivity.getCardList().size() - 1) {
                    Toast.makeText(this.activity, StringResources.getString(2131624544), 1).show();
                    this.activity.setResult(3);
                    this.activity.finish();
                    return;
                }
                try {
                    // Each sleep in this handler blocks the Handler's thread for one second, and
                    // an interrupt only cuts the wait short.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
                // Move on to the next card in the list
                ServiceBusCardRechargeAgainActivity.setAttemptCount(this.activity, 0);
                ServiceBusCardRechargeAgainActivity.incrementRetryCount(this.activity);
                // Reads the next card at its stored address. A load result of 1 stops here as in
                // message 2.
                if (NfcCardReader.loadCardInfo(((UserInfo2) ServiceBusCardRechargeAgainActivity.getCardList().get(ServiceBusCardRechargeAgainActivity.getRetryCount(this.activity))).getAddress(), ServiceBusCardRechargeAgainActivity.getCardIntent(this.activity)) == 1) {
                    // The retry count is left pointing at the card that failed to load, and no
                    // request is sent.
                    ServiceBusCardRechargeAgainActivity.refreshErrorDialog(this.activity);
                    ServiceBusCardRechargeAgainActivity.dismissLoadingDialog(this.activity);
                    return;
                }
                // Same query shape as the 02 report but with optype 01 and orderid taken from the
                // new card's phone. That phone is also saved as the pay URL, so later 02 and 03
                // requests carry it.
                ServiceBusCardRechargeAgainActivity.setResultText((ServiceBusCardRechargeAgainActivity.baseUrl + "/api?optype=") + "01" + "&cardid=" + NfcCardReader.cardInfo.getCardId() + "&cardseq=" + HexUtil.padLeft(NfcCardReader.cardDetail.getSequence(), 6) + "&amt=" + HexUtil.padLeft(String.valueOf(Integer.parseInt(NfcCardReader.cardInfo.getBalance(), 16)), 8) + HexUtil.padLeft(NfcCardReader.cardIdDec, 8) + HexUtil.padLeft(NfcCardReader.cardIdText, 8) + NfcCardReader.cardNumber + "&ka=" + NfcCardReader.cardDetail.getKeyVersion() + NfcCardReader.cardDetail.getAlgorithmId() + "&rand=" + NfcCardReader.cardDetail.getRandom() + "&mac1=" + NfcCardReader.cardDetail.getMac1() + "&cardvaldate=" + NfcCardReader.cardInfo.getValidDate() + "&orderid=" + ((UserInfo2) ServiceBusCardRechargeAgainActivity.getCardList().get(ServiceBusCardRechargeAgainActivity.getRetryCount(this.activity))).getPhone() + "&channel=" + RechargeApi.appUser + "&platform=" + RechargeApi.platform + "&time=" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
                mapVals = new TreeMap(RechargeApi.parseQuery(ServiceBusCardRechargeAgainActivity.getResultText()));
                ServiceBusCardRechargeAgainActivity.setResultText(ServiceBusCardRechargeAgainActivity.getResultText() + "&sign=" + RechargeApi.buildSignString(mapVals));
                ServiceBusCardRechargeAgainActivity.setPayUrl(((UserInfo2) ServiceBusCardRechargeAgainActivity.getCardList().get(ServiceBusCardRechargeAgainActivity.getRetryCount(this.activity))).getPhone());
                this.activity.startRecharge(ServiceBusCardRechargeAgainActivity.getResultText(), "1");
                // The attempt count is raised only after startRecharge is called, so after the
                // first try on a card it is 1.
                ServiceBusCardRechargeAgainActivity.incrementAttemptCount(this.activity);
                return;
            }
            // optype 03 sends the current pay URL as orderid along with the order number, card id
            // and sequence, and NfcCardReader's authCode as tac; no amt or mac1 is sent.
            strUrl = (ServiceBusCardRechargeAgainActivity.baseUrl + "/api?optype=") + "03" + "&orderid=" + ServiceBusCardRechargeAgainActivity.getPayUrl() + "&posseq=" + ServiceBusCardRechargeAgainActivity.getOrderNo() + "&cardid=" + NfcCardReader.cardInfo.getCardId() + "&cardseq=" + HexUtil.padLeft(NfcCardReader.cardDetail.getSequence(), 6) + "&tac=" + NfcCardReader.authCode + "&channel=" + RechargeApi.appUser + "&platform=" + RechargeApi.platform + "&time=" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            TreeMap<String, String> mapVals = new TreeMap(RechargeApi.parseQuery(strUrl));
            String strUrl1 = strUrl + "&sign=" + RechargeApi.buildSignString(mapVals);
            this.activity.startStatusCheck(strUrl1, "03");
            // Unlike the other toasts, this one uses the activity's static instance as context.
            Toast.makeText(ServiceBusCardRechargeAgainActivity.getInstance(), StringResources.getString(2131624549), 1).show();
            // Feeds the last intent NfcCardReader kept back into the activity's onNewIntent.
            this.activity.onNewIntent(NfcCardReader.lastIntent);
        } else if (msg.what == 2) {
            // Message 2 starts over from the first card; an empty list ends the screen with result
            // 3 and a short toast.
            if (ServiceBusCardRechargeAgainActivity.getCardList().size() == 0) {
                Toast.makeText(ServiceBusCardRechargeAgainActivity.getInstance(), StringResources.getString(2131624541), 0).show();
                this.activity.setResult(3);
                this.activity.finish();
                return;
            }
            // Refreshes the card list view before card 0 is read.
            ServiceBusCardRechargeAgainActivity.getCardAdapter().notifyDataSetChanged();
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e2) {
            }
            // Both counters return to 0, so index 0 is read and the first try counts as attempt 1.
            ServiceBusCardRechargeAgainActivity.setAttemptCount(this.activity, 0);
            ServiceBusCardRechargeAgainActivity.setRetryCount(this.activity, 0);
            if (NfcCardReader.loadCardInfo(((UserInfo2) ServiceBusCardRechargeAgainActivity.getCardList().get(ServiceBusCardRechargeAgainActivity.getRetryCount(this.activity))).getAddress(), ServiceBusCardRechargeAgainActivity.getCardIntent(this.activity)) == 1) {
                ServiceBusCardRechargeAgainActivity.refreshErrorDialog(this.activity);
                ServiceBusCardRechargeAgainActivity.dismissLoadingDialog(this.activity);
                return;
            }
            ServiceBusCardRechargeAgainActivity.setResultText((ServiceBusCardRechargeAgainActivity.baseUrl + "/api?optype=") + "01" + "&cardid=" + NfcCardReader.cardInfo.getCardId() + "&cardseq=" + HexUtil.padLeft(NfcCardReader.cardDetail.getSequence(), 6) + "&amt=" + HexUtil.padLeft(String.valueOf(Integer.parseInt(NfcCardReader.cardInfo.getBalance(), 16)), 8) + HexUtil.padLeft(NfcCardReader.cardIdDec, 8) + HexUtil.padLeft(NfcCardReader.cardIdText, 8) + NfcCardReader.cardNumber + "&ka=" + NfcCardReader.cardDetail.getKeyVersion() + NfcCardReader.cardDetail.getAlgorithmId() + "&rand=" + NfcCardReader.cardDetail.getRandom() + "&mac1=" + NfcCardReader.cardDetail.getMac1() + "&cardvaldate=" + NfcCardReader.cardInfo.getValidDate() + "&orderid=" + ((UserInfo2) ServiceBusCardRechargeAgainActivity.getCardList().get(ServiceBusCardRechargeAgainActivity.getRetryCount(this.activity))).getPhone() + "&channel=" + RechargeApi.appUser + "&platform=" + RechargeApi.platform + "&time=" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
            TreeMap<String, String> mapVals = new TreeMap(RechargeApi.parseQuery(ServiceBusCardRechargeAgainActivity.getResultText()));
            ServiceBusCardRechargeAgainActivity.setResultText(ServiceBusCardRechargeAgainActivity.getResultText() + "&sign=" + RechargeApi.buildSignString(mapVals));
            ServiceBusCardRechargeAgainActivity.setPayUrl(((UserInfo2) ServiceBusCardRechargeAgainActivity.getCardList().get(ServiceBusCardRechargeAgainActivity.getRetryCount(this.activity))).getPhone());
            this.activity.startRecharge(ServiceBusCardRechargeAgainActivity.getResultText(), "1");
            ServiceBusCardRechargeAgainActivity.incrementAttemptCount(this.activity);
        } else if (msg.what == 6) {
            // Message 6 shows a long error toast and finishes without setting a result.
            Toast.makeText(this.activity, StringResources.getString(2131624548), 1).show();
            this.activity.finish();
        } else if (msg.what == 7) {
            // Retry the current card until the attempt limit is hit, then switch to the next card
            if (ServiceBusCardRechargeAgainActivity.getAttemptCount(this.activity) >= ServiceBusCardRechargeAgainActivity.getMaxRetries(this.activity) || ServiceBusCardRechargeAgainActivity.getRetryCount(this.activity) >= ServiceBusCardRechargeAgainActivity.getCardList().size()) {
                // Only an attempt count exactly equal to the limit moves on; a count above it, or
                // a retry index already on or past the last card, falls through to finishing.
                if (ServiceBusCardRechargeAgainActivity.getAttemptCount(this.activity) == ServiceBusCardRechargeAgainActivity.getMaxRetries(this.activity) && ServiceBusCardRechargeAgainActivity.getRetryCount(this.activity) < ServiceBusCardRechargeAgainActivity.getCardList().size() - 1) {
                    // authorize is called again before switching cards, and its return value is
                    // ignored.
                    NfcCardReader.authorize("00000000", "00000000");
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e3) {
                    }
                    // Same switch as in message 1: the attempt count is reset, the retry index
                    // advanced, the next card loaded and its first optype 01 request sent.
                    ServiceBusCardRechargeAgainActivity.setAttemptCount(this.activity, 0);
                    ServiceBusCardRechargeAgainActivity.incrementRetryCount(this.activity);
                    if (NfcCardReader.loadCardInfo(((UserInfo2) ServiceBusCardRechargeAgainActivity.getCardList().get(ServiceBusCardRechargeAgainActivity.getRetryCount(this.activity))).getAddress(), ServiceBusCardRechargeAgainActivity.getCardIntent(this.activity)) == 1) {
                        ServiceBusCardRechargeAgainActivity.refreshErrorDialog(this.activity);
                        ServiceBusCardRechargeAgainActivity.dismissLoadingDialog(this.activity);
                        return;
                    }
                    ServiceBusCardRechargeAgainActivity.setResultText((ServiceBusCardRechargeAgainActivity.baseUrl + "/api?optype=") + "01" + "&cardid=" + NfcCardReader.cardInfo.getCardId() + "&cardseq=" + HexUtil.padLeft(NfcCardReader.cardDetail.getSequence(), 6) + "&amt=" + HexUtil.padLeft(String.valueOf(Integer.parseInt(NfcCardReader.cardInfo.getBalance(), 16)), 8) + HexUtil.padLeft(NfcCardReader.cardIdDec, 8) + HexUtil.padLeft(NfcCardReader.cardIdText, 8) + NfcCardReader.cardNumber + "&ka=" + NfcCardReader.cardDetail.getKeyVersion() + NfcCardReader.cardDetail.getAlgorithmId() + "&rand=" + NfcCardReader.cardDetail.getRandom() + "&mac1=" + NfcCardReader.cardDetail.getMac1() + "&cardvaldate=" + NfcCardReader.cardInfo.getValidDate() + "&orderid=" + ((UserInfo2) ServiceBusCardRechargeAgainActivity.getCardList().get(ServiceBusCardRechargeAgainActivity.getRetryCount(this.activity))).getPhone() + "&channel=" + RechargeApi.appUser + "&platform=" + RechargeApi.platform + "&time=" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
                    TreeMap<String, String> mapVals = new TreeMap(RechargeApi.parseQuery(ServiceBusCardRechargeAgainActivity.getResultText()));
                    ServiceBusCardRechargeAgainActivity.setResultText(ServiceBusCardRechargeAgainActivity.getResultText() + "&sign=" + RechargeApi.buildSignString(mapVals));
                    ServiceBusCardRechargeAgainActivity.setPayUrl(((UserInfo2) ServiceBusCardRechargeAgainActivity.getCardList().get(ServiceBusCardRechargeAgainActivity.getRetryCount(this.activity))).getPhone());
                    this.activity.startRecharge(ServiceBusCardRechargeAgainActivity.getResultText(), "1");
                    ServiceBusCardRechargeAgainActivity.incrementAttemptCount(this.activity);
                    return;
                }
                // Reached when no further card can be tried: long toast, result code 3, finish.
                Toast.makeText(this.activity, StringResources.getString(2131624544), 1).show();
                this.activity.setResult(3);
                this.activity.finish();
            } else {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e4) {
                }
                // Retries the same card without calling loadCardInfo, so the card fields come from
                // the last read and the query differs from the previous one only in its time
                // field.
                ServiceBusCardRechargeAgainActivity.setResultText((ServiceBusCardRechargeAgainActivity.baseUrl + "/api?optype=") + "01" + "&cardid=" + NfcCardReader.cardInfo.getCardId() + "&cardseq=" + HexUtil.padLeft(NfcCardReader.cardDetail.getSequence(), 6) + "&amt=" + HexUtil.padLeft(String.valueOf(Integer.parseInt(NfcCardReader.cardInfo.getBalance(), 16)), 8) + HexUtil.padLeft(NfcCardReader.cardIdDec, 8) + HexUtil.padLeft(NfcCardReader.cardIdText, 8) + NfcCardReader.cardNumber + "&ka=" + NfcCardReader.cardDetail.getKeyVersion() + NfcCardReader.cardDetail.getAlgorithmId() + "&rand=" + NfcCardReader.cardDetail.getRandom() + "&mac1=" + NfcCardReader.cardDetail.getMac1() + "&cardvaldate=" + NfcCardReader.cardInfo.getValidDate() + "&orderid=" + ((UserInfo2) ServiceBusCardRechargeAgainActivity.getCardList().get(ServiceBusCardRechargeAgainActivity.getRetryCount(this.activity))).getPhone() + "&channel=" + RechargeApi.appUser + "&platform=" + RechargeApi.platform + "&time=" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
                TreeMap<String, String> mapVals = new TreeMap(RechargeApi.parseQuery(ServiceBusCardRechargeAgainActivity.getResultText()));
                ServiceBusCardRechargeAgainActivity.setResultText(ServiceBusCardRechargeAgainActivity.getResultText() + "&sign=" + RechargeApi.buildSignString(mapVals));
                ServiceBusCardRechargeAgainActivity.setPayUrl(((UserInfo2) ServiceBusCardRechargeAgainActivity.getCardList().get(ServiceBusCardRechargeAgainActivity.getRetryCount(this.activity))).getPhone());
                this.activity.startRecharge(ServiceBusCardRechargeAgainActivity.getResultText(), "1");
                // Raised after the retry is started, so reaching the limit takes exactly that many
                // startRecharge calls per card.
                ServiceBusCardRechargeAgainActivity.incrementAttemptCount(this.activity);
            }
        } else if (msg.what == 8) {
        }
    }
}
