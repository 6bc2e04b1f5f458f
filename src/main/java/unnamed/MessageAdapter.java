/*
 * Shows messages with a checkbox on each row and tracks which rows are checked in a map keyed by
 * position. Each bean names its own layout, so getView builds a fresh LinearLayout on every call
 * and inflates that layout into it instead of reusing convertView. A MessageCheckListener per row
 * writes checkbox changes back into the map, and getCheckedMap gives callers the live map to act
 * on the selection.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.model.mine.MessageBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageAdapter extends BaseAdapter {  

	/**
	 * 绑定Context对象
	 */
	private Context context;

	/**
	 * 绑定LayoutInflater对象
	 */
	private LayoutInflater inflater;

	/**
	 * 绑定内容列表
	 */
	private List<MessageBean> beans;

	/**
	 * 布局控件
	 */
	private LinearLayout itemView, checkboxContainer;

	/**
	 * 复选框列表
	 */
	@SuppressLint("UseSparseArrays")
	Map<Integer, Boolean> checked = new HashMap<Integer, Boolean>(); 

	private String[] types = new String[]{StringResources.getString(R.string.flow_message),StringResources.getString(R.string.treasure_message),
			StringResources.getString(R.string.nongmin_message),StringResources.getString(R.string.system_message)};
	
	public MessageAdapter(Context context, List<MessageBean> beans, boolean isChecked) {
		this.context = context;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.beans = beans;
		// Seeds every existing position with the same checked value.
		setAllChecked(isChecked);
	}

	/**
	 * 所有复选框初始化赋值
	 * 
	 * @param isChecked
	 */
	public void setAllChecked(boolean isChecked) {
		// Writes only positions 0 to size-1; entries for positions beyond the current list are
		// left in place.
		for (int i = 0; i < beans.size(); i++) {
			checked.put(i, isChecked);
		}
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 获取复选框列表
	 */
	public Map<Integer, Boolean> getCheckedMap() {
		// Returns the map itself, not a copy, so changes made by callers affect what rows show
		// next.
		return this.checked;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MessageBean bean = beans.get(position);
		int layoutID = bean.layoutID;

		// A new container per call lets each row use a different layout id, at the cost of
		// inflating on every bind.
		itemView = new LinearLayout(context);
		this.inflater.inflate(layoutID, itemView, true);
		itemView.setBackgroundColor(0);
		
		checkboxContainer = (LinearLayout)itemView.findViewById(R.id.checkbox_container);
		TextView contentView = (TextView) itemView.findViewById(R.id.msg_text);
		TextView timeView = (TextView) itemView.findViewById(R.id.msg_date);
		CheckBox ckb = (CheckBox) itemView.findViewById(R.id.checkBox);  

		// 设置数据在Item上
		contentView.setText(bean.text);
		timeView.setText(bean.date);

		// 点击事件
		ckb.setOnCheckedChangeListener(new MessageCheckListener(this, position));
		// A position that was never seeded, for example one added after construction, defaults to
		// unchecked.
		if(checked.get(position) == null){
			checked.put(position, false);
		}
		ckb.setChecked(this.checked.get(position));

		
		MessageViewHolder viewHolder = new MessageViewHolder(this);
		viewHolder.titleView = contentView;
		viewHolder.timeView = timeView;
		viewHolder.checkBox = ckb;

		// The holder is stored only for code that reads the tag; getView itself never reads it
		// back.
		itemView.setTag(viewHolder);

		return itemView;  
	}  
}
