/*
 * Handles the reply to a contact-state upload. Tag "0" records the successful upload in
 * preferences, tags "1" and "2" log out to the login screen, and any other tag leaves everything
 * unchanged.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.communicate.GoldCoinParkActivity;

public class GoldCoinRefreshCallback implements StringTripleListener {
    final GoldCoinParkActivity activity;

    public GoldCoinRefreshCallback(GoldCoinParkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInfo(String info, String tag, String extra) {
        if ("0".equals(tag)) {
            /* set is upload if contacts' states are updated successfully */
            PreferenceStore preferenceStore = new PreferenceStore(activity);
            preferenceStore.setIsUpload(true);
        } else if ("1".equals(tag)) {
            new AppUtils(activity).logoutToLogin();
        } else if ("2".equals(tag)) {
            new AppUtils(activity).logoutToLogin();
        }
    }
}
