/*
 * Loads flow package products for the signed-in number and splits them into normal ones
 * (product_type "1") and recommended ones (product_type "2"). Normal products fill a ListView,
 * sorted by data_min from largest to smallest. When at least three recommended products arrive,
 * the first three appear in a footer below the list. onCreate sends the request, and the reply
 * handler fills both lists, sorts them and calls addRecommendFooter, which is also where the
 * adapter gets attached. Tapping a row or a footer block opens FlowTaoCanDetailActivity with the
 * same bundle keys, taken from the matching entry.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine;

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
import com.jx.cmcc.ict.ibelieve.activity.communicate.FlowTaoCanDetailActivity;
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
 * 类名称：RecommendFlowPackageActivity  
 * 类描述：流量套餐推荐页
 */
public class RecommendFlowPackageActivity extends BaseActivity {

	private RelativeLayout backButton;
	private ListView flowList;
	private LinearLayout footerView;
	/**
	 * Backs the adapter; a tapped row's position is used directly as an index into this list.
	 */
	private ArrayList<FlowPackageListModel> normalPackages = new ArrayList<FlowPackageListModel>();
	/**
	 * Only the first three entries are ever displayed or clicked.
	 */
	private ArrayList<FlowPackageListModel> recommendPackages = new ArrayList<FlowPackageListModel>();
	
