/*
 * Handles the broadband-info reply for BroadbandFragment and looks only at the resultCode inside
 * the JSON body, not the errorCode argument. A resultCode of "0" caches the raw reply in
 * PreferenceStore and shows the band name, width in MB and the begin and end times. Empty content,
 * any other resultCode or any exception shows the empty state instead.
 */
package unnamed;

import org.json.JSONObject;

class BandInfoCallback implements StringTripleListener {

    /**
     * Field fragment
     */
    final BroadbandFragment fragment;

    /**
     * Constructor BandInfoCallback creates a new BandInfoCallback instance.
     *
     * @param broadbandfragment of type BroadbandFragment
     */
    BandInfoCallback(BroadbandFragment broadbandfragment) {
        this.fragment = broadbandfragment;
    }

    @Override
    public void onInfo(String content, String errorCode, String message) {
        try {
            if (!"".equals(content)) {
                JSONObject jsonData = new JSONObject(content);
                String resultCode = jsonData.getString("resultCode");
                if ("0".equals(resultCode)) {
                    PreferenceStore preferenceStore = new PreferenceStore(
                            fragment.getActivity());
                    // The whole raw JSON reply is cached, not just the fields shown below.
                    preferenceStore.setBandBordstrRet(content);
                    String bandName = jsonData.getString("bandName");
                    String bandWidth = jsonData.getString("bandWidth");
                    // deadline holds beginTime and endtime holds endTime; they are passed to
                    // showBroadbandInfo in that order.
                    String deadline = jsonData.getString("beginTime");
                    String endtime = jsonData.getString("endTime");
                    // The width gets "MB" appended, e.g. "100" is shown as "100MB".
                    fragment.showBroadbandInfo(bandName, bandWidth + "MB",
                            deadline, endtime);
                } else
                    fragment.showEmptyState();
            } else {
                fragment.showEmptyState();
            }
        } catch (Exception e) {
            // Any failure, including a missing key, still ends in the empty state.
            e.printStackTrace();
            fragment.showEmptyState();
        }
    }
}
