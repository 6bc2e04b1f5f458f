/*
 * Handles the result of the inspection-order query for InspectionOrderActivity. When the code is
 * "0" and the result is not empty, it parses the JSON "resultList" and copies each element's
 * fields into the activity's single order object, then writes them into the screen's views and
 * loads the station image. Code "-2" shows the server's message, codes "1" and "2" log the user
 * out and send them to login, and any other outcome shows a generic failure toast.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.InspectionOrderActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;

public class InspectionResultCallback implements StringTripleListener {
    final InspectionOrderActivity activity;

    public InspectionResultCallback(InspectionOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInfo(String result, String code, String message) {
        // A "0" code with an empty result does not enter this branch. Trace code "0", result "":
        // the first test is false, "-2", "1" and "2" do not match, so the final else shows the
        // failure toast.
        if (code.equals("0") && !TextUtils.isEmpty(result)) {
            try {
                // These run before parsing. If parsing then throws, the list stays cleared and the
                // catch shows the empty view again.
                InspectionOrderActivity.getEmptyView(activity).setVisibility(View.GONE);
                // The loop below writes into the one shared order object, not into this list, so
                // the list stays empty after a successful parse.
                InspectionOrderActivity.getOrderList(activity).clear();
                JSONObject jsonObject = new JSONObject(result);
                // getJSONArray throws if "resultList" is missing or is not an array, which lands
                // in the catch and shows the empty view.
                JSONArray jsonArray = jsonObject.getJSONArray("resultList");
                for (int i = 0; i < jsonArray.length(); ++i) {
                    JSONObject jsonObjectList = jsonArray.getJSONObject(i);
                    // Each iteration overwrites the same order object and the same views, so with
                    // three entries only the third stays on screen. getString throws on a missing
                    // key, which leaves the order holding a mix of this element's and the previous
                    // element's values.
                    InspectionOrderActivity.getOrder(activity).customerId = jsonObjectList.getString("customerId");
                    InspectionOrderActivity.getOrder(activity).rounded = jsonObjectList.getString("rounded");
                    InspectionOrderActivity.getOrder(activity).orderCode = jsonObjectList.getString("orderCode");
                    InspectionOrderActivity.getOrder(activity).carType = jsonObjectList.getString("carType");
                    InspectionOrderActivity.getOrder(activity).carNum = jsonObjectList.getString("carNum");
                    InspectionOrderActivity.getOrder(activity).linkman = jsonObjectList.getString("linkman");
                    InspectionOrderActivity.getOrder(activity).linkphone = jsonObjectList.getString("linkphone");
                    InspectionOrderActivity.getOrder(activity).payCash = jsonObjectList.getString("payCash");
                    InspectionOrderActivity.getOrder(activity).refundId = jsonObjectList.getString("refundId");
                    InspectionOrderActivity.getOrder(activity).createTime = jsonObjectList.getString("createTime");
                    InspectionOrderActivity.getOrder(activity).stationId = jsonObjectList.getString("stationId");
                    InspectionOrderActivity.getOrder(activity).name = jsonObjectList.getString("name");
                    InspectionOrderActivity.getOrder(activity).picb = jsonObjectList.getString("picb");
                    InspectionOrderActivity.getOrder(activity).serviceFee = jsonObjectList.getString("serviceFee");
                    InspectionOrderActivity.getOrder(activity).fourStarFee = jsonObjectList.getString("fourStarFee");
                    InspectionOrderActivity.getOrder(activity).threeStarFee = jsonObjectList.getString("threeStarFee");
                    InspectionOrderActivity.getOrder(activity).appointDate = jsonObjectList.getString("appointDate");
                    InspectionOrderActivity.getOrder(activity).serviceContent = jsonObjectList.getString("serviceContent");
                    InspectionOrderActivity.getOrder(activity).address = jsonObjectList.getString("address");
                    InspectionOrderActivity.getStationNameView(activity).setText(InspectionOrderActivity.getOrder(activity).name);
                    // Address and phone are written only when they are non-empty, so an empty
                    // value keeps whatever text the view already had. The station name is written
                    // every time.
                    if (!TextUtils.isEmpty(InspectionOrderActivity.getOrder(activity).address))
                        InspectionOrderActivity.getAddressView(activity).setText(InspectionOrderActivity.getOrder(activity).address);
                    if (!TextUtils.isEmpty(InspectionOrderActivity.getOrder(activity).linkphone))
                        InspectionOrderActivity.getPhoneView(activity).setText("联系方式：" + InspectionOrderActivity.getOrder(activity).linkphone);
                    InspectionOrderActivity.getThreeStarFeeView(activity).setText(InspectionOrderActivity.getOrder(activity).threeStarFee + "元");
                    InspectionOrderActivity.getFourStarFeeView(activity).setText(InspectionOrderActivity.getOrder(activity).fourStarFee + "元");
                    InspectionOrderActivity.getServiceContentView(activity).setText("    " + InspectionOrderActivity.getOrder(activity).serviceContent);

                    // The fee type picks the price that is shown: "0"–"2" and any unknown type use
                    // serviceFee, "3" uses threeStarFee, and "4" or "5" use fourStarFee. For
                    // example, type "4" with fourStarFee "120" shows "120" followed by the yuan
                    // string. A null fee type throws inside the try and ends in the catch.
                    switch (InspectionOrderActivity.getFeeType(activity)) {
                        case "0":
                        case "1":
                        case "2":
                            InspectionOrderActivity.getFeeView(activity).setText(InspectionOrderActivity.getOrder(activity).serviceFee + StringResources.getString(R.string.yuan));
                            break;
                        case "3":
                            InspectionOrderActivity.getFeeView(activity).setText(InspectionOrderActivity.getOrder(activity).threeStarFee + StringResources.getString(R.string.yuan));
                            break;
                        case "4":
                        case "5":
                            InspectionOrderActivity.getFeeView(activity).setText(InspectionOrderActivity.getOrder(activity).fourStarFee + StringResources.getString(R.string.yuan));
                            break;
                        default:
                            InspectionOrderActivity.getFeeView(activity).setText(InspectionOrderActivity.getOrder(activity).serviceFee + StringResources.getString(R.string.yuan));
                            break;
                    }

                    InspectionOrderActivity.getAppointDateView(activity).setText(InspectionOrderActivity.getOrder(activity).appointDate);
                    // ImageLoader loads the picb URL asynchronously into the station image view.
                    ImageLoader.getInstance().displayImage(InspectionOrderActivity.getOrder(activity).picb, InspectionOrderActivity.getStationImageView(activity));
                }
            } catch (Exception e) {
                // Parse errors are logged, and the empty view is shown.
                e.printStackTrace();
                // Views filled by earlier iterations keep their text; the only change here is that
                // the empty view appears over them.
                InspectionOrderActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
            }
        } else if ("-2".equals(code)) {
            // Shows the server's message exactly as received.
            Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        } else if ("1".equals(code)) {
            // Codes "1" and "2" take the same path: AppUtils logs the user out and returns them to
            // the login screen.
            AppUtils lol = new AppUtils(activity);
            lol.logoutToLogin();
        } else if ("2".equals(code)) {
            AppUtils lol = new AppUtils(activity);
            lol.logoutToLogin();
        } else {
            // Reached for any code other than "0", "-2", "1" or "2", and also for "0" with an
            // empty result.
            Toast.makeText(activity.getApplicationContext(), "查询失败", Toast.LENGTH_SHORT).show();
        }
    }
}
