/*
 * Shows one category of a plan package, such as call time or data, as a header with the category
 * totals followed by one row per product. onCreate sets the layout and then calls getRecords,
 * initTexts and bindViews in that order. getRecords is supplied by a subclass and fills taocan,
 * and initTexts sets title and unit. Both must finish before bindViews, which reads title, unit
 * and the header totals once. TaocanListAdapter reads taocan.products each time it is asked for a
 * row, and sortByUsedPercent lets subclasses order those rows before they are bound.
 */
package com.jx.cmcc.ict.ibelieve.activity.communicate.comm;

import android.annotation.SuppressLint;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 套餐里的分类，比如 语音，流量等
 * 
 */
public abstract class BaseTaocanDetailActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Shared between the subclass, which fills it in getRecords, and both the header and the
	 * adapter, which read it; the list starts empty rather than null.
	 */
	protected TaocanModel taocan = new TaocanModel();

	/**
	 * Appended directly after each formatted amount in the header and in every row, so an empty
	 * unit leaves the bare number.
	 */
	protected String unit = "";
	protected String title = "";

	protected RelativeLayout btn_back;
	protected TextView titleName;

	protected ListView lv_list;

	protected TaocanListAdapter adapter;

	/**
	 * The order of the calls matters: bindViews reads taocan, title and unit, so running it
	 * earlier would show empty totals and an empty title.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_comm_taocan_detail);

		getRecords();

		initTexts();

		bindViews();

	}

	/**
	 * Resets both texts to empty; overriding subclasses call this first and then assign their own
	 * values.
	 */
	protected void initTexts() {

		unit = "";
		title = "";
	}

	protected void bindViews() {

		btn_back = (RelativeLayout) findViewById(R.id.btn_back);
		btn_back.setVisibility(View.VISIBLE);
		btn_back.setOnClickListener(this);

		titleName = (TextView) findViewById(R.id.titleName);
		titleName.setText(title);

		lv_list = (ListView) findViewById(R.id.lv_list);

		adapter = new TaocanListAdapter();

		// The header's two lines are formatted from taocan only here, so later changes to taocan's
		// totals do not update it.
		LinearLayout headLayout = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.lv_comm_header_unclear_flow, null);
		TextView tv_total_left = (TextView) headLayout
				.findViewById(R.id.tv_total_left);
		tv_total_left.setText(getResources().getString(R.string.comm_flow_left,
				taocan.totalLeft) + unit);

		TextView tv_total_value = (TextView) headLayout
				.findViewById(R.id.tv_total_value);
		tv_total_value.setText(getResources().getString(
				R.string.comm_flow_total, taocan.totalCount)
				+ unit);

		// The header is added before the adapter is set because older ListView versions reject
		// addHeaderView once an adapter is attached.
		lv_list.addHeaderView(headLayout);
		lv_list.setAdapter(adapter);

	}

	/**
	 * 每个套餐分类的剩余情况，由子类来实现
	 */
	protected abstract void getRecords();

	/**
	 * Sorts the given list in place in ascending usedPercent order, so fuller products move toward
	 * the end.
	 */
	protected void sortByUsedPercent(List<ProductModel> list) {

		// To sort by used percent
		Collections.sort(list, new Comparator<Object>() {

			@Override
			public int compare(Object l, Object r) {
				return this.compareUsedPercent((ProductModel) l,
						(ProductModel) r);
			}

			public int compareUsedPercent(ProductModel l, ProductModel r) {
				int cmp = 0;
				try {
					// Subtraction yields the sign the sort needs; for example, 100 and 82 give 18,
					// so the 82 row comes first.
					cmp = l.usedPercent - r.usedPercent;
				} catch (Exception e) {
				}
				return cmp;
			}

		});
	}

	/**
	 * Each row shows one element of taocan.products at the same index; the header row is handled
	 * by ListView, not by this adapter.
	 */
	public class TaocanListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return taocan.products != null ? taocan.products.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return taocan.products != null ? taocan.products.get(position)
					: null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("SimpleDateFormat")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled view is reused only if it is a LinearLayout; otherwise a fresh row is
			// inflated and its child lookups are cached in a ViewHolder tag.
			if (convertView == null || !(convertView instanceof LinearLayout)) {
				convertView = View.inflate(BaseTaocanDetailActivity.this,
						R.layout.item_comm_taocan_record, null);
				holder = new ViewHolder();
				holder.nameView = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.totalView = (TextView) convertView
						.findViewById(R.id.tv_total);
				holder.leftView = (TextView) convertView
						.findViewById(R.id.tv_left);
				holder.progressBar = (ProgressBar) convertView
						.findViewById(R.id.progress);
				holder.scopeView = (TextView) convertView
						.findViewById(R.id.tv_scope);
				holder.rootView = (LinearLayout) convertView
						.findViewById(R.id.ll_rootview);
				holder.badgeView = (ImageView) convertView
						.findViewById(R.id.iv_badge_use_all);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			ProductModel m = taocan.products.get(position);

			// Both branches set every style, because a recycled row keeps the colours and badge of
			// whatever product it last showed. At 100 or more the row turns grey and shows the
			// badge.
			if (m.usedPercent >= 100) {
				holder.nameView.setTextColor(getResources().getColor(
						R.color.sub_title_color));
				holder.progressBar
						.setProgressDrawable(getResources().getDrawable(
								R.drawable.progress_gray_style));
				holder.scopeView.setTextColor(getResources().getColor(
						R.color.sub_title_color));
				holder.badgeView.setVisibility(View.VISIBLE);
			} else {
				holder.progressBar
						.setProgressDrawable(getResources().getDrawable(
								R.drawable.progress_style));
				holder.nameView.setTextColor(getResources().getColor(
						R.color.main_text_color));
				holder.scopeView.setTextColor(getResources().getColor(
						R.color.text_color_blue));
				holder.badgeView.setVisibility(View.GONE);

			}

			if (m.name != null) {
				holder.nameView.setText(m.name);
			} else {
				holder.nameView.setText("");
			}
			if (m.total != null) {
				holder.totalView.setText(getResources().getString(
						R.string.comm_flow_total, m.total)
						+ unit);
			} else {
				holder.totalView.setText("");
			}

			holder.leftView.setText(getResources().getString(
					R.string.comm_flow_left, m.left)
					+ unit);

			// A null scope hides the label entirely instead of showing only the "· " prefix.
			if (m.scope != null) {
				holder.scopeView.setVisibility(View.VISIBLE);
				holder.scopeView.setText("· " + m.scope);
			} else {
				holder.scopeView.setVisibility(View.GONE);
			}

			// usedPercent is passed to the bar unchanged, so the bar's range decides how values
			// above its maximum are drawn.
			holder.progressBar.setProgress(m.usedPercent);

			return convertView;
		}

		class ViewHolder {
			public TextView nameView, totalView, leftView, scopeView;
			public ProgressBar progressBar;
			public ImageView badgeView;
			public LinearLayout rootView;
		}

	}

	/**
	 * 每个套餐里的产品
	 * 
	 */
	public class ProductModel {
		/**
		 * 套餐名称
		 */
		public String name;
		/**
		 * 套餐总量
		 */
		public String total;
		/**
		 * 本月已使用
		 */
		public String used;
		/**
		 * 剩余
		 */
		public String left;
		/**
		 * 已使用的百分比
		 */
		public int usedPercent;
		/**
		 * 使用范围
		 */
		public String scope;
	}

	/**
	 * 每个套餐分类总余量信息
	 * 
	 */
	public class TaocanModel {
		/**
		 * 套餐总量
		 */
		public String totalCount;
		/**
		 * 本月已使用
		 */
		public String totalUsed;
		/**
		 * 剩余
		 */
		public String totalLeft;

		/**
		 * 套餐记录列表
		 */
		public List<ProductModel> products = new ArrayList<ProductModel>();
	}

	/**
	 * Only the back button is handled; any other id falls through and does nothing.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		default:
			break;
		}
	}
}
