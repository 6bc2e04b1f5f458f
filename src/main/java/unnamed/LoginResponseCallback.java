/*
 * Handles the reply to the bill query from HomeFragment.queryBillInfo, branching on errorCode. On
 * "0" it ends the refresh animation and parses name, points, star level, fee, surplus, fund
 * balance and city. It saves them to the fragment fields and PreferenceStore, then updates the
 * name, masked phone, animated fee and points, and the star icon. On "1" or "2" it reports failure
 * and calls AppUtils.logoutToLogin. Any other code ends the load-more state and re-animates the
 * fee and points already held by the fragment.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.jx.cmcc.ict.ibelieve.global.Global;

import org.json.JSONObject;

class LoginResponseCallback implements StringTripleListener {

    /**
     * Field homeFragment
     */
    final HomeFragment homeFragment;

    /**
     * Constructor LoginResponseCallback creates a new LoginResponseCallback instance.
     *
     * @param homeFragment of type HomeFragment
     */
    LoginResponseCallback(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onInfo(String content, String errorCode, String message) {
        if ("0".equals(errorCode)) {
            // refreshFinish runs before parsing, so the indicator stops even if parsing fails.
            if (homeFragment.refreshLayout != null) {
                homeFragment.refreshLayout.refreshFinish(0);
            }

            try {
                JSONObject jsonData = new JSONObject(content);
                // On Android, getString returns the text "null" for a JSON null, hence each
                // comparison with "null"; a missing key throws instead. fee falls back to "0" and
                // the other fields to "".
                homeFragment.trueName = jsonData.getString("truename");
                if ((homeFragment.trueName == null)
                        || homeFragment.trueName.equals("null")) {
                    homeFragment.trueName = "";
                }
                homeFragment.point = jsonData.getString("point");
                if ((homeFragment.point == null)
                        || homeFragment.point.equals("null")) {
                    homeFragment.point = "";
                }
                homeFragment.starLevel = jsonData.getString("star");
                if ((homeFragment.starLevel == null)
                        || homeFragment.starLevel.equals("null")) {
                    homeFragment.starLevel = "";
                }
                homeFragment.fee = jsonData.getString("fee");
                if ((homeFragment.fee == null)
                        || homeFragment.fee.equals("null")) {
                    homeFragment.fee = "0";
                }
                homeFragment.surplus = jsonData.getString("surplus");
                if ((homeFragment.surplus == null)
                        || homeFragment.surplus.equals("null")) {
                    homeFragment.surplus = "";
                }
                homeFragment.fundBalance = jsonData.getString("fundBalances");
                if ((homeFragment.fundBalance == null)
                        || homeFragment.fundBalance.equals("null")) {
                    homeFragment.fundBalance = "";
                }
                // city has no "null" fallback; the same value goes to the application's
                // setSessionId and to the store.
                homeFragment.city = jsonData.getString("city");
                // getActivity returns null once the fragment is detached; this line then throws
                // and lands in the catch.
                Global app = (Global) homeFragment
                        .getActivity().getApplication();
                app.setSessionId(homeFragment.city);
                // All store writes happen before any view update, so the stored values survive a
                // display failure.
                homeFragment.userData.setCity(homeFragment.city);
                homeFragment.userData.setName(homeFragment.trueName);
                homeFragment.userData.setStar(homeFragment.starLevel);
                homeFragment.userData.setSurplus(homeFragment.surplus);
                homeFragment.userData.setPoint(homeFragment.point);
                homeFragment.userData.setFee(homeFragment.fee);
                homeFragment.userData.setFundBalance(homeFragment.fundBalance);

                homeFragment.nameText.setText(homeFragment.trueName);
                homeFragment.phoneText.setText(AppUtils
                        .maskPhoneNumber(homeFragment.userData.getTelephone()));

                // A fee of "0" animates to 0.0.
                homeFragment.feeText.withFloatNumber(Float.parseFloat(homeFragment.fee)).start();
                // A point of "" from a JSON null makes parseInt throw after the store was written,
                // so the star icon is not updated and the catch reports "-99".
                homeFragment.pointText.withNumber(Integer.parseInt(homeFragment.point)).start();

                // An unknown star value falls back to icon_star_0 here, as in updateHomeView.
                switch (homeFragment.starLevel) {
                    case "0":
                        homeFragment.levelIcon
                                .setBackgroundResource(R.drawable.icon_star_0);
                        break;

                    case "1":
                        homeFragment.levelIcon
                                .setBackgroundResource(R.drawable.icon_star_1);
                        break;

                    case "2":
                        homeFragment.levelIcon
                                .setBackgroundResource(R.drawable.icon_star_2);
                        break;

                    case "3":
                        homeFragment.levelIcon
                                .setBackgroundResource(R.drawable.icon_star_3);
                        break;

                    case "4":
                        homeFragment.levelIcon
                                .setBackgroundResource(R.drawable.icon_star_4);
                        break;

                    case "5":
                        homeFragment.levelIcon
                                .setBackgroundResource(R.drawable.icon_star_5);
                        break;
                    default:
                        homeFragment.levelIcon
                                .setBackgroundResource(R.drawable.icon_star_0);
                        break;
                }
            } catch (Exception e) {
                // Any failure while parsing or displaying reports "-99" for all four events. The
                // "99" events below are then skipped.
                e.printStackTrace();
                AppUtils.trackEvent(homeFragment.getActivity(), "CB_LOGIN",
                        "LOGIN", "-99", false);
                AppUtils.trackEvent(homeFragment.getActivity(), "IQ_HFCX",
                        "HFCX", "-99", false);
                AppUtils.trackEvent(homeFragment.getActivity(), "IQ_JFCX",
                        "JFCX", "-99", false);
                AppUtils.trackEvent(homeFragment.getActivity(), "IQ_XDCX",
                        "XJCX", "-99", false);
                return;
            }
            // Reached only after success.
            AppUtils.trackEvent(homeFragment.getActivity(), "CB_LOGIN", "LOGIN",
                    "99", false);
            AppUtils.trackEvent(homeFragment.getActivity(), "IQ_HFCX", "HFCX", "99",
                    false);
            AppUtils.trackEvent(homeFragment.getActivity(), "IQ_JFCX", "JFCX", "99",
                    false);
            AppUtils.trackEvent(homeFragment.getActivity(), "IQ_XDCX", "XJCX", "99",
                    false);
        } else if ("1".equals(errorCode)) {
            // All four codes report "-99", then logout runs only if the fragment still has an
            // activity; any logout error is swallowed.
            AppUtils.trackEvent(homeFragment.getActivity(), "CB_LOGIN", "LOGIN",
                    "-99", false);
            AppUtils.trackEvent(homeFragment.getActivity(), "IQ_HFCX", "HFCX", "-99",
                    false);
            AppUtils.trackEvent(homeFragment.getActivity(), "IQ_JFCX", "JFCX", "-99",
                    false);
            AppUtils.trackEvent(homeFragment.getActivity(), "IQ_XDCX", "XJCX", "-99",
                    false);
            try {
                if (homeFragment.getActivity() != null) {
                    AppUtils appUtils = new AppUtils(homeFragment.getActivity());
                    appUtils.logoutToLogin();
                }
            } catch (Exception e) {
            }
        } else if ("2".equals(errorCode)) {
            // Handled exactly as "1".
            AppUtils.trackEvent(homeFragment.getActivity(), "CB_LOGIN", "LOGIN",
                    "-99", false);
            AppUtils.trackEvent(homeFragment.getActivity(), "IQ_HFCX", "HFCX", "-99",
                    false);
            AppUtils.trackEvent(homeFragment.getActivity(), "IQ_JFCX", "JFCX", "-99",
                    false);
            AppUtils.trackEvent(homeFragment.getActivity(), "IQ_XDCX", "XJCX", "-99",
                    false);
            try {
                if (homeFragment.getActivity() != null) {
                    AppUtils appUtils = new AppUtils(homeFragment.getActivity());
                    appUtils.logoutToLogin();
                }
            } catch (Exception e) {
            }
        } else {
            // The success branch finishes the refresh with 0; this branch finishes load-more with
            // 1.
            if (homeFragment.refreshLayout != null) {
                homeFragment.refreshLayout.loadMoreFinish(1);
            }
            try {
                // fee and point hold whatever the fragment has, from updateHomeView or an earlier
                // reply; a point of "" throws in parseInt and is printed.
                homeFragment.feeText.withFloatNumber(Float.parseFloat(homeFragment.fee)).start();
                homeFragment.pointText.withNumber(Integer.parseInt(homeFragment.point)).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
