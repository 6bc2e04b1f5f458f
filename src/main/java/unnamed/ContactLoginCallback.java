/*
 * Handles the JSON reply of a login request for the contact screen. When error_code is "0" it
 * stores pass_id, user_id, expires and st from the data object in the application object. It then
 * sets up the SDK and starts the activity's init task. Any other code, and any parse or
 * missing-key failure, shows the same short toast.
 */
package unnamed;

import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.mine.SpaceContactActivity;

import org.json.JSONObject;

public class ContactLoginCallback implements StringTripleListener{
    final SpaceContactActivity activity;
    
    public ContactLoginCallback(SpaceContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInfo(String data, String resultCode, String resultInfo) {
        
        Toast toast=null;
        try{
            
            // Malformed input makes the JSONObject constructor throw; the exception is caught
            // below and the failure toast is shown.
            JSONObject object=new JSONObject(data);
            
            if("0".equals(object.getString("error_code"))){
                // All four keys are read before anything is stored, and getString throws on a
                // missing key. A reply without, say, "st" therefore stores nothing and ends in the
                // failure toast.
                String pass_id=object.getJSONObject("data").getString("pass_id");
                String user_id=object.getJSONObject("data").getString("user_id");
                String expire=object.getJSONObject("data").getString("expires");
                String st=object.getJSONObject("data").getString("st");
                
                SpaceContactActivity.getApp(activity).setLoginState(true);
                SpaceContactActivity.getApp(activity).setExpires(expire);
                SpaceContactActivity.getApp(activity).setPassId(pass_id);
                SpaceContactActivity.getApp(activity).setSt(st);
                SpaceContactActivity.getApp(activity).setUserId(user_id);
                
                // The SDK is set up only after the session values are in the application object,
                // and the init task starts last.
                SpaceContactActivity.initSdk(activity);
                
                activity.startInitTask();
            }
            else{
                // This uses the same resource id as the catch branch, so a rejected login and an
                // unreadable reply show the same text.
                toast=Toast.makeText(activity, StringResources.getString(2131624262), Toast.LENGTH_SHORT);
                toast.show();
            }
        }catch(Exception e){
            e.printStackTrace();
            toast=Toast.makeText(activity, StringResources.getString(2131624262), Toast.LENGTH_SHORT);
            toast.show();
        } 
    }

}
