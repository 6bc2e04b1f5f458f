/*
 * Handles a balance reply for the gold coin park screen. On tag "0" it shows the returned balance
 * with an "MB" suffix and an animated counter, then stores it as the available flow. Tags "1" and
 * "2" log the user out to the login screen, and other tags are ignored.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.communicate.GoldCoinParkActivity;

import org.json.JSONObject;

public class BalanceRefreshCallback implements StringTripleListener {
    final GoldCoinParkActivity activity;

    public BalanceRefreshCallback(GoldCoinParkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInfo(String info, String tag, String extra) {
        /* global flow account refreshed */
        if ("0".equals(tag)) {
            try {
                // An empty reply is skipped. A missing "balance" key throws before any view
                // changes. A non-numeric balance fails at the parse after the text is already set,
                // so the counter and the stored value stay unchanged; the error is only logged.
                if (!"".equals(info)) {
                    JSONObject result = new JSONObject(info);
                    String currentBalance = result.getString("balance");
                    GoldCoinParkActivity.getCoinCountView(activity).setText(currentBalance + "MB");
                    GoldCoinParkActivity.getCoinCountView(activity).withNumber(Float.parseFloat(currentBalance)).start();

                    /* save latest flow account balance to flow preference storage */
                    PreferenceStore store = new PreferenceStore(activity);
                    store.setAvailableFlow(Float.parseFloat(currentBalance));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("1".equals(tag)) {
            new AppUtils(activity).logoutToLogin();
        } else if ("2".equals(tag)) {
            new AppUtils(activity).logoutToLogin();
        }
    }
}
