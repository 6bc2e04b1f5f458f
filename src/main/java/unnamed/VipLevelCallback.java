/*
 * On flag "0", reads level from the reply, stores it in host.vipLevel and then has the fragment
 * update its level icon.
 */
package unnamed;

import org.json.JSONObject;

class VipLevelCallback implements ResponseCallback {
    final ProfileFragment host;

    VipLevelCallback(ProfileFragment host) {
        this.host = host;
    }

    @Override
    public void onInfo(String info, String flag, String s1) {
        try {
            if ("0".equals(flag)) {
                JSONObject jsonObject = new JSONObject(info);
                // A reply without level throws before vipLevel changes, so updateLevelIcon is not
                // called.
                String level = jsonObject.getString("level");
                host.vipLevel = level;
                host.updateLevelIcon();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
