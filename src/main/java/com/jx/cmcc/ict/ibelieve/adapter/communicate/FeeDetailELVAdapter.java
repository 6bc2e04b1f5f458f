/*
 * Drives a two-level expandable bill list. Group rows come from the BillOneItem array and show a
 * name, a fee sum and a colour image. The children of group i come from the i-th map in
 * childLists, looked up with the child position as the key. Group rows are recycled through a
 * tagged ViewHolder, but child rows are inflated anew on every call. A divider sits under a
 * collapsed group or under the last child of an expanded one, so each visible block ends with
 * exactly one line.
 */
package com.jx.cmcc.ict.ibelieve.adapter.communicate;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.model.BillOneItem;
import com.jx.cmcc.ict.ibelieve.model.BillTwoItem;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 二级列表adapter
 * 
 */
public class FeeDetailELVAdapter extends BaseExpandableListAdapter implements ExpandableListAdapter  {  
	
	/**
	 * getGroupCount uses this array's length, so childLists must have at least as many entries, in
	 * the same order.
	 */
	private BillOneItem[] groups;
	
	/**
	 * Colour images indexed by group position. getImage repeats the last image for positions past
	 * the end.
	 */
	private int[] imageBackgrounds;
	
	/**
	 * Each map is keyed by child position, from 0 up to its size minus one. A missing key makes
	 * getChild return null, and getChildView then leaves the fresh row unfilled.
	 */
	private List<HashMap<Integer, BillTwoItem>> childLists;
	
	private LayoutInflater inflater;
	
	private static final int GROUP_LAYOUT = R.layout.item_fee_detail;
	
	private static final int CHILD_LAYOUT = R.layout.item_fee_detail_child;
	
	/**
	 * Holds only the child row most recently built. Each getChildView call overwrites it.
	 */
	private View currentView;
	
	public FeeDetailELVAdapter(Activity activity, BillOneItem[] oneList, List<HashMap<Integer,BillTwoItem>> twoLists, int[] ImgBckgrnd) {
		this.groups = oneList;
		this.childLists = twoLists;
		this.imageBackgrounds = ImgBckgrnd;
		this.inflater = (LayoutInflater)activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public BillTwoItem getChild(int groupPosition, int childPosition) {
		return childLists.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * 子项消费清单的UI绘制
	 * 
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,  
			ViewGroup parent) {
		BillTwoItem item = getChild(groupPosition, childPosition); 
		// The recycled view is stored and then replaced at once, so every child row is a new
		// inflation and its holder is never tagged.
		this.currentView = convertView;
		this.currentView = inflater.inflate(CHILD_LAYOUT, null);
		ViewHolder holder = new ViewHolder(currentView);
		
		if(item != null){
			holder.tv_child_name.setText(item.BILL_ITEM_NAME);
			holder.tv_child_value.setText(item.BILL_FEE + "\u5143");
			holder.devide_line.setVisibility(View.GONE);
			// The divider shows only under the group's last child. With 3 children, only
			// childPosition 2 shows it.
			if(childPosition == getChildrenCount(groupPosition)-1){
				holder.devide_line.setVisibility(View.VISIBLE);
			}
		}
		return currentView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childLists.get(groupPosition).size();
	}

	@Override
	public String getGroup(int groupPosition) {
		// Returns a synthetic label such as "group-2". The real header data is read through
		// getGroupName and getGroupValue.
		return "group-" + groupPosition;
	}

	@Override
	public int getGroupCount() {
		return groups.length;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * 消费大类的UI绘制
	 * 
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View v = convertView;
	    ViewHolder holder;
		if (v == null) {
			v = inflater.inflate(GROUP_LAYOUT, null);
			holder = new ViewHolder(v);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		// When the name is null, the name, value and image keep whatever the recycled view last
		// showed.
		if (getGroupName(groupPosition) != null) {
			holder.tv_name.setText(getGroupName(groupPosition));
			holder.tv_value.setText(getGroupValue(groupPosition)+ StringUtils.getString(R.string.text_yuan));
			holder.iv_color.setBackgroundResource(getImage(groupPosition));
		}
		// The header divider is hidden while the group is expanded, because the last child row
		// then draws it.
		if(isExpanded){
			holder.devide_line.setVisibility(View.GONE);
		}else{
			holder.devide_line.setVisibility(View.VISIBLE);
		}
			
		return v;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}  
    
	public int getImage(int groupPosition){
		// Positions past the end reuse the last image: with 3 images, group 5 gets
		// imageBackgrounds[2]. An empty array throws.
		return groupPosition>imageBackgrounds.length-1? imageBackgrounds[imageBackgrounds.length-1] : imageBackgrounds[groupPosition];
	}
	
	public String getGroupName(int groupPosition){
		return groups[groupPosition].BILL_ONE_NAME;
	}
	
	public String getGroupValue(int groupPosition){
		// Concatenating with an empty string turns the fee sum into its text form.
		return groups[groupPosition].BILL_FEE_SUM+"";
	}

	/**
	 * One holder class serves both layouts. Lookups for ids missing from the inflated layout
	 * return null, so group code touches only the group fields and child code only the child
	 * fields plus the divider.
	 */
	public class ViewHolder {
		
		public ImageView iv_color;
		public TextView tv_name;
		public TextView tv_value;
		public TextView tv_child_name;
		public TextView tv_child_value;
		public View devide_line;

		
		public ViewHolder(View v){
			this.iv_color = (ImageView)v.findViewById(R.id.iv_color);
			this.tv_name = (TextView)v.findViewById(R.id.tv_name);
			this.tv_value = (TextView)v.findViewById(R.id.tv_value);
			this.tv_child_name = (TextView)v.findViewById(R.id.tv_child_name);
			this.tv_child_value = (TextView)v.findViewById(R.id.tv_child_value);
			this.devide_line = v.findViewById(R.id.devide_line);
		}
	}
}
