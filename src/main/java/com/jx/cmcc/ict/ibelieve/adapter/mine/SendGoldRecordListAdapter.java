/*
 * Lists gold transfer records and marks each one as sent or received relative to the logged-in
 * number. getView compares a record's cellphone with the phone stored through SharePreferenceUtil.
 * A match shows the recipient, "送" and a minus amount; any other value shows the sender, "收" and a
 * plus amount. Either party is shown by contact name when one is found, otherwise by number.
 * setData and add both change the list, but only add refreshes the view.
 */
package com.jx.cmcc.ict.ibelieve.adapter.mine;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.model.mine.SendGoldRecordModel;
import com.jx.cmcc.ict.ibelieve.util.Util;

import java.util.List;

/**
 *发送记录
 */
public class SendGoldRecordListAdapter extends BaseAdapter {
	private List<SendGoldRecordModel> records;
	private Activity activity;
	private int listType;
	
	public SendGoldRecordListAdapter(Activity activity,List<SendGoldRecordModel> data, int listType) {
		super();
		this.activity = activity;
		records = data;
		this.listType = listType;
	}

	public void setData(List<SendGoldRecordModel> data) {
		records = data;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty.
		return  records != null ? records.size():0;
	}

	@Override
	public Object getItem(int position) {
		return records != null ? records.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SendGoldRecordViewHolder holder;

		// A convert view is reused with its tagged holder only if it is a LinearLayout. Otherwise
		// a fresh item is inflated and its four text views are cached in a new holder.
		if ((convertView != null) && convertView instanceof LinearLayout) {
			holder = (SendGoldRecordViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(activity,
					R.layout.item_send_gold_record, null);
			holder = new SendGoldRecordViewHolder();
			holder.typeText = (TextView) convertView
					.findViewById(R.id.tv_send_type);
			holder.phoneText = (TextView) convertView
					.findViewById(R.id.tv_phone_number);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.tv_createTime);
			holder.countText = (TextView) convertView
					.findViewById(R.id.tv_count);
			convertView.setTag(holder);
		}
		// The login number is read again for each row bound.
		String loginphone = new SharePreferenceUtil(activity).getTelephone() ;
		// Equal numbers mean the logged-in user sent this record. Example: a count of 50 shows
		// "-50M" in the main text color when sent, and "+50M" in orange when received.
		if(records.get(position).cellphone.equals(loginphone)){
			String name = Util.getNameFromContact(activity, records.get(position).donatedPhone);
			holder.phoneText.setText((name == null) ? records.get(position).donatedPhone : name );
			holder.typeText.setText("送");
			holder.countText.setText("-"+records.get(position).count+"M");
			holder.countText.setTextColor(activity.getResources().getColor(R.color.main_text_color));
		}else{
			String name = Util.getNameFromContact(activity, records.get(position).cellphone);
			holder.phoneText.setText((name == null) ? records.get(position).cellphone : name);
			holder.typeText.setText("收");
			holder.countText.setText("+"+records.get(position).count+"M");
			holder.countText.setTextColor(activity.getResources().getColor(R.color.text_color_orange));
		}
		
		holder.timeText.setText(records.get(position).createTime);
		return convertView;
	}
	
	class SendGoldRecordViewHolder {
		public TextView typeText;//收或送
		public TextView phoneText;//对方的名字或手机号
		public TextView timeText;//时间
		public TextView countText;//金额
	}

	/**
	 * 增加
	 * 
	 * @param addRecords
	 */
	public void add(List<SendGoldRecordModel> addRecords) {
		// Appends in the given order to the existing list, which must be non-null here, then
		// refreshes the view.
		for (SendGoldRecordModel hm : addRecords) {
			records.add(hm);
		}
		notifyDataSetChanged();
	}

}
