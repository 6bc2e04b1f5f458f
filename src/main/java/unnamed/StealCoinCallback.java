/*
 * Stores the steal rule text from the server on the park screen when the tag is "0" and the reply
 * is not empty. A reply without "stealCoinDetail" only logs the exception, and other tags are
 * ignored.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.communicate.GoldCoinParkActivity;

import org.json.JSONObject;

public class StealCoinCallback implements StringTripleListener {
    final GoldCoinParkActivity activity;

    public StealCoinCallback(GoldCoinParkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInfo(String info, String tag, String extra) {
        /* got steal rule info from server */
        if ("0".equals(tag)) {
            try {
                if (!"".equals(info)) {
                    JSONObject result = new JSONObject(info);
                    GoldCoinParkActivity.setRuleContent(activity, result.getString("stealCoinDetail"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
