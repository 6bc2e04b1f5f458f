/*
 * Shows the phone bill summary: the account balance, current spending, the special-account
 * balance, the plan name and the remaining call time, data and SMS. onCreate loads the layout and
 * then calls fillSampleData, bindViews and refreshBalanceViews in that order. fillSampleData
 * writes fixed strings into callBill, bindViews finds and wires the views, and refreshBalanceViews
 * copies callBill into them. The refresh needs both earlier steps, since it reads the model and
 * writes to the views those steps set up. Click listeners are attached to several rows, but
 * onClick only handles the back button.
 */
package com.jx.cmcc.ict.ibelieve.activity.communicate.comm;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;

public class CallBillDetailActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Holds every value shown on the screen as a string; refreshBalanceViews reads it only once,
	 * during onCreate.
	 */
	protected CallBillModel callBill = new CallBillModel();

	protected RelativeLayout btn_back;
	protected TextView titleName;

	protected TextView tv_call_balance_title; // 剩余话费/话费欠费

	protected TextView tv_call_balance;

	protected TextView tv_yuan;

	protected LinearLayout ll_current_consum; // 本期消费

	protected TextView tv_current_consume;

	protected LinearLayout ll_specail_account_balance; // 特殊账户余额

	protected TextView tv_specail_account_balance;

	protected TextView tv_current_taocan_name;

	protected TextView tv_recommend_taocan; // 推荐套餐

	protected TextView tv_left_calltime_value;

	protected TextView tv_left_flow_value;

	protected TextView tv_left_sms_value;

	protected LinearLayout ll_call_history_bill; // 通话历史账单

	protected LinearLayout ll_call_recharge; // 圈存充值
	protected LinearLayout ll_left_calltime;
	protected LinearLayout ll_left_flow;
	protected LinearLayout ll_left_sms;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_comm_call_bill_detail);

		fillSampleData();

		bindViews();

		refreshBalanceViews();

	}

	protected void bindViews() {

		btn_back = (RelativeLayout) findViewById(R.id.btn_back);
		btn_back.setVisibility(View.VISIBLE);
		btn_back.setOnClickListener(this);

		titleName = (TextView) findViewById(R.id.titleName);
		titleName.setText(StringUtils.getString(R.string.comm_call_bill_title));

		tv_call_balance_title = (TextView) findViewById(R.id.tv_call_balance_title);
		tv_call_balance = (TextView) findViewById(R.id.tv_call_balance);
		tv_yuan = (TextView) findViewById(R.id.tv_yuan);

		ll_current_consum = (LinearLayout) findViewById(R.id.ll_current_consum);
		ll_current_consum.setOnClickListener(this);
		ll_specail_account_balance = (LinearLayout) findViewById(R.id.ll_specail_account_balance);
		ll_specail_account_balance.setOnClickListener(this);

		tv_current_consume = (TextView) findViewById(R.id.tv_current_consume);

		tv_specail_account_balance = (TextView) findViewById(R.id.tv_specail_account_balance);
		tv_current_taocan_name = (TextView) findViewById(R.id.tv_current_taocan_name);
		tv_recommend_taocan = (TextView) findViewById(R.id.tv_recommend_taocan);
		tv_recommend_taocan.setOnClickListener(this);

		tv_left_calltime_value = (TextView) findViewById(R.id.tv_left_calltime_value);
		tv_left_flow_value = (TextView) findViewById(R.id.tv_left_flow_value);
		tv_left_sms_value = (TextView) findViewById(R.id.tv_left_sms_value);

		ll_call_history_bill = (LinearLayout) findViewById(R.id.ll_call_history_bill);
		ll_call_history_bill.setOnClickListener(this);
		ll_call_recharge = (LinearLayout) findViewById(R.id.ll_call_recharge);
		ll_call_recharge.setOnClickListener(this);

		ll_left_calltime = (LinearLayout) findViewById(R.id.ll_left_calltime);
		ll_left_calltime.setOnClickListener(this);
		ll_left_flow = (LinearLayout) findViewById(R.id.ll_left_flow);
		ll_left_flow.setOnClickListener(this);
		ll_left_sms = (LinearLayout) findViewById(R.id.ll_left_sms);
		ll_left_sms.setOnClickListener(this);

	}

	/**
	 * A balance that is missing or does not parse as a number leaves the value at 0, which takes
	 * the non-negative branch.
	 */
	private void refreshBalanceViews() {

		float totalAccountBalancef = 0;
		try {
			totalAccountBalancef = Float.parseFloat(callBill.totalAccountBalance);
		} catch (Exception e) {
		}

		// A negative balance means the account is overdue, so the title, amount and currency label
		// turn red and the title switches to the overdue text; otherwise all three use the main
		// colour. For example, "-153.35" parses to -153.35, which is below 0, so the screen shows
		// red.
		if (totalAccountBalancef < 0) {

			tv_call_balance_title.setTextColor(getResources().getColor(
					R.color.colorRed));
			tv_call_balance.setTextColor(getResources().getColor(R.color.colorRed));
			tv_yuan.setTextColor(getResources().getColor(R.color.colorRed));

			tv_call_balance_title
					.setText(StringUtils
							.getString(R.string.comm_call_current_account_overdue));

		} else {

			tv_call_balance_title.setTextColor(getResources().getColor(
					R.color.main_text_color));
			tv_call_balance.setTextColor(getResources().getColor(
					R.color.main_text_color));
			tv_yuan.setTextColor(getResources().getColor(R.color.main_text_color));

			tv_call_balance_title.setText(StringUtils
					.getString(R.string.comm_call_total_account_balance));
		}

		// The raw string is shown rather than the parsed number, so a negative balance keeps its
		// minus sign on screen.
		tv_call_balance.setText(callBill.totalAccountBalance);

		tv_current_consume.setText(callBill.currentConsume);
		tv_specail_account_balance.setText(callBill.specialAccountBalance);
		tv_current_taocan_name.setText(callBill.currrentTaocanName);

		tv_left_calltime_value.setText(callBill.leftCallTime);
		tv_left_flow_value.setText(callBill.leftFlow);
		tv_left_sms_value.setText(callBill.leftSms);
	}

	/**
	 * Writes fixed values into every callBill field; they have to be in place before
	 * refreshBalanceViews runs.
	 */
	private void fillSampleData() {

		callBill.totalAccountBalance = "-153.35"; // 小于0，则显示欠费

		callBill.currentConsume = "153.35";
		callBill.specialAccountBalance = "153.35";
		callBill.currrentTaocanName = "4G公务套餐-170";

		callBill.leftCallTime = "675";
		callBill.leftFlow = "4444.1";
		callBill.leftSms = "155";
	}

	/**
	 * The other wired views (current consumption, special balance, recommended plan, history,
	 * recharge and the three remaining-usage rows) reach the default case and do nothing.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}

	public class CallBillModel {
		/**
		 * 总账户余额 ，为负数则欠费
		 */
		public String totalAccountBalance;

		/**
		 * 本期消费
		 */
		public String currentConsume;

		/**
		 * 专属账户余额
		 */
		public String specialAccountBalance;

		/**
		 * 当前所使用的套餐名称
		 */
		public String currrentTaocanName;

		/**
		 * 剩余通话
		 */
		public String leftCallTime;

		/**
		 * 剩余流量
		 */
		public String leftFlow;

		/**
		 * 剩余短信
		 */
		public String leftSms;

	}

}
