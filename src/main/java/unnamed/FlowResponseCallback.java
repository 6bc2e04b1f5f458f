/*
 * Handles the reply to the flow query sent by HomeFragment.queryFlowInfo. On errorCode "0" it
 * parses total, left and used flow, stores them in the fragment's fields and its PreferenceStore,
 * and starts the rising-number animations. It then derives a 0–100 remaining percentage that picks
 * the arc colour section and animates the arc. On any other code it marks the query as failed,
 * zeroes the stored figures when the stored month is not the current month, and redraws from the
 * store through refreshLocalDisplay. Each path sends analytics events.
 */
package unnamed;

import org.json.JSONObject;

class FlowResponseCallback implements StringTripleListener {

    /**
     * Field homeFragment
     */
    final HomeFragment homeFragment;

    /**
     * Constructor FlowResponseCallback creates a new FlowResponseCallback instance.
     *
     * @param homeFragment of type HomeFragment
     */
    FlowResponseCallback(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onInfo(String content, String errorCode, String message) {
        if ("0".equals(errorCode)) {
            try {
                JSONObject jsonData = new JSONObject(content);
                // Each value is rounded to a whole number by the "0" pattern before it is parsed
                // as an int for the animation. DecimalFormat rounds half-even, so 12.5 shows as 12
                // and 13.5 as 14.
                homeFragment.totalFlow = Double.parseDouble(jsonData.getString("totalFlow"));
                homeFragment.totalFlowText.withNumber(Integer.parseInt(homeFragment.wholeNumberFormat
                        .format(homeFragment.totalFlow))).start();

                homeFragment.leftFlow = Double.parseDouble(jsonData.getString("leftFlow"));
                homeFragment.leftFlowText.withNumber(Integer.parseInt(homeFragment.wholeNumberFormat
                        .format(homeFragment.leftFlow))).start();

                homeFragment.usedFlow = Double.parseDouble(jsonData.getString("usedFlow"));
                homeFragment.usedFlowText
                        .withNumber(Integer.parseInt(homeFragment.wholeNumberFormat
                                .format(homeFragment.usedFlow))).start();

                int progress = 0;
                try {
                    // Remaining percentage, e.g. left 30.0 of total 40.0 gives 75.0, formatted as
                    // "75". A total of 0 gives Infinity or NaN, which formats to a non-numeric
                    // string, so parseInt throws and the catch sets 100.
                    progress = Integer.parseInt(homeFragment.wholeNumberFormat
                            .format((double) (homeFragment.leftFlow / homeFragment.totalFlow) * 100));
                    // Rounding can reach 100 while some flow is used, e.g. 99.6 becomes "100".
                    // Capping at 99 means 100 only appears when leftFlow is not below totalFlow.
                    if ((progress == 100)
                            && (homeFragment.leftFlow < homeFragment.totalFlow)) {
                        progress = 99;
                    }
                } catch (Exception e) {
                    progress = 100;
                    e.printStackTrace();
                }

                homeFragment.userData.setTotalFlow(Float.parseFloat(homeFragment.twoDecimalFormat.format(homeFragment.totalFlow)));
                homeFragment.userData.setLeftFlow(Float.parseFloat(homeFragment.twoDecimalFormat.format(homeFragment.leftFlow)));
                homeFragment.userData.setTaoCanNum(jsonData.getString("count"));
                homeFragment.userData.setUsedFlow(Float.parseFloat(homeFragment.twoDecimalFormat.format(homeFragment.usedFlow)));
                homeFragment.userData.setFlowProgress(progress);

                // Section index is progress / 25 + 1 with integer division: 0–24 gives 1, 25–49
                // gives 2, 50–74 gives 3, 75–99 gives 4 and 100 gives 5.
                homeFragment.progressView.setSectionColor((progress / 25) + 1);
                // The arc always animates up from 0, on a separate worker thread.
                homeFragment.animateProgress(0, progress);

                // Cleared only after every field above has been parsed and stored.
                homeFragment.userData.setFlowQueryFailed(false);
            } catch (Exception e) {
                // A parse failure reports "-99" and leaves the query-failed flag as it was.
                e.printStackTrace();
                AppUtils.trackEvent(homeFragment.getActivity(), "IQ_LLCX", "LLCX",
                        "-99", false);
            }
            AppUtils.trackEvent(homeFragment.getActivity(), "IQ_LLCX", "LLCX", "99",
                    false);
        } else {
            AppUtils.trackEvent(homeFragment.getActivity(), "IQ_LLCX", "LLCX", "-99",
                    false);

            homeFragment.userData.setFlowQueryFailed(true);
            // Same month-change reset as in HomeFragment.updateHomeView: figures go to zero,
            // progress goes to 100, and the month is recorded so the reset happens once per month.
            if (!TimeUtil.getCurrentMonth().equals(homeFragment.userData.getNowMonth())) {
                homeFragment.userData.setFee("0");
                homeFragment.userData.setUsedFlow(0f);
                homeFragment.userData.setPoint("0");
                homeFragment.userData.setLeftFlow(0f);
                homeFragment.userData.setTotalFlow(0f);
                homeFragment.userData.setTaoCanNum("0");
                homeFragment.userData.setFlowProgress(100);
                homeFragment.userData.setNowMonth(TimeUtil.getCurrentMonth());
            }
            // Redraws numbers and the arc from the store, which may hold the zeros just written.
            homeFragment.refreshLocalDisplay();
        }
    }
}