	private RecommendFlowPackageAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flow_package_recommend);
		backButton = (RelativeLayout) findViewById(R.id.btn_back);
		backButton.setOnClickListener(clickListener);
		flowList = (ListView) findViewById(R.id.flow_list);
		// The adapter is created here but attached to the list only in addRecommendFooter, after a
		// successful reply.
		adapter = new RecommendFlowPackageAdapter(this, normalPackages);
		requestPackages();
	}
	
	@SuppressLint("InflateParams")
	private void addRecommendFooter() {
		// With fewer than three recommended products no footer is built; the adapter and row
		// listener below are still set. For example, two recommended products give a list with no
		// footer.
		if (recommendPackages.size() >= 3) {
		footerView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.layout_recommend_flow_package_foot, null);
		LinearLayout recommendTaoCanLayout1 = (LinearLayout) footerView
				.findViewById(R.id.recommendTaoCanLayout1);
		LinearLayout recommendTaoCanLayout2 = (LinearLayout) footerView
				.findViewById(R.id.recommendTaoCanLayout2);
		LinearLayout recommendTaoCanLayout3 = (LinearLayout) footerView
				.findViewById(R.id.recommendTaoCanLayout3);
		ImageView  iv_img1 = (ImageView) footerView.findViewById(R.id.iv_img1);
		ImageView  iv_img2 = (ImageView)  footerView.findViewById(R.id.iv_img2);
		ImageView iv_img3 = (ImageView)  footerView.findViewById(R.id.iv_img3);
		TextView  tv_name1 = (TextView)  footerView.findViewById(R.id.tv_name1);
		TextView  tv_name2 = (TextView)  footerView.findViewById(R.id.tv_name2);
		TextView  tv_name3 = (TextView)  footerView.findViewById(R.id.tv_name3);
		TextView  tv_order1 = (TextView)  footerView.findViewById(R.id.tv_order1);
		TextView  tv_order2 = (TextView)  footerView.findViewById(R.id.tv_order2);
		TextView  tv_order3 = (TextView)  footerView.findViewById(R.id.tv_order3);
		
		// A non-null, non-empty logo URL is loaded with the default photo as placeholder and error
		// image; otherwise the package icon is set as background.
		if (recommendPackages.get(0).getLogo_url()!=null && !"".equals(recommendPackages.get(0).getLogo_url())) {
			Picasso.with(this)
					.load(recommendPackages.get(0).getLogo_url())
					.placeholder(R.drawable.icon_photo_default)
					.error(R.drawable.icon_photo_default)
					.into(iv_img1);
		}else{
			iv_img1.setBackgroundResource(R.drawable.icon_flow_of_packages);
		}
		if (recommendPackages.get(1).getLogo_url()!=null && !"".equals(recommendPackages.get(1).getLogo_url())) {
			Picasso.with(this)
					.load(recommendPackages.get(1).getLogo_url())
					.placeholder(R.drawable.icon_photo_default)
					.error(R.drawable.icon_photo_default)
					.into(iv_img2);
		}else{
			iv_img2.setBackgroundResource(R.drawable.icon_flow_of_packages);
		}
		if (recommendPackages.get(2).getLogo_url()!=null && !"".equals(recommendPackages.get(2).getLogo_url())) {
			Picasso.with(this)
					.load(recommendPackages.get(2).getLogo_url())
					.placeholder(R.drawable.icon_photo_default)
					.error(R.drawable.icon_photo_default)
					.into(iv_img3);
		}else{
			iv_img3.setBackgroundResource(R.drawable.icon_flow_of_packages);
		}
		tv_name1.setText(recommendPackages.get(0).getName());
		// The order_percent string is shown followed by the resource suffix, with no formatting
		// applied.
		tv_order1.setText(recommendPackages.get(0).getOrder_percent()+StringUtils.getString(R.string.ordered_people_number));
		
		tv_name2.setText(recommendPackages.get(1).getName());
		tv_order2.setText(recommendPackages.get(1).getOrder_percent()+StringUtils.getString(R.string.ordered_people_number));
		
		tv_name3.setText(recommendPackages.get(2).getName());
		tv_order3.setText(recommendPackages.get(2).getOrder_percent()+StringUtils.getString(R.string.ordered_people_number));
		
		recommendTaoCanLayout1.setOnClickListener(clickListener);
		recommendTaoCanLayout2.setOnClickListener(clickListener);
		recommendTaoCanLayout3.setOnClickListener(clickListener);
		// Passing false makes the footer row unselectable, so the row listener never fires for it
		// and its clicks arrive only through the three layouts. It is added before setAdapter,
		// which ListView requires on older Android versions.
		flowList.addFooterView(footerView, null, false);
		}
		flowList.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// Positions match normalPackages directly because no header is added and the footer sits
		// after all rows.
		flowList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				Bundle bundle = new Bundle();
				bundle.putInt("type", 1);
				bundle.putString("id", normalPackages.get(position).getId());
				bundle.putString("productName", normalPackages.get(position).getName());
				bundle.putString("productId", normalPackages.get(position).getProduct_code());
				bundle.putString("description", normalPackages.get(position).getDetail());
				bundle.putString("logo_url", normalPackages.get(position).getLogo_url());
				startActivity(new Intent(RecommendFlowPackageActivity.this,FlowTaoCanDetailActivity.class).putExtras(bundle));
			}
		});
	}
		
	/** 
	 *   
	 * 方法描述：事件监听
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Layouts 1 to 3 map to recommended entries 0 to 2; these views exist only when the
			// footer was built, that is, with at least three entries.
			switch (v.getId()) {
			case R.id.recommendTaoCanLayout1:
				Bundle bundle1 = new Bundle();
				bundle1.putInt("type", 1);
				bundle1.putString("id", recommendPackages.get(0).getId());
				bundle1.putString("productName", recommendPackages.get(0).getName());
				bundle1.putString("productId", recommendPackages.get(0).getProduct_code());
				bundle1.putString("description", recommendPackages.get(0).getDetail());
				bundle1.putString("logo_url", recommendPackages.get(0).getLogo_url());
				startActivity(new Intent(RecommendFlowPackageActivity.this,FlowTaoCanDetailActivity.class).putExtras(bundle1));
				break;
			case R.id.recommendTaoCanLayout2:
				Bundle bundle2 = new Bundle();
				bundle2.putInt("type", 1);
				bundle2.putString("id", recommendPackages.get(1).getId());
				bundle2.putString("productName", recommendPackages.get(1).getName());
				bundle2.putString("productId", recommendPackages.get(1).getProduct_code());
				bundle2.putString("description", recommendPackages.get(1).getDetail());
				bundle2.putString("logo_url", recommendPackages.get(1).getLogo_url());
				startActivity(new Intent(RecommendFlowPackageActivity.this,FlowTaoCanDetailActivity.class).putExtras(bundle2));
				break;
			case R.id.recommendTaoCanLayout3:
				Bundle bundle3 = new Bundle();
				bundle3.putInt("type", 1);
				bundle3.putString("id", recommendPackages.get(2).getId());
				bundle3.putString("productName",recommendPackages.get(2).getName());
				bundle3.putString("productId", recommendPackages.get(2).getProduct_code());
				bundle3.putString("description", recommendPackages.get(2).getDetail());
				bundle3.putString("logo_url", recommendPackages.get(2).getLogo_url());
				startActivity(new Intent(RecommendFlowPackageActivity.this,FlowTaoCanDetailActivity.class).putExtras(bundle3));
				break;
			case R.id.btn_back:
				RecommendFlowPackageActivity.this.finish();
				break;
			}
		}
	};

	/** 
	 *   
	 * 方法描述：请求流量套餐推荐数据
	 */
	private void requestPackages() {
		String contentString;
		String msgString;
		try {
			// 组装请求内容
			QueryNewProd.Builder builder = new QueryNewProd.Builder();
			// Each read builds a new SharePreferenceUtil over this activity.
			builder.cellphone(new SharePreferenceUtil(this).getTelephone());
			builder.accessToken(new SharePreferenceUtil(this).getToken());
			QueryNewProd msg = builder.build();
			contentString = Util.getTString(RecommendFlowPackageActivity.this, new String(msg.toByteArray()));
			// The same protocol code string goes into both the header and the request object.
			msgString = Util.addProtocolHeader(RecommendFlowPackageActivity.this, "2.34.1", contentString);
			// 发起异步请求，并指定结果的处理方法
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(RecommendFlowPackageActivity.this,
					msgString, "2.34.1", new SharePreferenceUtil(this).getTelephone(), new SharePreferenceUtil(this)
							.getCity());
			httpProtocalRequest.run();
			// Shows the request's dialog after sending starts; closing it is left to the request
			// object.
			httpProtocalRequest.showDialog();
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
				@Override
				public void loadComplete(String strRet, String resultCode,String resultMsg) {
					// Branches on the callback's resultCode argument, not on a code inside the
					// body.
					if ("0".equals(resultCode)) {
						try {
							// Every field is read with getString, so a missing one throws and the
							// catch shows a failure toast; products parsed before it stay in the
							// lists but the footer and adapter are not set up.
							JSONArray array = new JSONObject(strRet).getJSONArray("productList");
							for (int i = 0; i < array.length(); i++) {
								JSONObject obj = array.getJSONObject(i);
								FlowPackageListModel model = new FlowPackageListModel();
								model.setId(obj.getString("id"));
								model.setProduct_code(obj.getString("product_code"));
								model.setName(obj.getString("product_name"));
								model.setDetail(obj.getString("discription"));
								model.setData_max(obj.getString("data_max"));
								model.setData_min(obj.getString("data_min"));
								model.setOther_dimension(obj.getString("other_dimension"));
								model.setProduct_dimension(obj.getString("product_dimension"));
								model.setProduct_type(obj.getString("product_type"));
								model.setOrder_percent(obj.getString("order_percent"));
								model.setLogo_url(obj.getString("logo_url"));
								// Products with any other product_type are dropped.
								if (obj.getString("product_type").equals("1")) {
									normalPackages.add(model);
								}else if (obj.getString("product_type").equals("2")){
									recommendPackages.add(model);
								}
							}
							// Sorting sits inside the try, so a data_min that is not an integer
							// ends here with the failure toast.
							Collections.sort(normalPackages, comparator);
							addRecommendFooter();
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.search_failed),
									Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						}
					}else if("1".equals(resultCode)){
					    new Util(RecommendFlowPackageActivity.this).clearDataAndStartLogin();
                    }else if("2".equals(resultCode)){
                        new Util(RecommendFlowPackageActivity.this).clearDataAndStartLogin();
                    }else{
						Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.search_failed),
								Toast.LENGTH_SHORT).show();
					}
				}
			});

		} catch (Exception e) {
			// This catch covers only building and sending the request; the reply handler runs
			// later with its own try.
			e.printStackTrace();
		}
	}
	
	/**
	 * Orders packages by data_min as integers, largest first.
	 */
	private Comparator<FlowPackageListModel> comparator = new Comparator<FlowPackageListModel>() {
		@Override
		public int compare(FlowPackageListModel model1, FlowPackageListModel model2) {
			return compareByDataMin(model1,model2);
		}
		
		public int compareByDataMin(FlowPackageListModel model1, FlowPackageListModel model2) {
			int min1 = Integer.parseInt(model1.getData_min());
			int min2 = Integer.parseInt(model2.getData_min());
			// Returns 1 when the first minimum is smaller, which puts it later; for "100" and
			// "500" the 500 package sorts first, and equal values give 0.
			return min1 < min2 ? 1 : (min1 > min2 ? -1 : 0);
        }
	};
}
