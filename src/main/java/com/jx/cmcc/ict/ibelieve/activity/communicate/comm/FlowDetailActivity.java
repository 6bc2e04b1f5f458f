/*
 * Shows a data-usage breakdown: a list header with the overall total and remaining amounts, then
 * one row per package. onCreate fills the shared FlowTaocanModel in initData and only then calls
 * bindViews, because the header text and FlowPackageListAdapter both read that model. initData
 * derives each package's remaining amount and used percentage through Util, then sorts the
 * packages by used percentage so the adapter shows them in that order. getView gives each row one
 * of three looks: in use, used up, or otherwise.
 */
package com.jx.cmcc.ict.ibelieve.activity.communicate.comm;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 流量详情
 */
public class FlowDetailActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout backButton;

	private TextView titleName;

	/**
	 * Created with the activity so initData can add to its products list before any view exists;
	 * the header and the adapter both read this same instance.
	 */
	private FlowTaocanModel taocanModel = new FlowTaocanModel();

	private ListView listView;

	private FlowPackageListAdapter adapter;

	private LinearLayout unclearFlowLayout; //未出账流量

	private LinearLayout notEnoughFlowLayout; //流量不足时的流量加油站



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comm_flow_detail);

		// Must run before bindViews: the header texts are set once from taocanModel when the
		// header is built, so data added afterwards would not appear there.
		initData();
		bindViews();
	}

	private void bindViews() {
		// 返回按钮
		this.backButton = (RelativeLayout) this.findViewById(R.id.btn_back);
		this.backButton.setVisibility(View.VISIBLE);
		this.backButton.setOnClickListener(this);
		// 标题
		this.titleName = (TextView) this.findViewById(R.id.titleName);
		titleName.setText(StringUtils.getString(R.string.comm_flow_detail));

		//列表
		this.listView = (ListView)this.findViewById(R.id.lv_list);
		// The adapter reads taocanModel.products directly on every call, so it always reflects the
		// current contents and order of that list.
		this.adapter = new FlowPackageListAdapter();

		// 未出帐流量
		this.unclearFlowLayout = (LinearLayout)this.findViewById(R.id.ll_flow_unclear);
		this.unclearFlowLayout.setOnClickListener(this);

		// 流量不足时的流量加油站
		this.notEnoughFlowLayout = (LinearLayout)this.findViewById(R.id.ll_flow_not_enough);
		this.notEnoughFlowLayout.setOnClickListener(this);

		// 列表头部，总流量与剩余流量
		LinearLayout headLayout = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.lv_comm_header_unclear_flow, null);
		headLayout.setBackgroundResource(R.color.main_bg_color);
		TextView tv_total_left = (TextView)headLayout.findViewById(R.id.tv_total_left);
		tv_total_left.setTextColor(this.getResources().getColor(R.color.text_color_orange));
		// The remaining amount is the format argument of comm_flow_left, and the flow unit string
		// is appended after the formatted text; the total line below follows the same pattern.
		tv_total_left.setText(this.getResources().getString(R.string.comm_flow_left, taocanModel.totalLeftFlow) + StringUtils.getString(R.string.comm_unit_flow));
		TextView tv_total_value = (TextView)headLayout.findViewById(R.id.tv_total_value);
		tv_total_value.setText(this.getResources().getString(R.string.comm_flow_total, taocanModel.totalFlow) + StringUtils.getString(R.string.comm_unit_flow));
		// The header is added before setAdapter, as older Android releases reject addHeaderView
		// once an adapter is set; it takes ListView position 0, ahead of every package row.
		listView.addHeaderView(headLayout);
		this.listView.setAdapter(adapter);

	}

	/**
	 * Each derived field (left count and used percent) is computed right after the used and total
	 * strings it depends on are set; changing a count later does not update them.
	 */
	private void initData() {
		//总共
		taocanModel.totalFlow = "11233";
		taocanModel.totalUsedFlow = "2619";
		// Util.getLeftCount takes the used value first and the total second; the same order is
		// used for every product below.
		taocanModel.totalLeftFlow = Util.getLeftCount(taocanModel.totalUsedFlow, taocanModel.totalFlow);

		FlowTaocanProduct ft = new FlowTaocanProduct();
		ft.productName = "4G公务套餐170-国内流量包3.5GB";
		ft.totalCount = "3584";
		ft.usedCount = "100";
		ft.leftCount = Util.getLeftCount(ft.usedCount, ft.totalCount);
		ft.usedPercent = Util.getUsedPercent(ft.usedCount, ft.totalCount);
		// productType "1" makes getView show the 上月结余 label on this row.
		ft.productType = "1";
		ft.scope = "国内";
		ft.freeTime="闲时(23:00-07:00)";
		// getView tests isUsing before the used-up case, so this row is drawn green whatever its
		// percentage.
		ft.isUsing = true;
		this.taocanModel.products.add(ft);

		FlowTaocanProduct ft1 = new FlowTaocanProduct();
		ft1.productName = "10-20-30自动升档包";
		ft1.totalCount = "70";
		ft1.scope = "省内";
		ft1.usedCount = "29.1";
		ft1.leftCount = Util.getLeftCount(ft1.usedCount, ft1.totalCount);
		ft1.usedPercent = Util.getUsedPercent(ft1.usedCount, ft1.totalCount);
		this.taocanModel.products.add(ft1);

		FlowTaocanProduct ft2 = new FlowTaocanProduct();
		ft2.productName = "流量升档包";
		ft2.totalCount = "2000";
		ft2.usedCount = "2000";
		ft2.scope = "省内";
		ft2.leftCount = Util.getLeftCount(ft2.usedCount, ft2.totalCount);
		ft2.usedPercent = Util.getUsedPercent(ft2.usedCount, ft2.totalCount);
		this.taocanModel.products.add(ft2);

		FlowTaocanProduct ft3 = new FlowTaocanProduct();
		ft3.productName = "我信摇一摇";
		ft3.totalCount = "150";
		ft3.usedCount = "11";
		ft3.leftCount = Util.getLeftCount(ft3.usedCount, ft3.totalCount);
		ft3.usedPercent = Util.getUsedPercent(ft3.usedCount, ft3.totalCount);
		ft3.productType = "1";
		ft3.freeTime="闲时(23:00-07:00)";
		this.taocanModel.products.add(ft3);

		FlowTaocanProduct ft4 = new FlowTaocanProduct();
		ft4.productName = "大转盘抽奖";
		ft4.totalCount = "2000";
		ft4.usedCount = "2000";
		ft4.leftCount = Util.getLeftCount(ft4.usedCount, ft4.totalCount);
		ft4.usedPercent = Util.getUsedPercent(ft4.usedCount, ft4.totalCount);
		this.taocanModel.products.add(ft4);

		// Sorting after all products are added and before bindViews builds the adapter means rows
		// appear in ascending usedPercent order from the first draw.
		sortByUsedPercent(taocanModel.products);
	}

	/**
	 * 升序(按照已使用率Used)
	 *
	 * @param list
	 */
	private void sortByUsedPercent(List<FlowTaocanProduct> list) {
		// Collections.sort is stable, so products with equal usedPercent keep the order in which
		// they were added; the raw Comparator casts each element to FlowTaocanProduct.
		Collections.sort(list, new Comparator() {
			public int compare(Object o1, Object o2) {
				return compareUsedPercent((FlowTaocanProduct)o1, (FlowTaocanProduct)o2);
			}

			public int compareUsedPercent(FlowTaocanProduct o1, FlowTaocanProduct o2) {

				int result = 0;
				try {
					// The difference is negative when o1 is used less, so less-used products come
					// first; for example 5 against 40 gives -35 and puts the 5% product ahead.
					result = o1.usedPercent - o2.usedPercent;
				} catch (Exception e) {
				}
				return result;
			}
		});
	}


	@Override
	public void onClick(View v) {
		// Back finishes this screen; the unclear-flow layout opens UnClearFlowActivity without
		// extras.
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.ll_flow_unclear:
			Intent intent = new Intent(this, UnClearFlowActivity.class);
			this.startActivity(intent);
			break;
		}

	}

	/**
	 * Holds the header totals as display strings, plus the package list the adapter renders.
	 */
	public class FlowTaocanModel {
		public String totalFlow;
		public String totalUsedFlow;
		public String totalLeftFlow;

		List<FlowTaocanProduct> products = new ArrayList<FlowTaocanProduct>();
	}

	public class FlowTaocanProduct {
		public String productName; //名称
		public String totalCount; //流量总量
		public String usedCount; //流量已使用量
		public String leftCount; //流量剩余量
		public int usedPercent; //流量使用率
		public String productType; //产品类型, 1-显示上月结余
		public String scope; //生效范围
		public String freeTime; //空闲时间
		public boolean isUsing; //正在使用中

	}

	public class FlowPackageListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Returns 0 when products is null, so the list then shows only its header.
			return taocanModel.products != null ? taocanModel.products.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return taocanModel.products != null ? taocanModel.products.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("SimpleDateFormat")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemViewHolder holder;
			// A recycled row is reused only when it is a LinearLayout; its tag is then the
			// ItemViewHolder stored at inflation, so the child lookups are not repeated.
			if (convertView != null && convertView instanceof LinearLayout) {
				holder = (ItemViewHolder)convertView.getTag();
			} else {
				convertView = View.inflate(FlowDetailActivity.this, R.layout.item_comm_flow_detail, null);
				holder = new ItemViewHolder();
				holder.nameView = (TextView)convertView.findViewById(R.id.tv_name);
				holder.totalView = (TextView)convertView.findViewById(R.id.tv_total);
				holder.leftView = (TextView)convertView.findViewById(R.id.tv_left);
				holder.scopeView = (TextView)convertView.findViewById(R.id.tv_location_scope);
				holder.lastMonthLeftView = (TextView)convertView.findViewById(R.id.tv_last_month_left);
				holder.freeTimeView = (TextView)convertView.findViewById(R.id.tv_freetime_flow);
				holder.progressBar = (ProgressBar)convertView.findViewById(R.id.progress);
				holder.rootView = (LinearLayout)convertView.findViewById(R.id.ll_rootview);
				holder.badgeView = (ImageView)convertView.findViewById(R.id.iv_badge_use_all);
				// Keeping the holder in the tag is what lets the branch above recover it from a
				// recycled view.
				convertView.setTag(holder);
			}

			FlowTaocanProduct product = taocanModel.products.get(position);
			// 正在使用中
			if(product.isUsing) {
				holder.nameView.setTextColor(FlowDetailActivity.this.getResources().getColor(R.color.colorGreen));
				holder.progressBar.setProgressDrawable(FlowDetailActivity.this.getResources().getDrawable(R.drawable.progress_green_style));
				holder.scopeView.setTextColor(FlowDetailActivity.this.getResources().getColor(R.color.colorGreen));
				holder.freeTimeView.setTextColor(FlowDetailActivity.this.getResources().getColor(R.color.colorGreen));
				holder.lastMonthLeftView.setTextColor(FlowDetailActivity.this.getResources().getColor(R.color.colorGreen));
				holder.badgeView.setVisibility(View.GONE);
				//用完
			} else if(product.usedPercent >= 100) {
				holder.nameView.setTextColor(FlowDetailActivity.this.getResources().getColor(R.color.sub_title_color));
				holder.progressBar.setProgressDrawable(FlowDetailActivity.this.getResources().getDrawable(R.drawable.progress_gray_style));
				holder.scopeView.setTextColor(FlowDetailActivity.this.getResources().getColor(R.color.sub_title_color));
				holder.freeTimeView.setTextColor(FlowDetailActivity.this.getResources().getColor(R.color.sub_title_color));
				holder.lastMonthLeftView.setTextColor(FlowDetailActivity.this.getResources().getColor(R.color.sub_title_color));
				holder.badgeView.setVisibility(View.VISIBLE);
				//其它
			} else {
				holder.progressBar.setProgressDrawable(FlowDetailActivity.this.getResources().getDrawable(R.drawable.progress_style));
				holder.nameView.setTextColor(FlowDetailActivity.this.getResources().getColor(R.color.text_color_blue));
				holder.scopeView.setTextColor(FlowDetailActivity.this.getResources().getColor(R.color.text_color_blue));
				holder.freeTimeView.setTextColor(FlowDetailActivity.this.getResources().getColor(R.color.text_color_blue));
				holder.lastMonthLeftView.setTextColor(FlowDetailActivity.this.getResources().getColor(R.color.text_color_blue));
				holder.badgeView.setVisibility(View.GONE);
			}

			// 设置内容
			if (product.productName != null) {
				holder.nameView.setText(product.productName);
			} else {
				holder.nameView.setText("");
			}

			// A missing total is shown as "0" in the same format rather than left blank.
			if (product.totalCount != null) {
				holder.totalView.setText(FlowDetailActivity.this.getResources().getString(R.string.comm_flow_total, product.totalCount) + StringUtils.getString(R.string.comm_unit_flow));
			} else {
				holder.totalView.setText(FlowDetailActivity.this.getResources().getString(R.string.comm_flow_total, "0") + StringUtils.getString(R.string.comm_unit_flow));
			}

			// The integer usedPercent is passed to the ProgressBar as is.
			holder.progressBar.setProgress(product.usedPercent);

			holder.leftView.setText(FlowDetailActivity.this.getResources().getString(R.string.comm_flow_left, product.leftCount) + StringUtils.getString(R.string.comm_unit_flow));

			//生效范围
			if(product.scope != null && !product.scope.equals("")) {
				holder.scopeView.setVisibility(View.VISIBLE);
				holder.scopeView.setText("· " + product.scope);
			} else {
				holder.scopeView.setVisibility(View.GONE);
				holder.scopeView.setText("");
			}

			//空闲时间
			if(product.freeTime != null && !product.freeTime.equals("")) {
				holder.freeTimeView.setVisibility(View.VISIBLE);
				holder.freeTimeView.setText("· " + product.freeTime);
			} else {
				holder.freeTimeView.setVisibility(View.GONE);
				holder.freeTimeView.setText("");
			}

			//上月结余
			if(product.productType != null && product.productType.equals("1")) {
				holder.lastMonthLeftView.setVisibility(View.VISIBLE);
				holder.lastMonthLeftView.setText("· 上月结余");
			} else {
				holder.lastMonthLeftView.setVisibility(View.GONE);
				holder.lastMonthLeftView.setText("");
			}

			return convertView;
		}

		/**
		 * Caches one row's child views; created once per inflated row and kept in that row's tag.
		 */
		class ItemViewHolder {
			public TextView nameView;
			public TextView totalView;
			public TextView leftView;
			public ProgressBar progressBar;
			public TextView scopeView;
			public TextView lastMonthLeftView;
			public TextView freeTimeView;
			public ImageView badgeView;
			public LinearLayout rootView;
		}

	}


}
