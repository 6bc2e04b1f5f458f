/*
 * Shows the outcome of a logout request on the settings screen as a centred toast. It branches on
 * resultCode inside the JSON reply, not on the resultCode argument. "0" shows the success text,
 * calls SettingActivity.exitToLogin and then GetJavaData.clickExit. "5" shows the login_other
 * text, and any other value shows the resultInfo argument as given.
 */
package unnamed;

import android.view.Gravity;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.mine.SettingActivity;
import com.jx.cmcc.ict.jni.GetJavaData;

import org.json.JSONObject;

/**
 * 注销回调函数
 */
public class LogoutResultHandler implements StringTripleListener{
    final SettingActivity activity;
    
    public LogoutResultHandler(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInfo(String data, String resultCode, String resultInfo) {
        try{
            JSONObject object=new JSONObject(data);
            if("0".equals(object.getString("resultCode"))){
                Toast toast=Toast.makeText(this.activity, StringResources.getString(R.string.exit_success), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                
                // exitToLogin runs after the success toast is shown and before
                // GetJavaData.clickExit.
                SettingActivity.exitToLogin(activity);
                
                GetJavaData.clickExit();
            }
            else if("5".equals(object.getString("resultCode"))){
                Toast toast=Toast.makeText(this.activity, StringResources.getString(R.string.login_other), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
            else{
                Toast toast=Toast.makeText(this.activity, resultInfo, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }catch(Exception e){
            e.printStackTrace();
            // Malformed JSON or a missing resultCode key lands here, and a fixed resource string
            // is shown instead of resultInfo.
            Toast toast=Toast.makeText(this.activity, StringResources.getString(2131624944), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } 
    }
    
}
