/*
 * Renders FlowJuanModel coupons as rows from R.layout.item_flow_juan, keeping each row's views in
 * a holder stored as the row's tag so recycled rows skip the lookups. On reuse, resetViewHolder
 * first returns the row to the usable style. The binding that follows then sets the texts, picks
 * between the section header and the clickable area, and applies the failed style and status text
 * where the coupon is not usable. add appends rows and notifies, while setData only swaps the
 * list.
 */
package com.jx.cmcc.ict.ibelieve.adapter.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.model.mine.FlowJuanModel;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;

import java.util.List;

@SuppressLint("NewApi")
public class MyFlowTicketListAdapter extends BaseAdapter {

	private Activity activity;
	private List<FlowJuanModel> dataList;

	public MyFlowTicketListAdapter(Activity activity, List<FlowJuanModel> data) {
		this.activity = activity;
		this.dataList = data;
	}

	/**
	 * Swaps the backing list without notifying; rows change only after the caller calls
	 * notifyDataSetChanged.
	 */
	public void setData(List<FlowJuanModel> data) {
		this.dataList = data;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across inserts or removals.
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		MyFlowTicketViewHolder viewHolder;

		// Reuse is decided only by the row being a LinearLayout; a null or other convertView is
		// replaced by a fresh inflate with a new holder.
		if (convertView != null && convertView instanceof LinearLayout) {
			viewHolder = (MyFlowTicketViewHolder) convertView.getTag();
			// Clears styling left by the coupon this recycled row showed before, for example grey
			// text or a visible failed icon, before the binding below; without this step a usable
			// coupon could be drawn as failed.
			resetViewHolder(viewHolder, position);
		} else {
			convertView = View.inflate(activity, R.layout.item_flow_juan, null);
			viewHolder = new MyFlowTicketViewHolder();
			viewHolder.tvName = (TextView) convertView
					.findViewById(R.id.tv_name);
			viewHolder.tvDesc = (TextView) convertView
					.findViewById(R.id.tv_desc);
			viewHolder.tvStartDate = (TextView) convertView
					.findViewById(R.id.tv_startdate);
			viewHolder.tvEndDate = (TextView) convertView
					.findViewById(R.id.tv_enddate);
			viewHolder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
			viewHolder.sectionLayout = (LinearLayout) convertView
					.findViewById(R.id.sectionLayout);
			viewHolder.clickLayout = (LinearLayout) convertView
					.findViewById(R.id.clickLayout);
			viewHolder.rightLayout = (RelativeLayout) convertView
					.findViewById(R.id.rightLayout);
			viewHolder.imgFailed = (ImageView) convertView
					.findViewById(R.id.img_failed);
			viewHolder.tvName.setTag(position);
			viewHolder.tvDesc.setTag(position);
			viewHolder.tvStartDate.setTag(position);
			viewHolder.tvEndDate.setTag(position);
			viewHolder.tvNum.setTag(position);
			viewHolder.sectionLayout.setTag(position);
			viewHolder.clickLayout.setTag(position);
			convertView.setTag(viewHolder);
		}

		// Texts are rebound on every call, so they always match the current position whether the
		// row is new or recycled; the dates carry the start and end labels in front.
		viewHolder.tvName.setText(dataList.get(position).name);
		viewHolder.tvStartDate
				.setText(StringUtils.getString(R.string.start_time)
						+ dataList.get(position).startTime);
		viewHolder.tvEndDate.setText(StringUtils.getString(R.string.end_time)
				+ dataList.get(position).endTime);
		viewHolder.tvNum.setText(dataList.get(position).count);
		// Any donateTag other than "0" hides the description with INVISIBLE, keeping its space;
		// the next reuse makes it visible again through resetViewHolder.
		if (dataList.get(position).donateTag.equals("0")) {// 是否是可赠送券
			viewHolder.tvDesc.setText(StringUtils
					.getString(R.string.coupon_can_be_sended));
		} else {
			viewHolder.tvDesc.setVisibility(View.INVISIBLE);
		}

		// Flagged coupons show only sectionLayout and others show only clickLayout, so the two are
		// never visible together.
		if (dataList.get(position).isFirstJuanFailed) {// 是否是未使用劵的第一个不可用劵
			viewHolder.sectionLayout.setVisibility(View.VISIBLE);
			viewHolder.clickLayout.setVisibility(View.GONE);
		} else {
			viewHolder.sectionLayout.setVisibility(View.GONE);
			viewHolder.clickLayout.setVisibility(View.VISIBLE);
		}

		// The failed style is layered on top of the reset look: grey texts, the failed background
		// and the visible imgFailed. tvDesc is hidden here and shown again only for the listed
		// statuses.
		if (dataList.get(position).isFailed) {// 不可用
			viewHolder.rightLayout
					.setBackgroundResource(R.drawable.bg_juan_right_failed);
			viewHolder.tvDesc.setVisibility(View.INVISIBLE);
			viewHolder.tvName.setTextColor(activity.getResources().getColor(
					R.color.TextColorGrayTwo));
			viewHolder.tvStartDate.setTextColor(activity.getResources()
					.getColor(R.color.TextColorGrayTwo));
			viewHolder.tvEndDate.setTextColor(activity.getResources().getColor(
					R.color.TextColorGrayTwo));
			viewHolder.tvDesc.setTextColor(activity.getResources().getColor(
					R.color.TextColorGrayTwo));
			viewHolder.imgFailed.setVisibility(View.VISIBLE);
			// Unlisted status values keep the description hidden. "4" has no icon, so imgFailed
			// has its background cleared.
			switch (dataList.get(position).status) {
			case "1":// 已使用
				viewHolder.tvDesc.setVisibility(View.VISIBLE);
				viewHolder.tvDesc.setText(StringUtils
						.getString(R.string.coupon_has_used));
				viewHolder.imgFailed
						.setBackgroundResource(R.drawable.icon_flow_juan_used);
				break;
			case "2":// 已过期
				viewHolder.tvDesc.setVisibility(View.VISIBLE);
				viewHolder.tvDesc.setText(StringUtils
						.getString(R.string.coupon_expired));
				viewHolder.imgFailed
						.setBackgroundResource(R.drawable.icon_flow_juan_expire);
				break;
			case "4":// 兑换中
				viewHolder.tvDesc.setVisibility(View.VISIBLE);
				viewHolder.tvDesc.setText(StringUtils
						.getString(R.string.coupon_exchanging));
				viewHolder.imgFailed.setBackgroundResource(0);
				break;
			case "5":// 退订
				viewHolder.tvDesc.setVisibility(View.VISIBLE);
				viewHolder.tvDesc.setText(StringUtils
						.getString(R.string.coupon_cancel));
				viewHolder.imgFailed
						.setBackgroundResource(R.drawable.icon_flow_juan_cancel);
				break;
			}
		}
		return convertView;
	}

