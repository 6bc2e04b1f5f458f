/*
 * Backs a checkbox list of local SMS conversation rows, each showing an address, a message count,
 * a time and a snippet. The row list and checkMap, which is keyed by row index, are kept in step.
 * add and addList reset every flag to false, and remove shifts the flags of later rows down one
 * slot. getView stores false for any row not yet in the map and writes the box state back as the
 * user toggles it. getCheckedDatas reads the list and the map together to collect the selected
 * rows, and addList also re-sorts the whole list with dateComparator before refreshing.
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

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.model.mine.SMSLocalModel;
import com.jx.cmcc.ict.ibelieve.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("SimpleDateFormat")
public class SMSLocalAdapter extends BaseAdapter {
	private Context context;
	private List<SMSLocalModel> datas;
	/**
	 * One Date shared by all getView calls; each call resets it from the row's timestamp just
	 * before formatting, so it holds no lasting value between rows.
	 */
	private Date currentDate;
	private SimpleDateFormat dateFormat;
	@SuppressLint("UseSparseArrays")
	// 保存用户checkbox选中状态 有则true 没有则false
	private Map<Integer, Boolean> checkMap = new HashMap<Integer, Boolean>();

	/**
	 * @param context
	 *            context
	 */
	public SMSLocalAdapter(Context context) {
		super();
		this.context = context;
		this.datas = new ArrayList<SMSLocalModel>();
		currentDate = new Date();
		// Formats as month/day hour:minute, so a message might read 03/07 14:05.
		dateFormat = new SimpleDateFormat("MM/dd HH:mm");
		configCheckMap(false);
	}

	/**
	 * 配置列表项目选中状态
	 * 
	 * @param bln
	 *            boolean
	 */
	public void configCheckMap(boolean bln) {
		// Only indices 0 to size-1 are written, and entries at or past the size are left as they
		// are. With an empty list, as in the constructor, nothing is stored.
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
	public void assignment(List<SMSLocalModel> smsList) {
		// Swaps in the list reference as given, without touching checkMap or calling
		// notifyDataSetChanged; rows with no map entry are treated as unchecked in getView.
		datas = smsList;
	}

	/**
	 * 添加item
	 * 
	 * @param bean
	 *            item数据
	 */
	public void add(SMSLocalModel bean) {
		// Inserting at index 0 moves every row down by one, so the old index-keyed flags no longer
		// match their rows; clearing them all keeps the wrong rows from showing as checked. No
		// view refresh is made here.
		datas.add(0, bean);
		configCheckMap(false);
	}

	/**
	 * 添加分组的item
	 * 
	 * @param list
	 *            参数list
	 */
	public void addList(List<SMSLocalModel> list) {
		for (int i = 0; i < list.size(); i++) {
			datas.add(list.get(i));
		}
		// Sorting after appending orders new and existing rows together; the flags are then
		// cleared because indices have moved.
		Collections.sort(datas, dateComparator);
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
		// Each later row takes the flag of the row after it, then the now-unused last key is
		// dropped. Example: flags {0:false,1:true,2:true} and remove(0) leave two rows; key 0 gets
		// true from key 1, key 1 gets true from key 2, and key 2 is removed.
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

	public List<SMSLocalModel> getDatas() {
		return datas;
	}

	/**
	 * 得到checked list
	 * 
	 * @return list
	 */
	public List<SMSLocalModel> getCheckedDatas() {
		List<SMSLocalModel> checkedData = new ArrayList<SMSLocalModel>();
		// Rows without an entry count as unchecked. The result comes out in row order.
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
		SMSLocalModel model = datas.get(position);
		final TextView name = (TextView) layout.findViewById(R.id.name);
		final TextView count = (TextView) layout.findViewById(R.id.count);
		final TextView date = (TextView) layout.findViewById(R.id.date);
		final TextView content = (TextView) layout.findViewById(R.id.content);
		final CheckBox checkbox = (CheckBox) layout
				.findViewById(R.id.checkbox);
		name.setText(model.address);
		count.setText("(" + model.msg_count + ")");
		currentDate.setTime(model.date); // 这里的时间是long类型
		date.setText(dateFormat.format(currentDate));
		content.setText(model.msg_snippet);
		// The listener is replaced before setChecked below, so on a recycled view the programmatic
		// check fires this row's listener rather than the one bound to the row the view showed
		// before.
		checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Stores under the position captured for this call, i.e. the row the view is
				// currently bound to.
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
		// The holder is rebuilt and re-tagged on every call, and the views are looked up with
		// findViewById each time.
		layout.setTag(holder);
		return layout;
	}

	/**
	 * 
	 *按日期排序
	 */
	private Comparator<SMSLocalModel> dateComparator = new Comparator<SMSLocalModel>() {

		@Override
		public int compare(SMSLocalModel lhs, SMSLocalModel rhs) {
			return compareByDate(lhs, rhs);
		}

		public int compareByDate(SMSLocalModel lhs, SMSLocalModel rhs) {
			// When DateUtil.isDateBefore(lhs.date, rhs.date) holds, lhs is placed after rhs; equal dates
			// compare as 0.
			if (DateUtil.isDateBefore(lhs.date, rhs.date)) {
				return 1;
			}
			return DateUtil.isDateBefore(rhs.date, lhs.date) ? -1 : 0;
		}
	};

	public final class SMSLocalViewHolder {
		public TextView name;
		public TextView count;
		public TextView date;
		public TextView content;
		public CheckBox checkbox;
	}

}
