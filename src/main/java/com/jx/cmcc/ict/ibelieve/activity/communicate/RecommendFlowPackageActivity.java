/*
 * Shows data-package offers fetched from the server: a list of ordinary packages sorted by minimum
 * data, plus a footer card for three recommended packages. onCreate builds the adapter over the
 * empty flowPackages list and calls loadPackages, which sends a query tagged "2.34.1" with the
 * stored phone number and token. The completion callback fills both lists from the JSON reply,
 * sorts the ordinary list and calls setupFooter, which attaches the footer and adapter to the
 * ListView. Tapping a row or a footer card opens FlowTaoCanDetailActivity with the same set of
 * extras, and a session result code sends the user back to login.
 */
package com.jx.cmcc.ict.ibelieve.activity.communicate;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.QueryNewProd;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.adapter.RecommendFlowPackageAdapter;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.model.FlowPackageListModel;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 类名称：RecommendFlowPackageActivity 功能说明：流量推荐套餐
 */
public class RecommendFlowPackageActivity extends BaseActivity {

	private RelativeLayout backButton;
	/**
	 * Stays without an adapter until the server reply arrives, so it shows nothing before then.
	 */
	private ListView flowList;
	private LinearLayout footerView;
	private RecommendFlowPackageAdapter adapter;
	/**
	 * The adapter holds this same list object, so items the callback adds appear once
	 * notifyDataSetChanged runs; entries come from product_type "1".
	 */
	private ArrayList<FlowPackageListModel> flowPackages = new ArrayList<FlowPackageListModel>();
	/**
	 * Entries from product_type "2"; only the first three are ever shown or opened.
	 */
	private ArrayList<FlowPackageListModel> recommendedPackages = new ArrayList<FlowPackageListModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_flow_package_recommend);

		backButton = (RelativeLayout) this.findViewById(R.id.btn_back);
		backButton.setOnClickListener(clickListener);

		flowList = (ListView) this.findViewById(R.id.flow_list);

		// Built over the list while it is still empty; it is attached to the ListView only in
		// setupFooter.
		adapter = new RecommendFlowPackageAdapter(RecommendFlowPackageActivity.this,
				flowPackages);

		// Must come after flowList is assigned, because the reply callback uses it through
		// setupFooter.
		loadPackages();
	}

	@SuppressLint("InflateParams")
	private void setupFooter() {
		// Inflated with a null parent because addFooterView supplies the ListView as its parent.
		footerView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.layout_recommend_flow_package_foot, null);
		LinearLayout recommendTaoCanLayout1 = (LinearLayout) footerView
				.findViewById(R.id.recommendTaoCanLayout1);
		LinearLayout recommendTaoCanLayout2 = (LinearLayout) footerView
				.findViewById(R.id.recommendTaoCanLayout2);
		LinearLayout recommendTaoCanLayout3 = (LinearLayout) footerView
				.findViewById(R.id.recommendTaoCanLayout3);
		ImageView iv_img1 = (ImageView) footerView.findViewById(R.id.iv_img1);
		ImageView iv_img2 = (ImageView) footerView.findViewById(R.id.iv_img2);
		ImageView iv_img3 = (ImageView) footerView.findViewById(R.id.iv_img3);
		TextView tv_name1 = (TextView) footerView.findViewById(R.id.tv_name1);
		TextView tv_name2 = (TextView) footerView.findViewById(R.id.tv_name2);
		TextView tv_name3 = (TextView) footerView.findViewById(R.id.tv_name3);
		TextView tv_order1 = (TextView) footerView.findViewById(R.id.tv_order1);
		TextView tv_order2 = (TextView) footerView.findViewById(R.id.tv_order2);
		TextView tv_order3 = (TextView) footerView.findViewById(R.id.tv_order3);
		// The footer is added only when at least three recommended packages arrived; with fewer,
		// the list appears without it, and the card click listeners are never set. This is what
		// keeps get(0) to get(2) in the click handler in range.
		if (recommendedPackages.size() >= 3) {
		// An empty or null URL shows the local package icon as a background; otherwise Picasso
		// shows the default photo while loading and again if the load fails.
		if (recommendedPackages.get(0).getLogo_url() != null
				&& !"".equals(recommendedPackages.get(0).getLogo_url())) {
			Picasso.with(this).load(recommendedPackages.get(0).getLogo_url())
					.placeholder(R.drawable.icon_photo_default)
					.error(R.drawable.icon_photo_default).into(iv_img1);
		} else {
			iv_img1.setBackgroundResource(R.drawable.icon_flow_of_packages);
		}
		if (recommendedPackages.get(1).getLogo_url() != null
				&& !"".equals(recommendedPackages.get(1).getLogo_url())) {
			Picasso.with(this).load(recommendedPackages.get(1).getLogo_url())
					.placeholder(R.drawable.icon_photo_default)
					.error(R.drawable.icon_photo_default).into(iv_img2);
		} else {
			iv_img2.setBackgroundResource(R.drawable.icon_flow_of_packages);
		}
		if (recommendedPackages.get(2).getLogo_url() != null
				&& !"".equals(recommendedPackages.get(2).getLogo_url())) {
			Picasso.with(this).load(recommendedPackages.get(2).getLogo_url())
					.placeholder(R.drawable.icon_photo_default)
					.error(R.drawable.icon_photo_default).into(iv_img3);
		} else {
			iv_img3.setBackgroundResource(R.drawable.icon_flow_of_packages);
		}

		tv_name1.setText(recommendedPackages.get(0).getName());
		// The order percent from the server is prefixed to a localized suffix, for example "35"
		// followed by that string resource.
		tv_order1.setText(recommendedPackages.get(0).getOrder_percent()
				+ StringUtils
						.getString(R.string.text_recommend_flow_package_order));
		tv_name2.setText(recommendedPackages.get(1).getName());
		tv_order2.setText(recommendedPackages.get(1).getOrder_percent()
				+ StringUtils
						.getString(R.string.text_recommend_flow_package_order));
		tv_name3.setText(recommendedPackages.get(2).getName());
		tv_order3.setText(recommendedPackages.get(2).getOrder_percent()
				+ StringUtils
						.getString(R.string.text_recommend_flow_package_order));

		recommendTaoCanLayout1.setOnClickListener(clickListener);
		recommendTaoCanLayout2.setOnClickListener(clickListener);
		recommendTaoCanLayout3.setOnClickListener(clickListener);

		// The footer is added before setAdapter below, which older ListView versions require.
		flowList.addFooterView(footerView);
		}
		flowList.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		flowList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The footer is also a list row, and its position equals flowPackages.size(). For
				// example, with 4 packages the footer is position 4 and is ignored here, since the
				// footer cards have their own listeners. There is no header, so other positions
				// map straight to list indexes.
				if (position >= flowPackages.size()) {
					return;
				}
				Bundle bundle = new Bundle();
				bundle.putInt("type", 1);
				bundle.putString("id", flowPackages.get(position).getId());
				bundle.putString("productName", flowPackages.get(position)
						.getName());
				bundle.putString("productId", flowPackages.get(position)
						.getProduct_code());
				bundle.putString("description", flowPackages.get(position)
						.getDetail());
				bundle.putString("logo_url", flowPackages.get(position)
						.getLogo_url());
				// productType is always empty here, as it is for the footer cards.
				bundle.putString("productType", "");
				startActivity(new Intent(RecommendFlowPackageActivity.this,
						FlowTaoCanDetailActivity.class).putExtras(bundle));
			}

		});
	}

	private void loadPackages() {
		try {
			QueryNewProd.Builder builder = new QueryNewProd.Builder();
			// The phone number and token read from shared preferences identify the session; a
			// rejected session comes back as result code 1 or 2.
			builder.cellphone(new SharePreferenceUtil(this).getTelephone());
			builder.accessToken(new SharePreferenceUtil(this).getToken());
			QueryNewProd  msg = builder.build();
			// The message bytes become a String in the platform default charset before
			// Util.getTString transforms them.
			String xml2String = Util.getTString(this, new String(msg.toByteArray()));
	        // The same protocol code "2.34.1" is used for the header and the request, and the two
	        // must match.
	        String msgString = Util.addProtocolHeader(this, "2.34.1", xml2String);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this, msgString,
					"2.34.1", new SharePreferenceUtil(this).getTelephone(),
					new SharePreferenceUtil(this).getCity());
			// The result arrives in loadComplete, which parses it, updates the views and starts
			// activities.
			httpProtocalRequest.run();
			httpProtocalRequest.showDialog();
			httpProtocalRequest
					.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

						@Override
						public void loadComplete(String strRet,
								String resultCode, String resultMsg) {
							// Only "0" means success; the parse below throws JSONException if any
							// listed key is missing.
							if ("0".equals(resultCode)) {
								try {
									JSONArray array = new JSONObject(strRet)
											.getJSONArray("productList");
									for (int i = 0; i < array.length(); i++) {
										JSONObject obj = array.getJSONObject(i);
										FlowPackageListModel model = new FlowPackageListModel();
										model.setId(obj.getString("id"));
										model.setProduct_code(obj
												.getString("product_code"));
										model.setName(obj
												.getString("product_name"));
										model.setDetail(obj
												.getString("discription"));
										model.setData_max(obj
												.getString("data_max"));
										model.setData_min(obj
												.getString("data_min"));
										model.setOther_dimension(obj
												.getString("other_dimension"));
										model.setProduct_dimension(obj
												.getString("product_dimension"));
										model.setProduct_type(obj
												.getString("product_type"));
										model.setOrder_percent(obj
												.getString("order_percent"));
										model.setLogo_url(obj
												.getString("logo_url"));
										// Any product_type other than "1" or "2" is dropped. The
										// model is fully filled before it is sorted into a list.
										if (obj.getString("product_type")
												.equals("1")) {
											flowPackages.add(model);
										} else if (obj
												.getString("product_type")
												.equals("2")) {
											recommendedPackages.add(model);
										}
									}
									// If any data_min is not an integer, parseInt throws here and
									// the catch below shows the failure toast, so setupFooter
									// never runs. Items already added stay in the lists, and no
									// adapter is attached.
									Collections.sort(flowPackages,
											dataMinComparator);
									// Called even when both lists are empty; the adapter is still
									// attached, and the footer is not.
									setupFooter();
								} catch (Exception e) {
									Toast.makeText(
											getApplicationContext(),
											StringUtils
													.getString(R.string.toast_search_fail),
											Toast.LENGTH_SHORT).show();
									e.printStackTrace();
								}
							} else if ("1".equals(resultCode)) {
								// Result codes 1 and 2 both clear stored data and open login; no
								// toast is shown.
								new Util(RecommendFlowPackageActivity.this).clearDataAndStartLogin();
							} else if ("2".equals(resultCode)) {
								new Util(RecommendFlowPackageActivity.this).clearDataAndStartLogin();
							} else {
								// Any other code, including null, only shows the search-failure
								// toast and leaves the list empty.
								Toast.makeText(getApplicationContext(),
										StringUtils
												.getString(R.string.toast_search_fail),
										Toast.LENGTH_SHORT).show();
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Used by the reply callback to sort flowPackages before the adapter is attached.
	 */
	private Comparator<FlowPackageListModel> dataMinComparator = new Comparator<FlowPackageListModel>() {

		@Override
		public int compare(FlowPackageListModel lhs, FlowPackageListModel rhs) {
			return compareByDataMin(lhs, rhs);
		}

		/**
		 * Orders packages by descending data_min.
		 */
		public int compareByDataMin(FlowPackageListModel lhs,
				FlowPackageListModel rhs) {

			// Equal values return 0, and Collections.sort is stable, so such packages keep the
			// server's order.
			int result = 0;

			// For example, lhs "100" and rhs "500" give 1, so the 500 package sorts first. Each
			// value is parsed again for each comparison.
			if (Integer.parseInt(lhs.getData_min()) < Integer
					.parseInt(rhs.getData_min())) {

				result = 1;

			} else if (Integer.parseInt(lhs.getData_min()) > Integer
					.parseInt(rhs.getData_min())) {

				result = -1;
			}

			return result;
		}

	};

	/**
	 * Shared by the back button and the three footer cards; the click is dispatched by view id.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			// Reachable only when the footer exists, so index 0 is valid. The extras match the
			// list-row click, with type 1 and an empty productType.
			case R.id.recommendTaoCanLayout1:
				Bundle bundle1 = new Bundle();
				bundle1.putInt("type", 1);
				bundle1.putString("id", recommendedPackages.get(0).getId());
				bundle1.putString("productName", recommendedPackages.get(0)
						.getName());
				bundle1.putString("productId", recommendedPackages.get(0)
						.getProduct_code());
				bundle1.putString("description", recommendedPackages.get(0)
						.getDetail());
				bundle1.putString("productType", "");
				bundle1.putString("logo_url", recommendedPackages.get(0)
						.getLogo_url());
				startActivity(new Intent(RecommendFlowPackageActivity.this,
						FlowTaoCanDetailActivity.class).putExtras(bundle1));
				break;
			// Same extras as the first card, taken from the second recommended package.
			case R.id.recommendTaoCanLayout2:
				Bundle bundle2 = new Bundle();
				bundle2.putInt("type", 1);
				bundle2.putString("id", recommendedPackages.get(1).getId());
				bundle2.putString("productName", recommendedPackages.get(1)
						.getName());
				bundle2.putString("productId", recommendedPackages.get(1)
						.getProduct_code());
				bundle2.putString("description", recommendedPackages.get(1)
						.getDetail());
				bundle2.putString("productType", "");
				bundle2.putString("logo_url", recommendedPackages.get(1)
						.getLogo_url());
				startActivity(new Intent(RecommendFlowPackageActivity.this,
						FlowTaoCanDetailActivity.class).putExtras(bundle2));
				break;
			// Same extras again, taken from the third recommended package; any package after index
			// 2 can never be opened.
			case R.id.recommendTaoCanLayout3:
				Bundle bundle3 = new Bundle();
				bundle3.putInt("type", 1);
				bundle3.putString("id", recommendedPackages.get(2).getId());
				bundle3.putString("productName", recommendedPackages.get(2)
						.getName());
				bundle3.putString("productId", recommendedPackages.get(2)
						.getProduct_code());
				bundle3.putString("description", recommendedPackages.get(2)
						.getDetail());
				bundle3.putString("productType", "");
				bundle3.putString("logo_url", recommendedPackages.get(2)
						.getLogo_url());
				startActivity(new Intent(RecommendFlowPackageActivity.this,
						FlowTaoCanDetailActivity.class).putExtras(bundle3));
				break;
			default:
				break;
			}
		}
	};
}
