/*
 * Handles the reply listing badge items for the settings screen. With resultCode "0" it walks
 * itemList, and each entry of type "recommend" puts a badge with that entry's discount text on the
 * recommend row inside the contact layout. Entries of other types are skipped. Codes "1" and "2"
 * both log the user out to the login screen, and any other code does nothing.
 */
package unnamed;

import android.widget.LinearLayout;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.mine.SettingActivity;
import com.jx.cmcc.ict.ibelieve.widget.BadgeView;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendResultHandler implements StringTripleListener{
    final SettingActivity activity;
    
    public RecommendResultHandler(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInfo(String data, String resultCode, String resultInfo) {
        try{
            if("0".equals(resultCode)){
                JSONObject object=new JSONObject(data);
                // getJSONArray throws if itemList is missing, and that ends in the catch below
                // with no badge shown.
                JSONArray jsonArray=object.getJSONArray("itemList");
                JSONObject json;
                for(int i=0;i<jsonArray.length();i++){
                    json=jsonArray.getJSONObject(i);
                    switch(json.getString("type")){
                        //推荐应用
                        case "recommend":
                            // The recommend row is looked up inside the contact layout. If it is
                            // absent, no badge is added and the loop moves on to the next entry.
                            LinearLayout l_relayout= (LinearLayout) SettingActivity.getContactLayout(activity).findViewById(R.id.l_recommend_setting);
                            
                            if(l_relayout!=null){
                                // Each matching entry builds its own BadgeView on the same row.
                                BadgeView badge3=new BadgeView(activity, l_relayout);
                                badge3.setText(json.getString("discount"));
                                badge3.setBackgroundResource(R.drawable.badge_ifaux);
                                badge3.setBadgePosition(6);
                                badge3.setTextSize(10);
                                badge3.show();
                            }
                        break;
                            
                        default:
                        break;
                    }
                }

            }
            else if("1".equals(resultCode)){
                // Code "1" takes this logout path, and code "2" below does the same.
                AppUtils appUtils=new AppUtils(this.activity);
                appUtils.logoutToLogin();
            }
            else if("2".equals(resultCode)){
                AppUtils appUtils=new AppUtils(this.activity);
                appUtils.logoutToLogin();
            }
        }catch(Exception e){
        } 
    }
    
}
