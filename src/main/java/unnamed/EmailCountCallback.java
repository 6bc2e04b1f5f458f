/*
 * Shows the email count from a reply in goldText, followed by the show_unit string.
 */
package unnamed;

import org.json.JSONObject;

class EmailCountCallback implements ResponseCallback {
    final ProfileFragment host;

    EmailCountCallback(ProfileFragment host) {
        this.host = host;
    }

    @Override
    public void onInfo(String s, String s1, String s2) {
        try {
            JSONObject jsonObject = new JSONObject(s);

            String resultCode = jsonObject.getString("resultCode");
            // The flag arguments are ignored; success is judged by resultCode inside the JSON
            // body, and other codes leave the text as it was.
            if("0".equals(resultCode)) {
                String emailNum = jsonObject.getString("emailNum");
                host.goldText.setText(emailNum + StringResolver.getString(R.string.show_unit));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
