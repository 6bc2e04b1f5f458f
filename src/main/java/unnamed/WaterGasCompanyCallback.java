/*
 * Parses the server's company list into WEGComanyModel objects and appends them to the activity's
 * company list. It then has the activity filter the companies by the city name that
 * AppUtils.carrierCodeToName gives for the session id. Codes "1" and "2" log the user out, and
 * other codes or a parse failure show a centered server-error toast.
 */
package unnamed;

import android.view.Gravity;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceWaterElectronicGasActivity;
import com.jx.cmcc.ict.ibelieve.global.Global;
import com.jx.cmcc.ict.ibelieve.model.life.WEGComanyModel;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 水电气公司回调
 */
public class WaterGasCompanyCallback implements StringTripleListener {

	final ServiceWaterElectronicGasActivity activity;
	
	public WaterGasCompanyCallback(ServiceWaterElectronicGasActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInfo(String str, String errMsg, String e) {
		// The errMsg argument carries the status code; the company JSON arrives in str.
		if ("0".equals(errMsg)) {
			try {
				JSONObject json = new JSONObject(str);

				// 公司列表
				JSONArray itemList = json.getJSONArray("itemList");

				for (int index = 0; index < itemList.length(); index++) {
					
					JSONObject jsonArr = itemList.getJSONObject(index);
					
					WEGComanyModel wega = new WEGComanyModel();
					wega.city = jsonArr.getString("city");// 地市标识
					wega.pubsysId = jsonArr.getString("pubsysId");
					wega.pubsysName = jsonArr.getString("pubsysName");
					
					//存在可能为空得状态
					if(jsonArr.has("status")){
						// status and statusdesc are read only if present, so an entry without them
						// still parses and those fields keep their defaults.
						wega.status = jsonArr.getString("status");
					}
					
					if(jsonArr.has("statusdesc")){
						wega.statusdesc = jsonArr.getString("statusdesc");
					}
					
					// Companies are appended and the list is not cleared here. If an entry throws,
					// the entries before it stay in the list.
					ServiceWaterElectronicGasActivity.getCompanies(activity).add(wega);
				}
				
				// The second argument is the same city text that WaterGasFirstSpinnerItemListener
				// passes when a city is picked.
				ServiceWaterElectronicGasActivity.updateCompaniesOf(
						activity,
						AppUtils.carrierCodeToName(((Global) activity.getApplication()).getSessionId()),
						ServiceWaterElectronicGasActivity.getCompanies(activity));
			} catch (Exception e2) {
				e2.printStackTrace();
				Toast toast = Toast.makeText(activity.getApplicationContext(),
						StringResources.getString(R.string.server_exception),
						Toast.LENGTH_SHORT);

				// 设置Toast屏幕显示位置，居中显示
				toast.setGravity(Gravity.CENTER, 0, 0);

				toast.show();
			}
			
		} else if ("1".equals(errMsg)) {
			new AppUtils(activity).logoutToLogin();
		} else if ("2".equals(errMsg)) {
			new AppUtils(activity).logoutToLogin();
		} else {
			Toast toast = Toast.makeText(
					activity.getApplicationContext(),
					StringResources.getString(R.string.server_exception),
					Toast.LENGTH_SHORT);

			// 设置Toast屏幕显示位置，居中显示
			toast.setGravity(Gravity.CENTER, 0, 0);

			toast.show();
		}
	}

}
