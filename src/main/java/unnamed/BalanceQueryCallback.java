/*
 * Handles the balance reply for ProfileFragment: on flag "0" it shows the coupon and account
 * balances, and on flag "1" or "2" it sends the user back to login.
 */
package unnamed;

import org.json.JSONObject;

class BalanceQueryCallback implements ResponseCallback {
    final ProfileFragment host;

    BalanceQueryCallback(ProfileFragment host) {
        this.host = host;
    }

    @Override
    public void onInfo(final String info, String flag, String msg) {
        try {
            if ("0".equals(flag)) {
                JSONObject circleJsonObj = new JSONObject(info);
                // A missing key stops here, after any text already set; the coupon balance is
                // written before the account balance is read.
                try {
                    host.couponText.setText(circleJsonObj.getString("electronic_coupons_balance"));
                    host.carbonText.setText(circleJsonObj.getString("current_account_balance"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if("1".equals(flag)) {
                // failures while logging out are ignored
                try {
                    // Skipped when the fragment is detached, since ActivityHelper needs the
                    // activity.
                    if (host.getActivity() != null) {
                        new ActivityHelper(host.getActivity()).logoutToLogin();
                    }
                } catch (Exception ignored) {
                }
            }else if("2".equals(flag)) {
                // Flag "2" is handled the same way as "1"; any other flag does nothing.
                try {
                    if (host.getActivity() != null) {
                        new ActivityHelper(host.getActivity()).logoutToLogin();
                    }
                } catch (Exception ignored) {
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
