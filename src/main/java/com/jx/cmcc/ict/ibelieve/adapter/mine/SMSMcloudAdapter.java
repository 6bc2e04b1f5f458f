/*
 * Backs the same row layout as the local SMS list, but each row is a group of cloud message nodes.
 * The group's first node supplies the name, time and text, and the group size is shown as the
 * count, so every group needs at least one node. Selection is tracked by row index in checkMap
 * under the same rules as the local adapter: add and addList clear every flag, remove shifts later
 * flags down, and getView defaults missing flags to false and records toggles. Unlike the local
 * adapter, addList appends groups without re-sorting.
 */
package com.jx.cmcc.ict.ibelieve.adapter.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.chinamobile.mcloud.api.msg.McloudMsgNode;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("SimpleDateFormat")
public class SMSMcloudAdapter extends BaseAdapter {
	private Context context;
	private List<List<McloudMsgNode>> datas;
	@SuppressLint("UseSparseArrays")
	// 保存用户checkbox选中状态 有则true 没有则false
	private Map<Integer, Boolean> checkMap = new HashMap<Integer, Boolean>();

	/**
	 * @param context
	 *            context
	 */
	public SMSMcloudAdapter(Context context) {
		super();
		this.context = context;
		this.datas = new ArrayList<List<McloudMsgNode>>();
		configCheckMap(false);
	}

	/**
	 * 配置列表项目选中状态
	 * 
	 * @param bln
	 *            boolean
	 */
	public void configCheckMap(boolean bln) {
		// Writes flags only for existing indices; on an empty list, as in the constructor, nothing
		// is stored.
		for (int i = 0; i < datas.size(); i++) {
			checkMap.put(i, bln);
		}
	}

	/**
	 * 初始化list
	 * 
	 * @param smsList
	 *            list
	 */
	public void assignment(List<List<McloudMsgNode>> smsList) {
		// Swaps in the list reference without resetting checkMap or notifying the view.
		datas = smsList;
	}

	/**
	 * 添加item
	 * 
	 * @param bean
	 *            item数据
	 */
	public void add(List<McloudMsgNode> bean) {
		// Prepending moves every index by one, so all flags are reset to false instead of being
		// shifted. No view refresh is made here.
		datas.add(0, bean);
		configCheckMap(false);
	}

	/**
	 * 添加分组的item
	 * 
	 * @param list
	 *            参数list
	 */
	public void addList(List<List<McloudMsgNode>> list) {
		for (int i = 0; i < list.size(); i++) {
			datas.add(list.get(i));
		}
		// Groups keep the order in which they arrive; the flags are cleared and the view
		// refreshed.
		configCheckMap(false);
		notifyDataSetChanged();
	}

	/**
	 * 移除一项
	 * 
	 * @param pos
	 *            位置
	 */
	public void remove(int pos) {
		datas.remove(pos);
		// Moves each later flag up one index to follow its row, then drops the last key. Example:
		// {0:true,1:false,2:true} and remove(1) set key 1 to true from key 2 and remove key 2,
		// giving {0:true,1:true}.
		for (int i = pos; i < datas.size(); i++) {
			checkMap.put(i, Boolean.TRUE.equals(checkMap.get(i + 1)));
		}
		checkMap.remove(datas.size());
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public Map<Integer, Boolean> getCheckMap() {
		return checkMap;
	}

	public boolean getItemChecked(int postion) {
		return checkMap.get(postion);
	}

	/**
	 * 返回map
	 * 
	 * @param postion
	 *            位置
	 * @return map
	 */
	@SuppressLint("UseSparseArrays")
	public Map<Integer, Boolean> getIsCheckedMap(int postion) {
		Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
		for (int i = 0; i < checkMap.size(); i++) {
			if (checkMap.get(i)) {
				map.put(i, checkMap.get(i));
			}
		}
		return map;
	}

	public List<List<McloudMsgNode>> getDatas() {
		return datas;
	}

	/**
	 * 得到checked list
	 * 
	 * @return list
	 */
	public List<List<McloudMsgNode>> getCheckedDatas() {
		// Rows without an entry count as unchecked. The result keeps row order and holds the same
		// group lists that datas holds.
		List<List<McloudMsgNode>> checkedData = new ArrayList<List<McloudMsgNode>>();
		for (int i = 0; i < datas.size(); i++) {
			if (Boolean.TRUE.equals(checkMap.get(i))) {
				checkedData.add(datas.get(i));
			}
		}
		return checkedData;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewGroup layout = null;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			layout = (ViewGroup) inflater.inflate(R.layout.list_item_sms_local,
					parent, false);
		} else {
			layout = (ViewGroup) convertView;
		}
		List<McloudMsgNode> model = datas.get(position);
		final TextView name = (TextView) layout.findViewById(R.id.name);
		final TextView count = (TextView) layout.findViewById(R.id.count);
		final TextView date = (TextView) layout.findViewById(R.id.date);
		final TextView content = (TextView) layout.findViewById(R.id.content);
		final CheckBox checkbox = (CheckBox) layout
				.findViewById(R.id.checkbox);

		// The sender is shown for "inbox" and the receiver for "outbox". Any other boxType shows
		// an empty name.
		if (model.get(0).boxType.toString().equals("inbox")) {
			name.setText(model.get(0).sender);
		} else if (model.get(0).boxType.toString().equals("outbox")) {
			name.setText(model.get(0).receiver);
		} else {
			name.setText("");
		}
		// The count is the group size, so a group of 5 nodes shows "(5)".
		count.setText("(" + model.size() + ")");
		// The time shown is the first node's time, formatted by DateUtil.toString.
		date.setText(DateUtil.toString(model.get(0).time));
		content.setText(model.get(0).content);

		// Set before setChecked, so the programmatic check on a recycled view is stored under this
		// position and not the previous row's.
		checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				checkMap.put(position, isChecked);
			}
		});
		// 根据checkMap来设置checkbox的选中状况
		if (checkMap.get(position) == null) {
			checkMap.put(position, false);
		}
		checkbox.setChecked(checkMap.get(position));
		SMSLocalViewHolder holder = new SMSLocalViewHolder();
		holder.name = name;
		holder.count = count;
		holder.date = date;
		holder.content = content;
		holder.checkbox = checkbox;
		layout.setTag(holder);
		return layout;
	}

	public final class SMSLocalViewHolder {
		public TextView name;
		public TextView count;
		public TextView date;
		public TextView content;
		public CheckBox checkbox;
	}
}
