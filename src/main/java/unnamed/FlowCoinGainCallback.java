/*
 * Handles the reply to opening one contact's egg on the gold coin park screen. It acts on the
 * contact at the activity's selected index. On tag "0" with type "0" it updates the balance and
 * the remaining steal chances, stores the balance, marks the row opened, and plays the crack
 * animation, sound and a "+amount" label. It also saves a record of the gain to the contact store.
 * Any other type shows the server's prize notice instead. Other tags show a no-network toast and
 * zero the row. The idle flag is set back to true after either branch completes.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.Build;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.communicate.GoldCoinParkActivity;

import java.util.Date;

import org.json.JSONObject;

public class FlowCoinGainCallback implements StringTripleListener {
    final GoldCoinParkActivity activity;

    public FlowCoinGainCallback(GoldCoinParkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInfo(String info, String tag, String extra) {
        /* got a single contact's gold coin data from server */
        if ("0".equals(tag)) {
            try {
                JSONObject result = new JSONObject(info);
                // A reply without "type" is treated as "0", an ordinary coin gain.
                String type = result.has("type") ? result.getString("type") : "0";
                if (type.equals("0")) { // gold coin got
                    String getedFlow = result.getString("getedFlow");

                    // An unparsable getedFlow leaves 0 as the recorded amount, while the "+" label
                    // still shows the raw server text.
                    double getedFlowDouble = 0;
                    try {
                        getedFlowDouble = Double.valueOf(getedFlow);
                    } catch (Exception e) {
                        // do nothing
                    }

                    String currentBalance = result.getString("balance");
                    String leftCount = result.getString("leftCount");
                    // A leftCount that is not an integer falls back to 2 chances.
                    try {
                        GoldCoinParkActivity.setStealChances(activity, Integer.valueOf(leftCount));
                    } catch (Exception e) {
                        GoldCoinParkActivity.setStealChances(activity, 2);
                    }

                    // The balance text is set before it is parsed. A non-numeric balance throws
                    // right after, skipping storage, the animation and the record; the catch only
                    // logs it.
                    GoldCoinParkActivity.getCoinCountView(activity).setText(currentBalance + "MB");
                    GoldCoinParkActivity.getCoinCountView(activity).withNumber(Float.parseFloat(currentBalance)).start();

                    /* save latest flow account balance to flow preference storage */
                    PreferenceStore store = new PreferenceStore(activity);
                    store.setAvailableFlow(Float.parseFloat(currentBalance));

                    /* opening egg */
                    GoldCoinParkActivity.getDisplayedContacts(activity).get(GoldCoinParkActivity.getSelectedIndex(activity)).balance = "0";
                    // The row is zeroed and flagged done so that refreshRow redraws it as opened
                    // and it is not opened again.
                    GoldCoinParkActivity.getDisplayedContacts(activity).get(GoldCoinParkActivity.getSelectedIndex(activity)).done = true;

                    LinearLayout rowToAnimate = GoldCoinParkActivity.getContactRows(activity).get(GoldCoinParkActivity.getSelectedIndex(activity));
                    ImageView eggView = (ImageView) rowToAnimate.findViewById(R.id.shell);

                    // The effect is picked by enum ordinal, so reordering AnimationEffect changes
                    // which animation the egg plays; the same applies to ordinal 0 for the coin
                    // label below.
                    AnimationEffect.values()[3].builder()
                            .duration(1000L)
                            .interpolator(new AccelerateInterpolator())
                            .animate(eggView, activity);

                    // The sound starts together with the 1000 ms accelerating egg animation, and
                    // the row redraw follows without waiting for it to finish.
                    activity.playSound(R.raw.egg_crack);

                    GoldCoinParkActivity.refreshRow(activity, GoldCoinParkActivity.getSelectedIndex(activity));

                    GoldCoinParkActivity.getCoinLabel(activity).setVisibility(View.VISIBLE);
                    GoldCoinParkActivity.getCoinLabel(activity).setText("+" + getedFlow);
                    AnimationEffect.values()[0].builder()
                            .duration(800L)
                            .interpolator(new AccelerateInterpolator())
                            .animate(GoldCoinParkActivity.getCoinLabel(activity), activity);

                    /* store steal detail info */
                    int type_steal = GoldCoinParkActivity.getDisplayedContacts(activity).get(GoldCoinParkActivity.getSelectedIndex(activity)).type;
                    String telephone = GoldCoinParkActivity.getDisplayedContacts(activity).get(GoldCoinParkActivity.getSelectedIndex(activity)).name;
                    String name = GoldCoinParkActivity.getDisplayedContacts(activity).get(GoldCoinParkActivity.getSelectedIndex(activity)).code;

                    // The record copies the contact's type, its name and code fields, and the
                    // gained amount (0 when unparsable). It also holds the leftCount string, the
                    // current time in milliseconds and the user's stored telephone, with empty
                    // sender and extra fields.
                    GoldStealTarget stealTarget = new GoldStealTarget();
                    stealTarget.setType(type_steal);
                    stealTarget.setAmount(getedFlowDouble);
                    stealTarget.setProvince(telephone);
                    stealTarget.setCity(leftCount);
                    stealTarget.setTime(new Date().getTime());
                    stealTarget.setName(name);
                    stealTarget.setAccount(new PreferenceStore(activity).getTelephone());
                    stealTarget.setSender("");
                    stealTarget.setExtra1("");
                    stealTarget.setExtra2("");

                    // The record is inserted only when the activity has a contact store; without
                    // one, the gain is still shown but not saved.
                    if (GoldCoinParkActivity.getContactStore(activity) != null) GoldCoinParkActivity.getContactStore(activity).insert(stealTarget);
                } else { // special gold coin or prize opportunity
                    // A non-"0" type requires "prizeNotice"; if it is missing, the catch skips the
                    // dialog and leaves the row unmarked.
                    String prizeNotice = result.getString("prizeNotice");

                    AlertDialog.Builder dialogBuilder;
                    // The Holo light themed constructor needs API 11 (Honeycomb); older devices
                    // get the default dialog theme.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        dialogBuilder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
                    } else {
                        dialogBuilder = new AlertDialog.Builder(activity);
                    }

                    dialogBuilder.setTitle(StringResources.getString(R.string.gold_coin_label_congratulation));
                    dialogBuilder.setMessage(prizeNotice);
                    dialogBuilder.setPositiveButton(StringResources.getString(R.string.custom_dialog_ok_reminder), new PrizeNoticeDialogListener(this));
                    dialogBuilder.show();

                    // On the prize path the row is only marked done, and its balance is left as it
                    // was.
                    GoldCoinParkActivity.getDisplayedContacts(activity).get(GoldCoinParkActivity.getSelectedIndex(activity)).done = true;
                    GoldCoinParkActivity.refreshRow(activity, GoldCoinParkActivity.getSelectedIndex(activity));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Any non-"0" tag is treated as a network failure: the selected row is zeroed and
            // marked done, as if opened.
            Toast.makeText(activity, StringResources.getString(R.string.gold_coin_label_no_network), Toast.LENGTH_SHORT).show();
            GoldCoinParkActivity.getDisplayedContacts(activity).get(GoldCoinParkActivity.getSelectedIndex(activity)).balance = "0";
            GoldCoinParkActivity.getDisplayedContacts(activity).get(GoldCoinParkActivity.getSelectedIndex(activity)).done = true;
            GoldCoinParkActivity.refreshRow(activity, GoldCoinParkActivity.getSelectedIndex(activity));
        }

        // The screen is set back to idle, so ShakeCallback accepts new shakes again.
        GoldCoinParkActivity.setIdle(activity, true);
    }
}
