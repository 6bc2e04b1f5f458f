/*
 * Shows flow-exceed notices as rows inflated from R.layout.item_message_traffic_warning, reusing a
 * recycled row and its tagged holder when one is passed in. Each row gets an unread marker, a
 * formatted notice time and a description built from the remaining percentage and the product
 * name. Tapping the add-flow area opens RecommendFlowPackageActivity. setData swaps the list
 * without notifying, while add appends and notifies.
 */
package com.jx.cmcc.ict.ibelieve.adapter.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.mine.RecommendFlowPackageActivity;
import com.jx.cmcc.ict.ibelieve.db.dao.FlowExceedMsg;
import com.jx.cmcc.ict.ibelieve.util.DateUtil;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;

import java.util.List;

public class MessageTrafficWarningAdapter extends BaseAdapter {

	private Activity activity;
	private List<FlowExceedMsg> dataList;

	public MessageTrafficWarningAdapter(Activity activity, List<FlowExceedMsg> data) {
		this.activity = activity;
		this.dataList = data;
	}

	/**
	 * Replaces the list without calling notifyDataSetChanged, so the caller must notify for rows
	 * to update.
	 */
	public void setData(List<FlowExceedMsg> data) {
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		MessageTrafficWarningViewHolder viewHolder;

		// Only a LinearLayout convertView is taken as one of this adapter's rows; anything else,
		// including null, leads to a fresh inflate.
		if (convertView != null && convertView instanceof LinearLayout) {
			viewHolder = (MessageTrafficWarningViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(activity, R.layout.item_message_traffic_warning, null);
			viewHolder = new MessageTrafficWarningViewHolder();
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.tvDescribe = (TextView) convertView.findViewById(R.id.tv_describe);
			viewHolder.addFlowLayout = (LinearLayout) convertView.findViewById(R.id.addFlowLayout);
			// The listener is set once at inflate time and does not depend on position, so
			// recycled rows keep it unchanged.
			viewHolder.addFlowLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {// 跳转至推荐流量包界面
					activity.startActivity(
							new Intent(activity, RecommendFlowPackageActivity.class));
				}
			});
			viewHolder.tipView = convertView.findViewById(R.id.tipView);
			convertView.setTag(viewHolder);
		}
		FlowExceedMsg model = dataList.get(position);
		// An isRead of "0" shows tipView; any other value hides it with INVISIBLE, which keeps its
		// space in the layout.
		if (model.getIsRead().equals("0")) {
			viewHolder.tipView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.tipView.setVisibility(View.INVISIBLE);
		}
		String noticeTimeStr;
		noticeTimeStr = DateUtil.getFormateDate(model.getNoticeTime());
		String usedPercentStr = "";
		String describStr = "";
		try {
			// The used share is 100 minus the left share, so a getLeftPercent of "30" gives "70".
			// A left value at or below 0 selects the run-out text instead.
			usedPercentStr = String.valueOf(100 - Integer.valueOf(model.getLeftPercent()));
			if (Integer.valueOf(model.getLeftPercent()) <= 0) {
				describStr = StringUtils.getString(R.string.your_flow_package_this_month)
						+ model.getProductName() + StringUtils.getString(R.string.flow_run_out);
			} else {
				describStr = StringUtils.getString(R.string.your_flow_package_this_month)
						+ model.getProductName() + StringUtils.getString(R.string.flow_already_use)
						+ usedPercentStr + StringUtils.getString(R.string.flow_usage_suggestion);
			}
		} catch (Exception e) {
			// A getLeftPercent that is not an integer throws NumberFormatException above and lands
			// here, leaving describStr as "" so the row shows no description.
			e.printStackTrace();
		}
		viewHolder.tvName.setText(StringUtils.getString(R.string.flow_notify));
		if (describStr != null) {
			viewHolder.tvDescribe.setText(describStr);
		} else {
			viewHolder.tvDescribe.setText("");
		}

		// noticeTimeStr comes straight from DateUtil.getFormateDate, so this guard covers a null
		// result from it.
		if (noticeTimeStr != null) {
			viewHolder.tvTime.setText(noticeTimeStr);
		} else {
			viewHolder.tvTime.setText("");
		}

		return convertView;
	}

	/**
	 * Appends to the current list in place, so that list must be modifiable; notifyDataSetChanged
	 * then redraws.
	 */
	public void add(List<FlowExceedMsg> addAppTop) {
		for (FlowExceedMsg hm : addAppTop) {
			dataList.add(hm);
		}
		notifyDataSetChanged();
	}

	class MessageTrafficWarningViewHolder {
		TextView tvName;
		TextView tvTime;
		TextView tvDescribe;
		LinearLayout addFlowLayout;
		View tipView;
	}

}
