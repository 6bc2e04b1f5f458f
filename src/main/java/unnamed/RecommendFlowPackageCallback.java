/*
 * Handles the recommended flow package response. On code "0" it parses each productList entry into
 * a FlowPackageListModel. Type "1" entries go to the package list and type "2" entries to the top
 * packages. It then sorts the package list with the activity's comparator and refreshes the
 * footer. Codes "1" and "2" log the user out to the login screen; any other code, and any parse
 * failure, shows a short error toast.
 */
package unnamed;

import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.communicate.RecommendFlowPackageActivity;
import com.jx.cmcc.ict.ibelieve.model.FlowPackageListModel;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendFlowPackageCallback implements StringTripleListener {

	final RecommendFlowPackageActivity activity;

	public RecommendFlowPackageCallback(RecommendFlowPackageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onInfo(final String data, final String code,
			final String msg) {
		// Writing the check as "0".equals(code) means a null code is handled too, falling through
		// to the final error toast.
		if ("0".equals(code)) {
			try {
				final JSONObject dataObj = new JSONObject(data);
				// A missing key makes getJSONArray or getString throw JSONException and jump to
				// the catch. Packages added before the failure stay in the lists, and the package
				// list is then left unsorted.
				final JSONArray pList = dataObj.getJSONArray("productList");
				for (int i = 0; i < pList.length(); i++) {
					final JSONObject tempObj = pList.getJSONObject(i);
					final FlowPackageListModel newpack = new FlowPackageListModel();
					newpack.setId(tempObj.getString("id"));
					newpack.setProduct_code(tempObj.getString("product_code"));
					newpack.setName(tempObj.getString("product_name"));
					newpack.setDetail(tempObj.getString("discription"));
					newpack.setData_max(tempObj.getString("data_max"));
					newpack.setData_min(tempObj.getString("data_min"));
					newpack.setOther_dimension(tempObj
							.getString("other_dimension"));
					newpack.setProduct_dimension(tempObj
							.getString("product_dimension"));
					newpack.setProduct_type(tempObj.getString("product_type"));
					newpack.setOrder_percent(tempObj
							.getString("order_percent"));
					newpack.setLogo_url(tempObj.getString("logo_url"));
					// Entries of any product type other than "1" or "2" are parsed but then
					// dropped.
					if (tempObj.getString("product_type").equals("1")) {
						RecommendFlowPackageActivity.getPackageList(this.activity).add(newpack);
					} else if (tempObj.getString("product_type").equals("2")) {
						RecommendFlowPackageActivity.getTopPackages(this.activity).add(newpack);
					}
				}
				// Only the package list is sorted, once per response after the loop; the top
				// packages keep the order of the response.
				Collections.sort(
						RecommendFlowPackageActivity.getPackageList(this.activity),
						RecommendFlowPackageActivity.getPackageComparator(this.activity));
				RecommendFlowPackageActivity.refreshFooter(this.activity);

			} catch (Exception e) {
				Toast.makeText(activity.getApplicationContext(),
						StringResources.getString(2131625267), Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}

		} else if ("1".equals(code)) {
			new AppUtils(this.activity).logoutToLogin();
		} else if ("2".equals(code)) {
			new AppUtils(this.activity).logoutToLogin();
		} else {
			Toast.makeText(activity.getApplicationContext(),
					StringResources.getString(2131625267), Toast.LENGTH_SHORT).show();
		}
	}

}
