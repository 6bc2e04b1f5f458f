package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.model.mine.SMSLocalModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("SimpleDateFormat")
public class SmsConversationAdapter extends BaseAdapter{

	/**上下文*/
	private Context context;
	/**对话集合*/
	private List<SMSLocalModel> items;
	
	/**设置的对话是否被选中标志的映射集合*/
	@SuppressLint("UseSparseArrays") 
	Map<Integer,Boolean> checkedStates = new HashMap<Integer,Boolean>();
	/**复用的日期对象*/
	private Date date;
	/**将long类型的时间转化为固定格式的时间*/
	private SimpleDateFormat dateFormat;
	
	/**
	 * isBefore方法比较时间的早晚的比较器
	 */
	private Comparator<SMSLocalModel> dateComparator=new SmsDateComparator2(this);
	
	/**
	 * The list starts empty, so this setAllChecked call stores nothing. States are filled later by
	 * addItems or, one row at a time, in getView.
	 */
	public SmsConversationAdapter( Context context){
		this.context = context;
		items = new ArrayList<SMSLocalModel>();
		date = new Date();
		// Shows only month, day, hour and minute, e.g. "03/07 14:05".
		dateFormat = new SimpleDateFormat("MM/dd HH:mm");
		setAllChecked(false);
	}
	
	/**
	 * 设置对话是否被选中
	 * @param isChecked false为不选中，true为选中
	 */
	public void setAllChecked(boolean isChecked) {
		// Keys are list positions, so a state belongs to whichever item sits at that index at the
		// time.
		for (int i = 0; i < items.size(); i++) {
			checkedStates.put(i, isChecked);
		}
	}
	
	/**
	 * 设置对话集合 
	 */
	public void setItems(List<SMSLocalModel> items){
		// Replaces only the list reference; checkedStates keeps its old position keys and the view
		// is not refreshed.
		this.items = items;
	}
	
	/**
	 * 添加数据
	 */
	public void addItems(List<SMSLocalModel> items){
		// Appending and then sorting moves items to new positions, which is why every check state
		// is reset afterwards.
		for(int i=0;i<items.size();i++){
			this.items.add(items.get(i));
		}
		//对话集合的元素依据一定的规则进行排序
		Collections.sort(this.items, dateComparator);
		//设置所有条目的选中状态为false
		setAllChecked(false);
		//当所有的数据源有所发生变化的时候,修改适配器,更新画面
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * 判断某条目是否被选中
	 */
	public boolean isChecked(int position){
		// Unboxing throws NullPointerException if no state has been stored for this position yet.
		return checkedStates.get(position);
	}
	
	/**
	 * 获取被选中的短信对话
	 */
	public List<SMSLocalModel> getCheckedItems() {
		List<SMSLocalModel> checkedItems = new ArrayList<SMSLocalModel>();
		// Walks the map by index, so it relies on keys running from 0 to size-1 with no gaps.
		for (int i = 0; i < checkedStates.size(); i++) {
			if (checkedStates.get(i)) {
				checkedItems.add(items.get(i));
			}
		}
		return checkedItems;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewGroup viewGroup = null;
		if (convertView == null){
			// Passing the parent with attachToRoot false gives the row correct layout params
			// without adding it to the parent.
			viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.sms_item, parent, false);
		}else{
			viewGroup = (ViewGroup) convertView;
		}
		//当前条目对应的对话
		SMSLocalModel model = items.get(position);
		TextView addressTextView = (TextView) viewGroup.findViewById(R.id.sms_conversationnumber);
		TextView msgCountTextView = (TextView) viewGroup.findViewById(R.id.sms_count);
		TextView dateTextView = (TextView) viewGroup.findViewById(R.id.sms_conversationdate);
		TextView msgSnippetTextView = (TextView) viewGroup.findViewById(R.id.sms_conversationtext);
		CheckBox checkBox = (CheckBox) viewGroup.findViewById(R.id.check_box);
		//设置相应的数据
		addressTextView.setText(model.address);
		msgCountTextView.setText("("+model.msg_count+")");
		// One Date object is shared by all rows; its time is overwritten for each row just before
		// formatting.
		date.setTime(model.date);
		dateTextView.setText(dateFormat.format(date));
		msgSnippetTextView.setText(model.msg_snippet);
		//设置checkBox的点击监听器
		checkBox.setOnCheckedChangeListener(new SmsCheckChangeListener(this,position));
		
		//新加条目的时候把checkBox初始化为未被选中的状态
		if(checkedStates.get(position)==null){
			// The new listener is already attached, so the setChecked call below also writes this
			// value back into checkedStates for the position.
			checkedStates.put(position, false);
		}
		//根据判断该条目是否被选中的标志设置其对应checkBox的选中状态
		checkBox.setChecked(checkedStates.get(position));
		
		//状态对象保存
		SmsViewHolder viewHolder = new SmsViewHolder(this);
		// A new holder is built and tagged on every call, even for a recycled view; this adapter
		// never reads the tag back.
		viewHolder.conversationNumber = addressTextView;
		viewHolder.msgCount = msgCountTextView;
		viewHolder.conversationDate = dateTextView;
		viewHolder.conversationText = msgSnippetTextView;
		viewHolder.checkBox = checkBox;
		viewGroup.setTag(viewHolder);
		//返回对话条目
		return viewGroup;
	}

	
}
