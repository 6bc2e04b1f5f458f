/*
 * Shows a special account: a list header with the account's total and remaining amounts, then one
 * row per activity record with name, date, remaining amount and total in yuan. onCreate runs
 * getRecords before bindViews because the header texts are read from accountInfo once, while the
 * header is built. Tapping a record row opens SpecialAccountTransferActivity, passing that
 * record's name under the key "activity_name".
 */
package com.jx.cmcc.ict.ibelieve.activity.communicate.comm;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 专用账户
 */
public class SpecialAccountDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	protected RelativeLayout btn_back;
	protected TextView titleName;

	protected ListView lv_list;
	protected AccountRecordListAdapter adapter;

	/**
	 * Shared by the header, the adapter and the item-click handler; records index i backs adapter
	 * position i and ListView position i + 1.
	 */
	protected AccountModel accountInfo = new AccountModel();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comm_special_account_detail);

		// Must come before bindViews, since the header texts are set once from accountInfo and
		// never refreshed.
		getRecords();
		bindViews();
	}

	protected void bindViews() {

		this.btn_back = (RelativeLayout) this.findViewById(R.id.btn_back);
		this.btn_back.setVisibility(View.VISIBLE);
		this.btn_back.setOnClickListener(this);
		//标题
		this.titleName = (TextView) this.findViewById(R.id.titleName);
		titleName.setText(StringUtils.getString(R.string.comm_call_special_account_detail_title));

		//列表
		this.lv_list = (ListView)this.findViewById(R.id.lv_list);
		this.adapter = new AccountRecordListAdapter();
		this.lv_list.setAdapter(adapter);
		this.lv_list.setOnItemClickListener(this);

		// Reuses the flow-detail header layout and replaces its subtitle; the total gets the yuan
		// unit appended, while the remaining amount goes through the comm_flow_left format without
		// a unit.
		LinearLayout headLayout = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.lv_comm_header_unclear_flow, null);
		TextView tv_sub_title = (TextView)headLayout.findViewById(R.id.tv_sub_title);
		tv_sub_title.setText(StringUtils.getString(R.string.comm_activity_detail));

		TextView tv_total_left = (TextView)headLayout.findViewById(R.id.tv_total_left);
		tv_total_left.setText(this.getResources().getString(R.string.comm_flow_left, accountInfo.totalLeft));
		TextView tv_total_value = (TextView)headLayout.findViewById(R.id.tv_total_value);
		tv_total_value.setText(accountInfo.totalCount + StringUtils.getString(R.string.comm_unit_yuan));

		// The header becomes ListView position 0, which is why onItemClick subtracts one.
		this.lv_list.addHeaderView(headLayout);
	}

	//获取交易记录
	protected void getRecords() {
		accountInfo.totalCount = "360";
		accountInfo.totalUsed = "45";
		// totalLeft is derived after used and total are set; reassigning them later would not
		// update it.
		accountInfo.totalLeft = Util.getLeftCountInt(accountInfo.totalUsed, accountInfo.totalCount);

		AccountRecordModel record = new AccountRecordModel();
		record.total = "360";
		record.used = "45";
		record.left = Util.getLeftCountInt(record.used, record.total);
		record.name = "(省)预存两年收视费360免费租用HITV";
		record.operationTime = "2016-01-02";
		accountInfo.records.add(record);

		record = new AccountRecordModel();
		record.total = "0";
		record.used = "0";
		record.left = Util.getLeftCountInt(record.used, record.total);
		record.name = "(融宽)50M两年0元_飞享138或共享188";
		record.operationTime = "2016-02-24";
		accountInfo.records.add(record);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 位置0为列表头部
		if(position != 0) {
			String name = this.accountInfo.records.get(position - 1).name;
			
			Bundle bundle = new Bundle();
			// The record's name is the only data handed to the next screen.
			bundle.putString("activity_name", name);
			Intent intent = new Intent(this, SpecialAccountTransferActivity.class).putExtras(bundle);
			this.startActivity(intent);
		}

	}

	/**
	 * Account totals held as display strings, plus the records in the order they are listed.
	 */
	public class AccountModel {
		public String totalCount;
		public String totalUsed;
		public String totalLeft;

		public List<AccountRecordModel> records = new ArrayList<AccountRecordModel>();
	}

	public class AccountRecordModel {
		public String total;

		public String used;

		public String left;
		//名称
		public String name;
		//操作时间
		public String operationTime;
	}

	public class AccountRecordListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// With null records the list shows only its header.
			return accountInfo.records != null ? accountInfo.records.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return accountInfo.records != null ? accountInfo.records.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("SimpleDateFormat")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RecordViewHolder holder;
			// Reuses a recycled LinearLayout row and its tagged RecordViewHolder; otherwise
			// inflates a new row and caches its child views in the tag.
			if (convertView != null && convertView instanceof LinearLayout) {
				holder = (RecordViewHolder)convertView.getTag();
			} else {
				convertView = View.inflate(SpecialAccountDetailActivity.this, R.layout.item_comm_special_account_record, null);
				holder = new RecordViewHolder();

				holder.nameView = (TextView)convertView.findViewById(R.id.tv_name);
				holder.operationTimeView = (TextView)convertView.findViewById(R.id.tv_operationtime);
				holder.leftView = (TextView)convertView.findViewById(R.id.tv_left);
				holder.totalView = (TextView)convertView.findViewById(R.id.tv_total);
				holder.detailLayout = (LinearLayout)convertView.findViewById(R.id.ll_into_detail);
				convertView.setTag(holder);
			}

			// Here position is the adapter position, which excludes the header, so it indexes
			// records directly, unlike in onItemClick.
			AccountRecordModel record = accountInfo.records.get(position);
			holder.nameView.setText(record.name);
			holder.operationTimeView.setText(record.operationTime);
			// The remaining amount is the format argument of comm_flow_left, and the total has the
			// yuan unit appended, matching the header.
			holder.leftView.setText(SpecialAccountDetailActivity.this.getResources().getString(R.string.comm_flow_left, record.left));
			holder.totalView.setText(record.total + StringUtils.getString(R.string.comm_unit_yuan));

			return convertView;
		}

		class RecordViewHolder {
			public TextView nameView;

			public TextView operationTimeView;

			public TextView leftView;

			public TextView totalView;

			public LinearLayout detailLayout;
		}
	}
}
