/*
 * Handles the server reply to a shake on the newer screen. For status "0", the first prize, if
 * any, is stored on the activity and its dialog is shown, the shop list replaces the merchant
 * list, and ShakeListRunnable is posted one second later. Any status other than "1" and "2" shows
 * an error toast and allows shaking again after one second. "1" and "2" log the user out to the
 * login screen.
 */
package unnamed;

import android.os.Handler;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.preferential.PreferentialShakeNewActivity;
import com.jx.cmcc.ict.ibelieve.model.preferential.ShakeMerchantNew;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShakeResultCallback implements StringTripleListener {

	final PreferentialShakeNewActivity activity;

	public ShakeResultCallback(PreferentialShakeNewActivity preferentialShakeNewActivity) {
		this.activity = preferentialShakeNewActivity;
	}

	@Override
	public void onInfo(String response, String status, String message) {

		if ("0".equals(status)) {
			try {
				JSONObject json = new JSONObject(response);
				// getString and getJSONArray throw when a key is missing, so an absent field sends
				// control to the catch block.
				String isPrize = json.getString("isPrize");

				JSONArray prizeList = json.getJSONArray("prizeList");
				if (prizeList.length() > 0) {
					// Only the first prize entry is used. Its "prizeNo" is stored through
					// setCityCode, and its "linkUrl" through setTypeCode, which PrizeClickListener
					// later opens.
					JSONObject prize = prizeList.getJSONObject(0);
					PreferentialShakeNewActivity.setCityCode(activity, prize.getString("prizeNo"));
					PreferentialShakeNewActivity.setPrizeTitle(activity, prize.getString("prizeName"));
					PreferentialShakeNewActivity.setPrizeSubtitle(activity, prize.getString("prizeSrc"));
					PreferentialShakeNewActivity.setTypeCode(activity, prize.getString("linkUrl"));
					PreferentialShakeNewActivity.showPrizeDialogFor(activity);
				}

				JSONArray brandList = json.getJSONArray("shopList");
				// Old merchants are cleared only when shops came back, so an empty "shopList"
				// keeps the previous list on screen.
				if (brandList.length() > 0) {
					PreferentialShakeNewActivity.getMerchants(activity).clear();
				}
				for (int i = 0; i < brandList.length(); i++) {
					JSONObject brand = brandList.getJSONObject(i);
					ShakeMerchantNew merchant = new ShakeMerchantNew();
					// The id is the position within this response, counting from 0.
					merchant.id = i;
					merchant.merchantLogo = brand.getString("merchantLogo");
					merchant.shopId = brand.getString("shopId");
					merchant.shopName = brand.getString("shopName");
					// A fixed unit suffix is appended to the distance text from the server.
					merchant.shopDistance = (brand.getString("shopDistance") + "公里");
					merchant.shopAddress = brand.getString("shopAddress");
					merchant.shopPhone = brand.getString("shopPhone");
					merchant.shopStar = brand.getString("shopStar");
					merchant.hasDiscount = brand.getString("hasDiscount");
					merchant.discountDesc = brand.getString("discountDesc");
					merchant.hasWiped = brand.getString("hasWiped");
					merchant.wipedDesc = brand.getString("wipedDesc");
					merchant.storeUrl = brand.getString("storeUrl");
					merchant.shopType = brand.getString("shopType");

					PreferentialShakeNewActivity.getMerchants(activity).add(merchant);
				}
				PreferentialShakeNewActivity.getMerchantAdapter(activity).notifyDataSetChanged();
				// The shop array and isPrize go to ShakeListRunnable, which chooses between the
				// no-shops toast and laying out slots.
				new Handler().postDelayed(new ShakeListRunnable(this, brandList, isPrize), 1000L);
			} catch (Exception e) {
				// A failure partway through may already have shown the prize dialog, or cleared
				// and partly refilled the merchant list; neither is undone here.
				Toast toast = Toast.makeText(activity.getApplicationContext(), StringResources.getString(2131625268), 0);
				toast.setGravity(17, 0, 0);
				toast.show();
				new Handler().postDelayed(new ShakeErrorRetryRunnable(this), 1000L);
			}
		} else if (!"1".equals(status) && !"2".equals(status)) {
			Toast toast2 = Toast.makeText(activity.getApplicationContext(), StringResources.getString(2131625268), 0);
			toast2.setGravity(17, 0, 0);
			toast2.show();
			new Handler().postDelayed(new ShakeRetryRunnable(this), 1000L);
		} else {
			try {
				if (activity != null) {
					new AppUtils(activity).logoutToLogin();
				}
			} catch (Exception e) {
			}
		}
	}
}
