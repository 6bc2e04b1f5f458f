/*
 * Feeds an ExpandableListView with bill data: each group is a BillOneItem from the groups array,
 * and its children are the BillTwoItem values in the HashMap at the same index of childLists,
 * looked up with the child position as the map key. Group rows reuse convertView and keep a
 * BillItemHolder in the view tag, while child rows are inflated afresh on every call.
 * getGroupCount takes its size from groups but getChildrenCount reads childLists, so both must
 * hold an entry for every group index. Group icons come from the colors array; positions past its
 * end reuse the last entry.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;

import com.jx.cmcc.ict.ibelieve.model.BillOneItem;
import com.jx.cmcc.ict.ibelieve.model.BillTwoItem;

import java.util.HashMap;
import java.util.List;

public class BillExpandableAdapter extends BaseExpandableListAdapter implements ExpandableListAdapter {
	
	// 父项目列表
	private BillOneItem[] groups;
	// 子项目列表
	private List<HashMap<Integer, BillTwoItem>> childLists;
	// 父项目Icon图片
	private int[] colors;
	// 当前View
	private View currentView;
	// Inflater，用于创建View
	private LayoutInflater inflater;

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Delegates to getChildItem, so the framework receives the BillTwoItem stored under the
		// child position key.
		return getChildItem(groupPosition, childPosition);
	}

	@Override
	public Object getGroup(int groupPosition) {
		// The object handed out per group is only a key such as "group-0", not the BillOneItem;
		// callers that need the group's data use getGroupName and getGroupFee.
		return getGroupKey(groupPosition);
	}

	/**
	 * 构造函数，实例化父项目和子项目内容
	 * 
	 * @param groups
	 *            父项目的内容
	 * @param childs
	 *            子项目的内容
	 * @param color
	 *            父项目的Icon图片Resource ID
	 */
	public BillExpandableAdapter(Activity activity, BillOneItem[] groups, List<HashMap<Integer, BillTwoItem>> childs, int[] color) {
		// 设置父数据。
		this.groups = groups;
		// 设置子数据
		this.childLists = childs;
		// 设置Icon图片
		this.colors = color;
		// 实例化Inflater
		this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * 获取某个父选项中的某个子选项
	 * 
	 * @param groupPosition
	 *            父项目的序号，从0开始
	 * @param childPosition
	 *            子项目的序号，从0开始
	 */
	public BillTwoItem getChildItem(int groupPosition, int childPosition) {
		// The inner map is keyed by child position, so child 0 is map.get(0); a map without that
		// key yields null, and getChildView then leaves the row's texts unset.
		return childLists.get(groupPosition).get(childPosition);
	}

	/**
	 * 获取子项目的ID
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The position doubles as the id, so ids are unique only within one group: child 0 of
		// every group returns 0.
		return childPosition;
	}

	/**
	 * 获取每个子项目的View
	 * 
	 * @param groupPosition
	 *            父项目的序号，从0开始
	 * @param childListPosition
	 *            子项目的序号，从0开始
	 */
	@Override
	public View getChildView(final int groupPosition,
			final int childListPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		BillTwoItem childItem = getChildItem(groupPosition, childListPosition);
		View v = currentView = convertView;

		// 每次都新建一个View
		v = currentView = inflater.inflate(R.layout.bill_subitem, null);
		// The holder is built on the fresh view and not stored as a tag, since child views are
		// never reused here.
		BillItemHolder holder = new BillItemHolder(this, v);
		if (childItem != null) {
			holder.itemNameText.setText(childItem.BILL_ITEM_NAME);
			holder.itemFeeText.setText(childItem.BILL_FEE + "元");
			// The divider is hidden first and shown only on the last child; for a group of 3
			// children, only position 2 shows it.
			holder.divider.setVisibility(View.GONE);
			if(childListPosition == getChildrenCount(groupPosition)-1){
				holder.divider.setVisibility(View.VISIBLE);
			}
		}
		return v;
	}

	/**
	 * 获取子项数
	 * 
	 * @param groupPosition
	 *            父项目的序号，从0开始
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		// Counts entries in the group's map, not its largest key, so keys must run from 0 to
		// size-1 for every child to be reachable.
		return childLists.get(groupPosition).size();
	}

	/**
	 * 获取父项目的标识
	 */
	public String getGroupKey(int groupPosition) {
		return "group-" + groupPosition;
	}

	/**
	 * 获取父项目总数
	 */
	@Override
	public int getGroupCount() {
		return groups.length;
	}

	/**
	 * 获取父项目ID
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * 获取每个父项目的View
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View v = null;
		// 如果convertView为null，新建一个View
		if (convertView == null) {
			v = inflater.inflate(R.layout.bill_item, null);
			BillItemHolder holder = new BillItemHolder(this, v);
			v.setTag(holder);
		} else {// 复用
			// 否则直接使用convertView
			v = convertView;
		}
		// Read back from the tag on both paths, so a recycled view uses the holder created when it
		// was first inflated.
		BillItemHolder holder = (BillItemHolder) v.getTag();
		
		// 将父项目名称、金额与图标写入视图
		if (getGroupName(groupPosition) != null) {
			holder.groupNameText.setText(getGroupName(groupPosition));
			// The fee text is the group's sum followed by the yuan string resource.
			holder.groupFeeText.setText(getGroupFee(groupPosition) + StringResources.getString(R.string.ConsumptionActivity_yuan));
			holder.icon.setBackgroundResource(getGroupColor(groupPosition));
		}
		
		// A collapsed group shows its own divider; when expanded it is hidden and the last child's
		// divider takes over.
		if(isExpanded){
			holder.divider.setVisibility(View.GONE);
		}else{
			holder.divider.setVisibility(View.VISIBLE);
		}
		
		return v;
	}

	/**
	 * 获取是否按IDs稳定
	 * 
	 * @return true/false
	 */
	@Override
	public boolean hasStableIds() {
		return true;
	}

	/**
	 * 第i个Group中的第ii个child是否可选
	 * 
	 * @return true/false
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	/**
	 * 获取指定组Icon图片的Resource ID
	 * 
	 * @param groupPosition
	 *            父项目的序号，从0开始
	 */
	public int getGroupColor(int groupPosition) {
		// Positions past the array end reuse the last entry: with 3 colors, group 5 gets
		// colors[2]. An empty colors array throws here.
		if (groupPosition > colors.length - 1) {
			// 数组中最后一个Icon图片的路径
			return colors[colors.length - 1];
		}
		return colors[groupPosition];
	}

	public String getGroupName(int groupPosition) {
		return groups[groupPosition].BILL_ONE_NAME;
	}

	public String getGroupFee(int groupPosition) {
		// Concatenating with an empty string converts BILL_FEE_SUM, whatever its type, to its
		// string form.
		return groups[groupPosition].BILL_FEE_SUM + "";
	}
}
