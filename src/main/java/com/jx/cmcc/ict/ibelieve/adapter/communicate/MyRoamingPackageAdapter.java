/*
 * Builds an expandable list of data packages grouped by date. Each group row shows the group's
 * date. Its children are the group's roaming items followed by its local items, with a type label
 * above the first item of each kind. getChildView maps a child position onto one of the two lists
 * by comparing it with the roaming count. It then fills the name, price, a status background,
 * status text and a begin time cut down by formatDate. The observer methods are empty, so
 * notifyDataSetChanged has no registered observers to reach.
 */
package com.jx.cmcc.ict.ibelieve.adapter.communicate;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.model.communicate.LocalPackage;
import com.jx.cmcc.ict.ibelieve.model.communicate.RoamingPackage;
import com.jx.cmcc.ict.ibelieve.model.communicate.RoamingPackageGroup;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MyRoamingPackageAdapter extends BaseExpandableListAdapter implements
		ExpandableListAdapter {

	private Activity activity;

	/**
	 * The empty initial list is replaced in the constructor by the caller's list, held by
	 * reference.
	 */
	private List<RoamingPackageGroup> groups = new ArrayList<RoamingPackageGroup>();

	private LayoutInflater inflater;

	public MyRoamingPackageAdapter(Activity activity,
			List<RoamingPackageGroup> roamingPackageGroups) {
		this.activity = activity;
		this.inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		this.groups = roamingPackageGroups;
	}

	/**
	 * Does nothing, so the list view never gets an observer and data-change notifications are
	 * lost. New data shows only if the adapter is set on the list again.
	 */
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {

	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {

	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	/**
	 * 返回某一组上有几个子项。
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		// Roaming items are counted first and local items after, the same order getChildView uses
		// to map positions.
		int local_count = groups.get(groupPosition).localItemList.size();
		int roaming_count = groups.get(groupPosition).roamingItemList.size();
		return local_count + roaming_count;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Always null. getChildView reads items straight from groups instead.
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group, child and combined ids are all 0, which is consistent with hasStableIds returning
		// false.
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	// 返回父列表视图对象
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View v = convertView;

		RoamingPackageViewHolder holder;
		if (v == null) {
			// A header only needs the date view, so only timeText is filled in its holder.
			v = inflater.inflate(R.layout.item_roaming_package_date, null);
			holder = new RoamingPackageViewHolder();
			holder.timeText = (TextView) v.findViewById(R.id.package_date);
			v.setTag(holder);
		} else {
			holder = (RoamingPackageViewHolder) v.getTag();
		}

		holder.timeText.setText(groups.get(groupPosition).date);

		return v;

	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View v = convertView;
		// These defaults keep both variables non-null. type stays 0 only when the group has no
		// items, and then nothing below is bound.
		RoamingPackage roamingPackage = new RoamingPackage();
		LocalPackage localPackage = new LocalPackage();
		RoamingPackageViewHolder holder;
		int type = 0;// type==0 : 没有项 ; type==1 : 漫游项 ; type==2 : 本地项
		if (v == null) {
			v = inflater.inflate(R.layout.item_roaming_package_new, null);
			holder = new RoamingPackageViewHolder();
			holder.typeLabel = (TextView) v.findViewById(R.id.type);
			holder.timeText = (TextView) v.findViewById(R.id.tv_date);
			holder.nameText = (TextView) v.findViewById(R.id.tv_name);
			holder.priceText = (TextView) v.findViewById(R.id.tv_price);
			holder.statusText = (TextView) v.findViewById(R.id.tv_status);
			holder.statusLayout = (RelativeLayout) v
					.findViewById(R.id.status_layout);
			v.setTag(holder);
		} else {
			holder = (RoamingPackageViewHolder) v.getTag();
		}

		// Three layouts are possible: only roaming items, only local items, or both, with roaming
		// items first.
		if (groups.get(groupPosition).localItemList.size() == 0
				&& groups.get(groupPosition).roamingItemList.size() == 0) {
			type = 0;
		} else if (groups.get(groupPosition).localItemList.size() == 0) {
			type = 1;
			roamingPackage = groups.get(groupPosition).roamingItemList
					.get(childPosition);
			if (childPosition == 0) {
				holder.typeLabel.setVisibility(View.VISIBLE);
				holder.typeLabel.setText(StringUtils
						.getString(R.string.roaming_flow_package));
			} else {
				holder.typeLabel.setVisibility(View.GONE);
			}
		} else if (groups.get(groupPosition).roamingItemList.size() == 0) {
			type = 2;
			localPackage = groups.get(groupPosition).localItemList
					.get(childPosition);
			if (childPosition == 0) {
				holder.typeLabel.setVisibility(View.VISIBLE);
				holder.typeLabel.setText(StringUtils
						.getString(R.string.roaming_local_package));
			} else {
				holder.typeLabel.setVisibility(View.GONE);
			}
		} else {
			// In a mixed group, labels appear at child 0 (roaming heading) and at the index equal
			// to the roaming count (local heading). With 2 roaming and 3 local items, children 0
			// and 2 show a label and children 1, 3 and 4 hide it.
			if (childPosition == 0) {
				holder.typeLabel.setVisibility(View.VISIBLE);
				holder.typeLabel.setText(StringUtils
						.getString(R.string.roaming_flow_package));
			} else if (childPosition
					 == groups.get(groupPosition).roamingItemList.size()) {
				holder.typeLabel.setText(StringUtils
						.getString(R.string.roaming_local_package));
				holder.typeLabel.setVisibility(View.VISIBLE);
			} else {
				holder.typeLabel.setVisibility(View.GONE);
			}

			int roaming_count = groups.get(groupPosition).roamingItemList
					.size();
			// Positions at or past the roaming count index into the local list. With roaming_count
			// 2, childPosition 3 reads localItemList.get(1).
			if (childPosition < roaming_count) {
				roamingPackage = groups.get(groupPosition).roamingItemList
						.get(childPosition);
				type = 1;
			} else {
				localPackage = groups.get(groupPosition).localItemList
						.get(childPosition - roaming_count);
				type = 2;
			}
		}

		if (type == 1) {
			holder.priceText.setText(StringUtils
					.getString(R.string.roaming_package_price)
					+ roamingPackage.price);
			holder.nameText.setText(roamingPackage.suiteName);

			// A switch on a null state throws NullPointerException. Any state other than "0", "1"
			// or "2" leaves the background, time and status text from the recycled row in place.
			// State "1" uses a different time label from "0" and "2".
			switch (roamingPackage.state) {
			case "0":// 正常
				holder.statusLayout.setBackgroundDrawable(activity
						.getResources().getDrawable(
								R.drawable.circle_bg_roaming_normal));
				holder.timeText.setText(StringUtils
						.getString(R.string.roaming_activiate_time)
						+ formatDate(roamingPackage.beginTime));
				holder.statusText.setText(StringUtils
						.getString(R.string.roaming_package_ordered));
				break;
			case "1":// 未生效
				holder.statusLayout.setBackgroundDrawable(activity
						.getResources().getDrawable(
								R.drawable.circle_bg_roaming_inactivate));
				holder.timeText
						.setText(StringUtils
								.getString(R.string.roaming_lastest_activiate_time)
								+ formatDate(roamingPackage.beginTime));
				holder.statusText.setText(StringUtils
						.getString(R.string.roaming_inactiviate));
				break;
			case "2":// 失效
				holder.statusLayout.setBackgroundDrawable(activity
						.getResources().getDrawable(
								R.drawable.circle_bg_roaming_inavailable));
				holder.timeText.setText(StringUtils
						.getString(R.string.roaming_activiate_time)
						+ formatDate(roamingPackage.beginTime));
				holder.statusText.setText(StringUtils
						.getString(R.string.roaming_inavailable));
				break;
			}
		} else if (type == 2) {
			// Local items use the same mapping from state to appearance as roaming items, reading
			// the same fields from LocalPackage.
			holder.priceText.setText(StringUtils
					.getString(R.string.roaming_package_price)
					+ localPackage.price);
			holder.nameText.setText(localPackage.suiteName);
			switch (localPackage.state) {
			case "0":// 正常
				holder.statusLayout.setBackgroundDrawable(activity
						.getResources().getDrawable(
								R.drawable.circle_bg_roaming_normal));
				holder.timeText.setText(StringUtils
						.getString(R.string.roaming_activiate_time)
						+ formatDate(localPackage.beginTime));
				holder.statusText.setText(StringUtils
						.getString(R.string.roaming_package_ordered));
				break;
			case "1":// 未生效
				holder.statusLayout.setBackgroundDrawable(activity
						.getResources().getDrawable(
								R.drawable.circle_bg_roaming_inactivate));
				holder.timeText.setText(StringUtils
						.getString(R.string.roaming_lastest_activiate_time)
						+ formatDate(localPackage.beginTime));
				holder.statusText.setText(StringUtils
						.getString(R.string.roaming_inactiviate));
				break;
			case "2":// 失效
				holder.statusLayout.setBackgroundDrawable(activity
						.getResources().getDrawable(
								R.drawable.circle_bg_roaming_inavailable));
				holder.timeText.setText(StringUtils
						.getString(R.string.roaming_activiate_time)
						+ formatDate(localPackage.beginTime));
				holder.statusText.setText(StringUtils
						.getString(R.string.roaming_inavailable));
				break;
			}
		}

		return v;
	}

	/**
	 * Keeps the first 10 characters of the date, so a 19-character value returns its first 10. For
	 * null or shorter input, substring throws, and the catch returns the empty string.
	 */
	String formatDate(String date) {
		String dest = "";
		try {
			dest = date.substring(0, 10);
			return dest;
		} catch (Exception e) {
			return dest;
		}
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEmpty() {
		// Reports non-empty even when groups has no entries.
		return false;
	}

	@Override
	public void onGroupExpanded(int groupPosition) {

	}

	@Override
	public void onGroupCollapsed(int groupPosition) {

	}

	@Override
	public long getCombinedChildId(long groupId, long childId) {
		return 0;
	}

	@Override
	public long getCombinedGroupId(long groupId) {
		return 0;
	}

	/**
	 * Shared by header and child rows. Header rows fill only timeText, which each layout binds to
	 * its own view id.
	 */
	class RoamingPackageViewHolder {
		TextView nameText;
		TextView priceText;
		TextView timeText;
		TextView typeLabel;
		RelativeLayout statusLayout;
		TextView statusText;
	}
}