	/**
	 * Adds each coupon to the current list, which must be modifiable, then calls
	 * notifyDataSetChanged once after the loop.
	 */
	public void add(List<FlowJuanModel> FlowJuanModels) {
		for (FlowJuanModel hm : FlowJuanModels) {
			dataList.add(hm);
		}
		notifyDataSetChanged();
	}

	/**
	 * Sets the normal look on every view the failed branch touches, including text colours, tvDesc
	 * visibility, the right-hand background, sectionLayout and imgFailed. The texts written here
	 * are overwritten by the binding in getView that follows.
	 */
	public void resetViewHolder(MyFlowTicketViewHolder viewHolder, int position) {
		viewHolder.tvName.setText(dataList.get(position).name);
		viewHolder.tvDesc.setText(dataList.get(position).source);
		viewHolder.tvStartDate.setText(dataList.get(position).startTime);
		viewHolder.tvEndDate.setText(dataList.get(position).endTime);
		viewHolder.tvNum.setText(dataList.get(position).count);

		viewHolder.tvName.setTextColor(activity.getResources().getColor(
				R.color.btn_bg_main_message_normal));
		viewHolder.tvDesc.setVisibility(View.VISIBLE);
		viewHolder.rightLayout.setBackgroundResource(R.drawable.bg_juan_right);
		viewHolder.sectionLayout.setVisibility(View.GONE);
		viewHolder.imgFailed.setVisibility(View.GONE);
		viewHolder.tvDesc.setTextColor(activity.getResources()
				.getColor(R.color.text_color_green_1));
		viewHolder.tvStartDate.setTextColor(activity.getResources().getColor(
				R.color.text_color_black_1));
		viewHolder.tvEndDate.setTextColor(activity.getResources().getColor(
				R.color.text_color_black_1));
	}

	class MyFlowTicketViewHolder {
		TextView tvName;
		TextView tvDesc;
		TextView tvStartDate;
		TextView tvEndDate;
		TextView tvNum;
		LinearLayout sectionLayout;
		LinearLayout clickLayout;
		RelativeLayout rightLayout;
		ImageView imgFailed;
	}
}
