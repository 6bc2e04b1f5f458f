/*
 * Applies the server's coin states for all contacts to the gold coin park screen. On tag "0" it
 * sets the remaining steal chances and copies balance, register, gap and invite onto each contact
 * found by phone number. If the reply carries a prize opportunity, it swaps the last displayed
 * contact for a prize entry at the top and shows a blocking alert; otherwise it may play the
 * reveal sound. Tags "11" and "shake10000" show an out-of-chance toast. The same tracking event
 * fires for every tag, and rows are redrawn and idle restored once the tag branch returns.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.communicate.GoldCoinParkActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class FlowCoinListCallback implements StringTripleListener {
    final GoldCoinParkActivity activity;
    /**
     * Only the value 1 allows the reveal sound when no prize is offered, so callers pass 1 for a
     * shake-triggered refresh.
     */
    final int requestType;

    public FlowCoinListCallback(GoldCoinParkActivity activity, int requestType) {
        this.activity = activity;
        this.requestType = requestType;
    }

    @Override
    public void onInfo(String info, String tag, String extra) {
        /* all contact gold coin states returned from server fetched */
        if ("0".equals(tag)) {
            try {
                // The event is tracked on every tag branch, before any parsing, so a malformed
                // reply is still counted.
                AppUtils.trackEvent(activity, "IQ_LLCX", "LLCX", "99", false);

                JSONObject result = new JSONObject(info);
                JSONArray coinJsonArray = result.getJSONArray("itemList");
                String leftCount = result.getString("leftCount");
                try {
                    // A leftCount that is not an integer falls back to 1 chance here, unlike the
                    // single-egg reply, which uses 2.
                    GoldCoinParkActivity.setStealChances(activity, Integer.valueOf(leftCount));
                } catch (Exception e) {
                    GoldCoinParkActivity.setStealChances(activity, 1);
                }

                /* parse data returned from server */
                if (coinJsonArray != null) {
                    /* flag for playing opening sound */
                    boolean needPlayedEgg = false;

                    // Each item must carry cellphone, register, availableFlowCoin and gapForNext;
                    // a missing key or a non-numeric balance aborts the rest of the loop and the
                    // prize check through the outer catch.
                    for (int i = 0; i < coinJsonArray.length(); i++) {
                        JSONObject coins = coinJsonArray.getJSONObject(i);
                        String rCellPhone = coins.getString("cellphone");
                        String rRegister = coins.getString("register");
                        String rBalance = coins.getString("availableFlowCoin");
                        String gapForNext = coins.getString("gapForNext");

                        String invite = null;
                        if (coins.has("invite")) {
                            invite = coins.getString("invite");
                        }

                        // Phones that match no known contact are skipped.
                        GoldCoinContact contact = GoldCoinParkActivity.findContactByPhone(activity, rCellPhone);
                        if (contact != null) {
                            /* update contact gold coin states */
                            contact.balance = rBalance;
                            contact.register = rRegister;
                            contact.gapForNext = gapForNext;
                            contact.invite = invite;
                            // A contact with register "0" and a positive balance requests the
                            // reveal sound. That sound plays only when no prize is offered and
                            // requestType is 1.
                            if (contact.register.equals("0")) {
                                if (Double.valueOf(contact.balance) > 0) needPlayedEgg = true;
                            }
                        }
                    }

                    /* check if there is a prize opportunity from server */
                    if (result.has("prizeOpportunityCode") && !result.getString("prizeOpportunityCode").equals("0") && !result.getString("prizeOpportunityCode").equals("null")) {
                        // A prize counts only when its code is present and is neither "0" nor the
                        // literal text "null". It is applied only if at least one contact is
                        // displayed.
                        if (GoldCoinParkActivity.getDisplayedContacts(activity) != null && GoldCoinParkActivity.getDisplayedContacts(activity).size() > 0) {
                            /* put a fake contact entry as a prize opportunity */
                            GoldCoinParkActivity.markPrizeWinner(activity, GoldCoinParkActivity.getDisplayedContacts(activity).remove(GoldCoinParkActivity.getDisplayedContacts(activity).size() - 1));

                            // The last displayed contact is handed to markPrizeWinner and this
                            // entry is inserted at index 0, so the list keeps its size. Type -1
                            // and prizeFlag 1 set it apart from real contacts.
                            GoldCoinContact prizeContact = new GoldCoinContact();
                            prizeContact.type = -1;
                            prizeContact.prizeFlag = 1;
                            prizeContact.name = result.getString("prizeName");
                            prizeContact.code = result.getString("prizeOpportunityCode");
                            prizeContact.register = "0";
                            prizeContact.balance = "0";
                            prizeContact.register = "0";
                            prizeContact.gapForNext = "0";
                            prizeContact.invite = "";

                            GoldCoinParkActivity.getDisplayedContacts(activity).add(0, prizeContact);
                            // Shaking is paused while the alert is up. The alert cannot be
                            // cancelled, so only its OK button, through PrizeAlertOkListener,
                            // restarts the detector.
                            GoldCoinParkActivity.getShakeDetector(activity).stop();

                            AlertDialog.Builder builder;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
                            } else {
                                builder = new AlertDialog.Builder(activity);
                            }

                            builder.setTitle(StringResources.getString(R.string.gold_coin_winning_prize_howtogot_notification_reminder));
                            builder.setMessage(StringResources.getString(R.string.gold_coin_prize_notification_status_reminder));
                            builder.setPositiveButton(StringResources.getString(R.string.custom_dialog_ok_reminder), new PrizeAlertOkListener(this));
                            builder.setCancelable(false);

                            AlertDialog prizeAlertDialog = builder.create();
                            prizeAlertDialog.show();

                            // The width is set on the shown dialog's window: 280 dp converted to
                            // pixels, centered.
                            WindowManager.LayoutParams alertDialogParams = prizeAlertDialog.getWindow().getAttributes();
                            alertDialogParams.width = AppUtils.dpToPx(activity, 280.0F);
                            prizeAlertDialog.getWindow().setGravity(Gravity.CENTER);
                            prizeAlertDialog.getWindow().setAttributes(alertDialogParams);

                            activity.playSound(R.raw.shake_short);
                        }
                    } else {
                        /* if some rows are newly revealed, play opening sound when entering the view */
                        if (needPlayedEgg && requestType == 1) activity.playSound(R.raw.shake_short);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("11".equals(tag)) {
            // An exhausted chance count arrives as tag "11" or "shake10000"; other failure tags
            // are only tracked.
            AppUtils.trackEvent(activity, "IQ_LLCX", "LLCX", "99", false);
            Toast.makeText(activity, StringResources.getString(R.string.gold_coin_label_out_of_chance), Toast.LENGTH_SHORT).show();
        } else if ("shake10000".equals(tag)) {
            AppUtils.trackEvent(activity, "IQ_LLCX", "LLCX", "99", false);
            Toast.makeText(activity, StringResources.getString(R.string.gold_coin_label_out_of_chance), Toast.LENGTH_SHORT).show();
        } else {
            AppUtils.trackEvent(activity, "IQ_LLCX", "LLCX", "99", false);
        }

        // Both calls run on every tag, including after a caught parse error, so the screen leaves
        // the busy state even when the reply is unusable.
        GoldCoinParkActivity.refreshContactRowsFor(activity);
        GoldCoinParkActivity.setIdle(activity, true);
    }
}
