/*
 * Finishes a successful shake reply after its delay. It first returns the screen to idle, with
 * shaking enabled, loading stopped, ripples redrawn and a restart scheduled, and then acts on the
 * reply's isPrize code.
 */
package unnamed;

import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.preferential.PreferentialShakeActivity;

import org.json.JSONArray;

class PreferentialShakeSuccessRunnable implements Runnable{
	final PreferentialShakeResponseHandler owner;
	final String resultCode;
	final JSONArray shopList;

	PreferentialShakeSuccessRunnable(PreferentialShakeResponseHandler owner,
			String resultCode, JSONArray shopList) {
		this.owner = owner;
		this.resultCode = resultCode;
		this.shopList = shopList;
	}

	@Override
	public void run() {
		  PreferentialShakeActivity.setShakeEnabled(owner.activity,true);
          PreferentialShakeActivity.stopLoadingAnimation(owner.activity);
          PreferentialShakeActivity.createRipples(owner.activity, PreferentialShakeActivity.getMerchants(owner.activity));
          PreferentialShakeActivity.scheduleRestart(owner.activity);
		  // Code "1" schedules the prize result, using the prize number, merchant id and city code
		  // that the response handler stored earlier.
		  if (resultCode.equals("1")) {
		        PreferentialShakeActivity.scheduleShakeResult(owner.activity, PreferentialShakeActivity.getPrizeNo(owner.activity), PreferentialShakeActivity.getMerchantId(owner.activity), PreferentialShakeActivity.getSelectedCityCode(owner.activity));
		  }
		  // Code "2" with an empty shop list shows a centred no-prize toast. Code "2" with shops,
		  // or any other code, adds nothing beyond the idle reset above.
		  if ((shopList.length() == 0) && (resultCode.equals("2"))) {
		        Toast toast = Toast.makeText(owner.activity.getApplicationContext(), StringResources.getString(R.string.shake_noprize), 0);
		        toast.setGravity(17, 0, 0);
		        toast.show();
		  }
	}
	
}
