/*
 * Parses the shake service reply and refreshes the activity's merchant state. For result code "0",
 * the first prize entry, if there is one, is stored on the activity, and every shop entry becomes
 * a ShakeMerchant added to the list before the adapter is notified. After 1.5 s a success runnable
 * finishes the cycle. A JSON failure or any other code shows an error toast, and after 1.5 s a
 * runnable restores the idle state.
 */
package unnamed;

import android.os.Handler;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.preferential.PreferentialShakeActivity;
import com.jx.cmcc.ict.ibelieve.model.preferential.ShakeMerchant;

import org.json.JSONArray;
import org.json.JSONObject;

public class PreferentialShakeResponseHandler implements StringTripleListener 
{
	final PreferentialShakeActivity activity;

	public PreferentialShakeResponseHandler(PreferentialShakeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onInfo(String json, String jsonName, String jsonValue)
	  {
	    // Cleared before the code is checked, so a reply with a non-"0" code leaves the list
	    // empty, and the later runnable draws ripples from an empty list.
	    PreferentialShakeActivity.getMerchants(activity).clear();
	    if ("0".equals(jsonName)) {
	      try
	      {
	        JSONObject jsonObject = new JSONObject(json);
	        // isPrize is read as a string and handed to the success runnable as its result code.
	        String isPrize = jsonObject.getString("isPrize");
	        JSONArray prizeArray = jsonObject.getJSONArray("prizeList");
	        // Only the first prize is read. An empty prizeList leaves the earlier prize values on
	        // the activity unchanged.
	        if (prizeArray.length() > 0)
	        {
	          JSONObject obj = prizeArray.getJSONObject(0);
	          PreferentialShakeActivity.setPrizeNo(activity, obj.getString("prizeNo"));
	          // prizeName is stored through setMerchantId and prizeSrc through
	          // setSelectedCityCode; PreferentialShakeTextRunnable later shows the latter as the
	          // result text.
	          PreferentialShakeActivity.setMerchantId(activity, obj.getString("prizeName"));
	          PreferentialShakeActivity.setSelectedCityCode(activity, obj.getString("prizeSrc"));
	        }
	        JSONArray shopArray = jsonObject.getJSONArray("shopList");
	        for (int i = 0; i < shopArray.length(); i++)
	        {
	          // getString throws if any of these keys is missing, which sends the whole reply to
	          // the catch block; merchants added before that point stay in the list.
	          JSONObject obj = shopArray.getJSONObject(i);
	          ShakeMerchant preferentialSearchMerchant = new ShakeMerchant();
	          preferentialSearchMerchant.merchantLogo = obj.getString("merchantLogo");
	          preferentialSearchMerchant.shopId = obj.getString("shopId");
	          preferentialSearchMerchant.shopName = obj.getString("shopName");
	          preferentialSearchMerchant.shopDistance = obj.getString("shopDistance");
	          preferentialSearchMerchant.shopAddress = obj.getString("shopAddress");
	          preferentialSearchMerchant.shopPhone = obj.getString("shopPhone");
	          preferentialSearchMerchant.shopStar = obj.getString("shopStar");
	          preferentialSearchMerchant.flgBoon = obj.getString("flgBoon");
	          preferentialSearchMerchant.boonInfo = obj.getString("boonInfo");
	          preferentialSearchMerchant.boonAddress = obj.getString("boonAddress");
	          preferentialSearchMerchant.flgProduct = obj.getString("flgProduct");
	          preferentialSearchMerchant.productAddress = obj.getString("productAddress");
	          PreferentialShakeActivity.getMerchants(activity).add(preferentialSearchMerchant);
	        }
	        PreferentialShakeActivity.getMerchantAdapter(activity).notifyDataSetChanged();
	        new Handler().postDelayed(new PreferentialShakeSuccessRunnable(this, isPrize, shopArray), 1500L);
	      }
	      catch (Exception e)
	      {
	        // Gravity 17 is Gravity.CENTER, so the toast appears in the middle of the screen.
	        Toast toast = Toast.makeText(activity.getApplicationContext(), StringResources.getString(R.string.shake_error), 0);
	        toast.setGravity(17, 0, 0);
	        toast.show();
	        new Handler().postDelayed(new PreferentialShakeRetryRunnable(this), 1500L);
	      }
	    } else {
	      Toast toast = Toast.makeText(activity.getApplicationContext(), StringResources.getString(R.string.shake_error), 0);
	      toast.setGravity(17, 0, 0);
	      toast.show();
	      new Handler().postDelayed(new PreferentialShakeErrorRunnable(this), 1500L);
	    }
	  }
	
}
