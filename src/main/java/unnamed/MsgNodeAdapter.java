/*
 * Shows message nodes with a checkbox per row and keeps the checked state in a map keyed by
 * position. getView picks an outbox or inbox layout from boxType and inflates it into a new
 * LinearLayout on every call. It fills in the content and a formatted time, and wires a
 * MsgNodeCheckListener that copies checkbox changes into the map. getCheckedMap hands callers that
 * same map.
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

import com.jx.cmcc.ict.ibelieve.model.mine.McloudMsgNodePar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgNodeAdapter extends BaseAdapter {  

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
	private List<McloudMsgNodePar> nodes;

	/**
	 * 布局控件
	 */
	private LinearLayout itemView, checkboxContainer;

	/**
	 * 复选框列表
	 */
	@SuppressLint("UseSparseArrays")
	Map<Integer, Boolean> checked = new HashMap<Integer, Boolean>(); 

	public MsgNodeAdapter(Context context, List<McloudMsgNodePar> nodes, boolean isChecked) {
		this.context = context;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.nodes = nodes;
		// Every current position starts with the given value.
		setAllChecked(isChecked);
	}

	/**
	 * 所有复选框初始化赋值
	 * 
	 * @param isChecked
	 */
	public void setAllChecked(boolean isChecked) {
		for (int i = 0; i < nodes.size(); i++) {
			checked.put(i, isChecked);
		}
	}

	@Override
	public int getCount() {
		return nodes.size();
	}

	@Override
	public Object getItem(int position) {
		return nodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 获取复选框列表
	 */
	public Map<Integer, Boolean> getCheckedMap() {
		// Returns the live map, not a copy.
		return this.checked;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		McloudMsgNodePar item = nodes.get(position);
		int layoutID = 0;

		// boxType must be non-null. Only "outbox" and "inbox" choose a layout; any other value
		// leaves layoutID at 0.
		if (item.boxType.toString().equals("outbox")) {
			layoutID = R.layout.item_checkbox_listview_msg_outbox;
		} else if (item.boxType.toString().equals("inbox")) {
			layoutID = R.layout.item_checkbox_listview_msg_inbox;
		}

		itemView = new LinearLayout(context);
		this.inflater.inflate(layoutID, itemView, true);
		itemView.setBackgroundColor(0);

		checkboxContainer = (LinearLayout)itemView.findViewById(R.id.checkbox_container);
		TextView content = (TextView) itemView.findViewById(R.id.msg_text);
		TextView date = (TextView) itemView.findViewById(R.id.msg_date);
		CheckBox ckb = (CheckBox) itemView.findViewById(R.id.checkBox);  

		// 设置数据在Item上
		content.setText(item.content);
		// time goes through TimeUtil.formatTime before it is displayed.
		date.setText(TimeUtil.formatTime(item.time));

		// 点击事件
		ckb.setOnCheckedChangeListener(new MsgNodeCheckListener(this, position));
		// A position that was never seeded defaults to unchecked.
		if(checked.get(position) == null){
			checked.put(position, false);
		}
		ckb.setChecked(this.checked.get(position));

		MsgNodeViewHolder vh = new MsgNodeViewHolder(this);
		vh.titleView = content;
		vh.timeView = date;
		vh.checkBox = ckb;

		itemView.setTag(vh);

		return itemView;  
	}  
}
