/*
 * Feeds a list of gold-transfer records to a list view, one row per record showing who gave how
 * many MB to whom and when. The direction of each row is chosen by comparing the record's
 * cellphone with the logged-in number from SharePreferenceUtil, and a contact name replaces the
 * number when one is found. The list passed to the constructor is kept, not copied, and add grows
 * it and refreshes the view.
 */
package com.jx.cmcc.ict.ibelieve.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.model.mine.SendGoldRecordModel;
import com.jx.cmcc.ict.ibelieve.util.DateUtil;
import com.jx.cmcc.ict.ibelieve.util.Util;

import java.util.List;

public class DonateGoldRecordAdapter extends BaseAdapter {
	private Activity activity;
	private List<SendGoldRecordModel> records;

	public DonateGoldRecordAdapter(Activity activity,List<SendGoldRecordModel> data){
		this.activity = activity;
		this.records = data;
	}
	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DonateGoldRecordHolder holder = null;
		// A reused row is recognised by being a LinearLayout; any other convertView leads to a
		// fresh inflate and a new holder.
		if(convertView!=null&&convertView instanceof LinearLayout){
			holder = (DonateGoldRecordHolder)convertView.getTag();
		}else{
			convertView = View.inflate(activity, R.layout.item_donate_gold_record, null);

			
			holder = new DonateGoldRecordHolder();
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		}
		// Visibility is set on every bind because a recycled row may still have the header state
		// of the row it last showed.
		if(position == 0){
			((LinearLayout)convertView.findViewById(R.id.list_header_layout)).setVisibility(View.VISIBLE);
		}else{
			((LinearLayout)convertView.findViewById(R.id.list_header_layout)).setVisibility(View.GONE);
		}
		String loginphone = new SharePreferenceUtil(activity).getTelephone();
		// When the logged-in user is the sender, the row names the receiver (donatedPhone);
		// otherwise it names the sender (cellphone).
		if(records.get(position).cellphone.equals(loginphone)){
			String donatePhone = records.get(position).donatedPhone;
			String donateName = Util.getNameFromContact(activity, donatePhone);
			// A null contact lookup falls back to showing the bare number in parentheses.
			if(donateName != null)
				holder.contentView.setText("你送了" + donateName + records.get(position).count + "MB流量金币");
			else
				holder.contentView.setText("你送了(" + donatePhone + ")" + records.get(position).count + "MB流量金币");		
		}else{
			String phoneNumber = records.get(position).cellphone;
			String phoneName = Util.getNameFromContact(activity, phoneNumber);
			if(phoneName != null)
				holder.contentView.setText(phoneName + "送了你" + records.get(position).count + "MB流量金币");
			else
				holder.contentView.setText("(" + phoneNumber + ")送了你" + records.get(position).count + "MB流量金币");
		}
		// Date and time are formatted separately and stacked on two lines; if either formatter
		// returns null, the raw createTime string is shown instead.
		String dateS = DateUtil.getFormateDateString(records.get(position).createTime);
		String timeS = DateUtil.getFormateTimeString(records.get(position).createTime);
		String dateString;
		if(dateS!=null && timeS!=null)
			dateString = dateS + "\n" + timeS;
		else
			dateString = records.get(position).createTime;
		holder.timeView.setText(dateString);
		return convertView;
	}
	/**
	 * Appends to the same list given to the constructor, so the caller's list grows too, then asks
	 * the view to redraw.
	 */
	public void add(List<SendGoldRecordModel> addRecords){
		for (SendGoldRecordModel hm : addRecords) {
			records.add(hm);
		}
		notifyDataSetChanged();
	}

	class DonateGoldRecordHolder{
		public TextView timeView;
		public TextView contentView;
	}

	/**
	 * Returns the other party's number by the same rule as getView: donatedPhone when the
	 * logged-in user sent the gold, else the sender's cellphone.
	 */
	public String getDonatePhoneNumber(int position)
	{
		String loginphone = new SharePreferenceUtil(activity).getTelephone();
		String donatePhone;
		if(records.get(position).cellphone.equals(loginphone)){
			donatePhone = records.get(position).donatedPhone;						
		}else{
			donatePhone = records.get(position).cellphone;
	
		}
		return donatePhone;
	}
}
