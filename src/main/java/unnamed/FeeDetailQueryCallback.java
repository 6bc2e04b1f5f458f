/*
 * Turns the bill query response into the fee detail screen. On status "0" it parses itemList into
 * one bill item per entry plus a map of sub items per entry, and sums the formatted counts into
 * the total fee. It then builds the expandable list adapter, adjusts the list height, sets up the
 * charts and shows the total. Statuses "1" and "2" log out; any other status shows a toast, fills
 * the pie chart with 0 and 100.0 and hides the list.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.communicate.FeeDetailActivity;
import com.jx.cmcc.ict.ibelieve.model.BillOneItem;
import com.jx.cmcc.ict.ibelieve.model.BillTwoItem;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeeDetailQueryCallback implements StringTripleListener {

	final FeeDetailActivity activity;

	public FeeDetailQueryCallback(FeeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressLint("UseSparseArrays")
	public void onInfo(String arg0, String arg1, String arg2) {
		if ("0".equals(arg1)) {
			try {
				JSONObject jsonObj = new JSONObject(arg0.trim());
				JSONArray itemList = jsonObj.getJSONArray("itemList");

				// The array is replaced with a fresh one sized to itemList and the detail maps are
				// cleared, so entry i of both describes the same bill item.
				FeeDetailActivity.setBillItems(activity, (BillOneItem[]) null);
				FeeDetailActivity.setBillItems(activity, new BillOneItem[itemList.length()]);
				if (FeeDetailActivity.getDetailItems(activity).size() > 0) {
					FeeDetailActivity.getDetailItems(activity).clear();
				}
				FeeDetailActivity.setTotalFee(activity, 0.0f);
				for (int i = 0; i < itemList.length(); i++) {
					JSONObject obj = itemList.getJSONObject(i);
					FeeDetailActivity.getBillItems(activity)[i] = new BillOneItem();
					FeeDetailActivity.getBillItems(activity)[i].BILL_ONE_NAME = obj.getString("itemName");
					// Each count is formatted and parsed back to a float, so the stored fee and
					// the running total both use the formatted value rather than the raw count.
					FeeDetailActivity.getBillItems(activity)[i].BILL_FEE_SUM = Float.parseFloat(FeeDetailActivity
							.getDecimalFormat(activity).format(Double.parseDouble(obj.getString("count")))) + "";
					FeeDetailActivity.setTotalFee(
							activity,
							FeeDetailActivity.getTotalFee(activity)
									+ Float.parseFloat(FeeDetailActivity.getDecimalFormat(activity).format(
											Double.parseDouble(obj.getString("count")))));
					JSONArray subItems = obj.getJSONArray("subItem");
					// This is set on every pass, so after the loop it holds the raw count of the
					// last entry.
					FeeDetailActivity.setTotalAmount(activity, Double.parseDouble(obj.getString("count")));
					HashMap<Integer, BillTwoItem> mapMonthDetailSets = new HashMap<Integer, BillTwoItem>();

					for (int j = 0; j < subItems.length(); j++) {
						JSONObject subObj = subItems.getJSONObject(j);
						BillTwoItem twoItem = new BillTwoItem();
						twoItem.BILL_FEE = Float.parseFloat(FeeDetailActivity.getDecimalFormat(activity).format(
								Double.parseDouble(subObj.getString("count")))) + "";
						twoItem.BILL_ITEM_NAME = subObj.getString("itemName");
						// Sub items are keyed by their position in subItem: 0, 1, 2 and so on.
						mapMonthDetailSets.put(j, twoItem);
					}

					FeeDetailActivity.getDetailItems(activity).add(mapMonthDetailSets);
				}
				FeeDetailActivity.getBillListView(activity).setVisibility(View.VISIBLE);
				FeeDetailActivity.setBillAdapter(activity, new BillExpandableAdapter(activity, FeeDetailActivity.getBillItems(activity),
						FeeDetailActivity.getDetailItems(activity), FeeDetailActivity.getChartIconIds()));

				FeeDetailActivity.getBillListView(activity).setAdapter(FeeDetailActivity.getBillAdapter(activity));

				FeeDetailActivity
						.adjustListHeightFor(activity, FeeDetailActivity.getBillListView(activity));

				FeeDetailActivity.setupChartsFor(activity, FeeDetailActivity.getBillItems(activity));

				// A slightly negative total can format as -0.00, and that case is shown as 0.00.
				if (FeeDetailActivity.getDecimalFormat(activity).format(FeeDetailActivity.getTotalFee(activity)).equals("-0.00")) {
					FeeDetailActivity.getFeeText(activity).setText("0.00");
				} else {
					FeeDetailActivity.getFeeText(activity).setText(
							FeeDetailActivity.getDecimalFormat(activity).format(FeeDetailActivity.getTotalFee(activity)));
				}
				AppUtils.trackEvent(activity, "IQ_ZDCX", "ZDCX", "99",false);
			} catch (Exception e) {
				e.printStackTrace();
				AppUtils.trackEvent(activity, "IQ_ZDCX", "ZDCX", "-99",false);
			}
		} else if ("1".equals(arg1)) {
			new AppUtils(activity).logoutToLogin();
		} else if ("2".equals(arg1)) {
			new AppUtils(activity).logoutToLogin();
		} else {
			Toast.makeText(activity.getApplicationContext(), StringResources.getString(2131625238), Toast.LENGTH_SHORT).show();
			FeeDetailActivity.fillPieChartFor(activity, 0, 100.0f);
			FeeDetailActivity.getBillListView(activity).setVisibility(View.GONE);
		}
	}
}
