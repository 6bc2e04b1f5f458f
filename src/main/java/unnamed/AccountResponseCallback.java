/*
 * Handles the reply to the account query sent by HomeFragment.queryAccountInfo. When errorCode is
 * "0" and content is non-empty, it parses content as JSON and writes balance, available flow,
 * level and experience into the fragment's PreferenceStore. It changes no views; the values appear
 * only when other code reads the store. A failure part-way is printed, and any fields already
 * written stay written.
 */
package unnamed;

import org.json.JSONObject;

class AccountResponseCallback implements StringTripleListener {

    /**
     * Field homeFragment
     */
    final HomeFragment homeFragment;

    /**
     * Constructor AccountResponseCallback creates a new AccountResponseCallback instance.
     *
     * @param homeFragment of type HomeFragment
     */
    AccountResponseCallback(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onInfo(String content, String errorCode, String message) {
        if ("0".equals(errorCode)) {
            try {
                if (!"".equals(content)) {
                    JSONObject jsonData = new JSONObject(content);
                    // A missing key makes getString throw, so that case ends in the catch below.
                    String balance = jsonData.getString("balance");
                    if (balance == null) {
                        balance = "1";
                    }

                    // Balance is stored as a two-decimal string, e.g. "12.5" becomes "12.50".
                    homeFragment.userData
                            .setAvailableFlowCoin(homeFragment.twoDecimalFormat.format(Double
                                    .parseDouble(balance)));
                    // availableFlow is rounded to two decimals as text and then parsed back into a
                    // float, e.g. "3.456" becomes "3.46" and then 3.46f.
                    homeFragment.userData.setAvailableFlow(Float.parseFloat(homeFragment.twoDecimalFormat
                            .format(Double.parseDouble(jsonData.getString("availableFlow")))));
                    homeFragment.userData.setLevel(jsonData.getString("level"));
                    homeFragment.userData.setExperience(jsonData.getString("experience"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
