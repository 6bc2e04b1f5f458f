/*
 * Handles the recommended-package response. On code "0" it parses productList into models, splits
 * them by product_type into the activity's regular and top lists, sorts the regular list and
 * refreshes the footer. Codes "1" and "2" send the user back to login through AppUtils, and any
 * other code, or any parse failure, shows a load-failure toast.
 */
package unnamed;

import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.mine.RecommendFlowPackageActivity;
import com.jx.cmcc.ict.ibelieve.model.FlowPackageListModel;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class FlowPackageResponseHandler implements StringTripleListener {

    final RecommendFlowPackageActivity activity;

    public FlowPackageResponseHandler(RecommendFlowPackageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInfo(String result, String code, String message) {
        // result is parsed only for code "0"; other codes ignore it.
        if ("0".equals(code)) {

            try {
                JSONObject jsonObject = new JSONObject(result);
                // A missing productList, or a missing field in any item, throws JSONException,
                // which the catch below handles.
                JSONArray jsonArray = jsonObject.getJSONArray("productList");//套餐
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject tempObject = jsonArray.getJSONObject(i);
                    FlowPackageListModel flowPackageModel = new FlowPackageListModel();
                    flowPackageModel.setId(tempObject.getString("id"));
                    flowPackageModel.setProduct_code(tempObject.getString("product_code"));
                    flowPackageModel.setName(tempObject.getString("product_name"));
                    flowPackageModel.setDetail(tempObject.getString("discription"));
                    flowPackageModel.setData_max(tempObject.getString("data_max"));
                    flowPackageModel.setData_min(tempObject.getString("data_min"));
                    flowPackageModel.setOther_dimension(tempObject.getString("other_dimension"));
                    flowPackageModel.setProduct_dimension(tempObject.getString("product_dimension"));
                    flowPackageModel.setProduct_type(tempObject.getString("product_type"));
                    flowPackageModel.setOrder_percent(tempObject.getString("order_percent"));
                    flowPackageModel.setLogo_url(tempObject.getString("logo_url"));
                    // Only product_type "1" and "2" are kept; other types are parsed and then
                    // dropped. Items are appended, so entries already in the lists stay.
                    if (tempObject.getString("product_type").equals("1")) {
                        RecommendFlowPackageActivity.getFlowPackages(activity).add(flowPackageModel);
                    } else if (tempObject.getString("product_type").equals("2")) {
                        RecommendFlowPackageActivity.getTopPackages(activity).add(flowPackageModel);
                    }
                }
                // Runs only after all items are added; if an exception stops the loop, the items
                // added so far remain and this sort and the footer refresh are skipped.
                Collections.sort(RecommendFlowPackageActivity.getFlowPackages(activity), RecommendFlowPackageActivity.getComparator(activity));
                RecommendFlowPackageActivity.refreshFooter(activity);
            } catch (Exception e) {
                Toast.makeText(activity.getApplicationContext(), StringResources.getString(R.string.ibelieve_recom_flow_taocan_info_fail), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

        } else if ("1".equals(code)) {
            // Codes "1" and "2" take the same logout path.
            AppUtils au = new AppUtils(activity);
            au.logoutToLogin();
        } else if ("2".equals(code)) {
            AppUtils au = new AppUtils(activity);
            au.logoutToLogin();
        } else {
            Toast.makeText(activity.getApplicationContext(), StringResources.getString(R.string.ibelieve_recom_flow_taocan_info_fail), Toast.LENGTH_SHORT).show();

        }
    }
}
