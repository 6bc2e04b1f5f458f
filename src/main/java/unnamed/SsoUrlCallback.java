/*
 * Opens the account security page in WebViewActivity with the URL the server returns, and toasts
 * whether a URL was produced.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;

import org.json.JSONObject;

class SsoUrlCallback implements ResponseCallback {
    final ProfileFragment host;

    SsoUrlCallback(ProfileFragment host) {
        this.host = host;
    }

    @Override
    public void onInfo(String s, String s1, String s2) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            String resultCode = jsonObject.getString("resultCode");
            // Success needs resultCode "0" in the JSON body; the flag arguments are not read.
            if("0".equals(resultCode)) {
                String url = jsonObject.getString("url");
                Bundle data = new Bundle();
                data.putString("title", StringResolver.getString(R.string.account_security));
                data.putString("url", url);
                // The title comes from the account_security string and the url from the reply,
                // passed as extras named title and url.
                host.startActivity(new Intent().setClass(host.getActivity(), WebViewActivity.class).putExtras(data));
                Toast.makeText(host.getActivity(), StringResolver.getString(R.string.generate_url_success), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(host.getActivity(), StringResolver.getString(R.string.generate_url_failed), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // A body that fails to parse or lacks a key is only logged, with no toast.
            e.printStackTrace();
        }
    }
}
