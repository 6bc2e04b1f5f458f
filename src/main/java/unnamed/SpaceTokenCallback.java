/*
 * Handles the reply to the token fetch for the cloud space screen. On error_code "0" it copies
 * pass_id, user_id, expires and st from data into the app-global state, then opens the contact
 * screen under the login icon's id. Other codes and parse errors show a failure toast.
 */
package unnamed;

import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.mine.MySpaceActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.SpaceContactActivity;

import org.json.JSONObject;

public class SpaceTokenCallback implements StringTripleListener {

    final MySpaceActivity activity;

    public SpaceTokenCallback(MySpaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInfo(String result, String code, String message) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // The callback's code and message arguments are not read; success comes only from the
            // JSON body.
            if("0".equals(jsonObject.getString("error_code"))){
                String passId = jsonObject.getJSONObject("data").getString("pass_id");
                String userId = jsonObject.getJSONObject("data").getString("user_id");
                String expires = jsonObject.getJSONObject("data").getString("expires");
                String st = jsonObject.getJSONObject("data").getString("st");
                MySpaceActivity.getAppGlobal(activity).setPassLogin(true);
                MySpaceActivity.getAppGlobal(activity).setPassExpires(expires);
                MySpaceActivity.getAppGlobal(activity).setPassId(passId);
                MySpaceActivity.getAppGlobal(activity).setPassSt(st);
                MySpaceActivity.getAppGlobal(activity).setPassUserId(userId);
                MySpaceActivity.startModuleFor(activity, R.id.vLoginIcon, SpaceContactActivity.class);
            }else{
                Toast.makeText(activity, StringResources.getString(R.string.ibelieve_space_result), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, StringResources.getString(R.string.ibelieve_space_result), Toast.LENGTH_SHORT).show();
        }
        // Runs after every path, exceptions included, so the loading dialog is closed on success,
        // error or failure alike; the null check covers a dialog that was never created.
        if (MySpaceActivity.getLoadingDialog(activity) != null && MySpaceActivity.getLoadingDialog(activity).isShowing()) {
            MySpaceActivity.getLoadingDialog(activity).dismiss();
        }
    }
}
