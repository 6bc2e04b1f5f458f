/*
 * Applies the card validation response to the recharge screen. On code "0" it stores the holder
 * name as the remark and shows it in the error view when it is not blank. It stores the status
 * description as the error message and sets the account valid flag from the status and validdate
 * pair. Codes "1" and "2" log the user out to login, and any other code goes through the branches
 * gated by SAMPLE_CARD_HOLDERS.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.life.ServicePetrolCardRechargeActivity;

import org.json.JSONObject;

public class CardValidateCallback implements ResponseCallback {
	final ServicePetrolCardRechargeActivity activity;
	/**
	 * Constant switch for the failure path below; while it is false, every code other than 0, 1 or
	 * 2 marks the account invalid.
	 */
	private static final boolean SAMPLE_CARD_HOLDERS = false;

	public CardValidateCallback(ServicePetrolCardRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInfo(String jsondata, String resultCode, String resultDesc) {
		if("0".equals(resultCode)) {
			try {
				JSONObject response = new JSONObject(jsondata);
				// getString throws if name, status, statusdesc or validdate is missing. Values
				// read before the throw are already stored, and the valid flag keeps its earlier
				// value.
				ServicePetrolCardRechargeActivity.setRemark(this.activity, response.getString("name"));
				String status = response.getString("status");
				ServicePetrolCardRechargeActivity.setErrorMessage(this.activity, response.getString("statusdesc"));
				String validdate = response.getString("validdate");
				// A null, empty or whitespace-only name leaves the error view as it was, neither
				// shown nor cleared.
				if(!(ServicePetrolCardRechargeActivity.getRemark(this.activity) == null) && !ServicePetrolCardRechargeActivity.getRemark(this.activity).trim().equals("")) {
					ServicePetrolCardRechargeActivity.getErrorView(this.activity).setVisibility(View.VISIBLE);
					ServicePetrolCardRechargeActivity.getErrorView(this.activity).setText(ServicePetrolCardRechargeActivity.getRemark(this.activity));
				}

				// Only two pairs count as valid: status "04" with validdate "0", or status "03"
				// with validdate "1". For example "04" with "1", or "03" with "0", sets the flag
				// false.
				if((status.equals("04") && validdate.equals("0")) || (status.equals("03") && validdate.equals("1"))) {
					ServicePetrolCardRechargeActivity.setAccountValid(this.activity, true);
				} else {
					ServicePetrolCardRechargeActivity.setAccountValid(this.activity, false);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast toast = Toast.makeText(this.activity.getApplicationContext(),StringResolver.getString(2131625273), 0);
				toast.setGravity(17, 0, 0);
				toast.show();

			}


		} else if("1".equals(resultCode)) {

			(new ActivityHelper(this.activity)).logoutToLogin();

		} else if("2".equals(resultCode)) {

			(new ActivityHelper(this.activity)).logoutToLogin();

		} else {
			// card numbers ending in 1, 2 or 3 are treated as valid cards only when sample card holders are enabled
			if(!SAMPLE_CARD_HOLDERS) {
				ServicePetrolCardRechargeActivity.setAccountValid(this.activity, false);
				ServicePetrolCardRechargeActivity.setErrorMessage(this.activity, "无效卡");
			} else if(ServicePetrolCardRechargeActivity.getCardNumberEdit(this.activity).getText().toString().lastIndexOf("1") == ServicePetrolCardRechargeActivity.getCardNumberEdit(this.activity).length() - 1) {
				ServicePetrolCardRechargeActivity.setRemark(this.activity, "熊*");
				ServicePetrolCardRechargeActivity.getErrorView(this.activity).setVisibility(0);
				ServicePetrolCardRechargeActivity.getErrorView(this.activity).setText(ServicePetrolCardRechargeActivity.getRemark(this.activity));
				ServicePetrolCardRechargeActivity.setAccountValid(this.activity, true);
				ServicePetrolCardRechargeActivity.setErrorMessage(this.activity,"有效卡");
			} else if(ServicePetrolCardRechargeActivity.getCardNumberEdit(this.activity).getText().toString().lastIndexOf("2") == ServicePetrolCardRechargeActivity.getCardNumberEdit(this.activity).length() - 1) {
				ServicePetrolCardRechargeActivity.setRemark(this.activity, "赵*");
				ServicePetrolCardRechargeActivity.getErrorView(this.activity).setVisibility(0);
				ServicePetrolCardRechargeActivity.getErrorView(this.activity).setText(ServicePetrolCardRechargeActivity.getRemark(this.activity));
				ServicePetrolCardRechargeActivity.setAccountValid(this.activity, true);
				ServicePetrolCardRechargeActivity.setErrorMessage(this.activity, "有效卡");
			} else if(ServicePetrolCardRechargeActivity.getCardNumberEdit(this.activity).getText().toString().lastIndexOf("3") == ServicePetrolCardRechargeActivity.getCardNumberEdit(this.activity).length() - 1) {
				ServicePetrolCardRechargeActivity.setRemark(this.activity, "林*");
				ServicePetrolCardRechargeActivity.getErrorView(this.activity).setVisibility(0);
				ServicePetrolCardRechargeActivity.getErrorView(this.activity).setText(ServicePetrolCardRechargeActivity.getRemark(this.activity));
				ServicePetrolCardRechargeActivity.setAccountValid(this.activity, true);
				ServicePetrolCardRechargeActivity.setErrorMessage(this.activity, "有效卡");
			}else {
				ServicePetrolCardRechargeActivity.setAccountValid(this.activity, false);
				ServicePetrolCardRechargeActivity.setErrorMessage(this.activity, "无效卡");
			}
		}

	}
}
