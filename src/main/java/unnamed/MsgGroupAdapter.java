package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chinamobile.mcloud.api.msg.McloudMsgNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("SimpleDateFormat")
public class MsgGroupAdapter extends BaseAdapter{

	private Context context;
	
	/**
	 * Each inner list is one group. getView reads only its first node, so every group must hold at
	 * least one node.
	 */
	private List<List<McloudMsgNode>> groups;
	/**设置的短信分组是否被选中标志的映射集合*/
	@SuppressLint("UseSparseArrays") 
	Map<Integer,Boolean> checkedStates = new HashMap<Integer,Boolean>();

	
	public MsgGroupAdapter(Context context){
		this.context = context;
		groups = new ArrayList<List<McloudMsgNode>>();
		setAllChecked(false);
	}
	
	/**
	 * 设置对话是否被选中
	 * @param isChecked false为不选中，true为选中
	 */
	public void setAllChecked(boolean isChecked) {
		for (int i = 0; i < groups.size(); i++) {
			checkedStates.put(i, isChecked);
		}
	}
	
	/**
	 * Swaps only the list reference; check states keep their old position keys.
	 */
	public void setGroups(List<List<McloudMsgNode>> groups){
		this.groups = groups;
	}
	
	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns the live map, so changes made by the caller affect the rows.
	 */
	public Map<Integer,Boolean> getCheckedStates(){
		return checkedStates;
	}
	
	/**
	 * 判断某条目是否被选中
	 */
	public boolean isChecked(int position){
		return checkedStates.get(position);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewGroup viewGroup = null;
		if (convertView == null){
			viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.sms_item, parent, false);
		}else{
			viewGroup = (ViewGroup) convertView;
		}
		
		List<McloudMsgNode> item = groups.get(position);
		TextView addressTextView = (TextView) viewGroup.findViewById(R.id.sms_conversationnumber);
		TextView sms_count = (TextView) viewGroup.findViewById(R.id.sms_count);
		TextView conversationDate = (TextView) viewGroup.findViewById(R.id.sms_conversationdate);
		TextView conversationText = (TextView) viewGroup.findViewById(R.id.sms_conversationtext);
		CheckBox checkBox = (CheckBox)viewGroup.findViewById(R.id.check_box);
		// An inbox group shows the sender and an outbox group the receiver. Any other box type
		// leaves the address text from a recycled row.
		if (item.get(0).boxType.toString().equals("inbox")) {
			addressTextView.setText(item.get(0).sender);
		} else if(item.get(0).boxType.toString().equals("outbox")) {
			addressTextView.setText(item.get(0).receiver);
		}
		
		// The count is the number of nodes in the group, e.g. three messages show "(3)".
		sms_count.setText("("+item.size()+")");
		conversationDate.setText(TimeUtil.formatTime(item.get(0).time));
		conversationText.setText(item.get(0).content);
		
		// This listener is attached before setChecked below, so restoring a row's state also
		// writes it back through the listener.
		checkBox.setOnCheckedChangeListener(new MsgGroupCheckChangeListener(this,position));
		
		//新加条目的时候把checkBox初始化为未被选中的状态
		if(checkedStates.get(position)==null){
			checkedStates.put(position, false);
		}
		//根据判断该条目是否被选中的标志设置其对应checkBox的选中状态
		checkBox.setChecked(checkedStates.get(position));
		
		// A new holder is tagged on every call, including for recycled rows.
		MsgGroupViewHolder holder = new MsgGroupViewHolder(this);
		holder.addressView = addressTextView;
		holder.countView = sms_count;
		holder.dateView = conversationDate;
		holder.contentView = conversationText;
		holder.checkBox = checkBox;
		
		viewGroup.setTag(holder);
		return viewGroup;
	}
}
