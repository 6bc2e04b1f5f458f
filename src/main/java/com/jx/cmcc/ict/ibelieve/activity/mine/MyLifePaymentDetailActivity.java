/*
 * Shows one life-payment record, passed in through the payment_record extra, as a read-only detail
 * page. onCreate reads the record, binds the views, then showPaymentDetail fills them once: an
 * animated amount, the company, a formatted date with a fee-type suffix, the account number,
 * optional address and pay-type rows, and the raw pay time. Nothing reloads afterwards, and back
 * is the only action.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.model.mine.LifePaymentRecordModel;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.widget.risenumber.RiseNumberTextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyLifePaymentDetailActivity  extends BaseActivity implements View.OnClickListener{

	private RelativeLayout backButton;
    private TextView titleView;
    
    private RiseNumberTextView valueView;//缴费金额
    private TextView companyView;//缴费单位
	private TextView dateView;//缴费日期
	private TextView accountIdView;//用户号
	private TextView addressView;// 缴费地址
	private TextView payTypeView;// 缴费方式
	private TextView createTimeView;// 缴费时间
	private LifePaymentRecordModel paymentRecord;
	private LinearLayout addressLayout;//  缴费地址布局
	private LinearLayout payTypeLayout;//  缴费方式布局
	private View addressDivider;// 地址分割线
	private View payTypeDivider;// 缴费方式布局分割线
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_life_payment_detail);
		
		// The launching intent must carry extras holding a LifePaymentRecordModel under this key;
		// getExtras returns null when there are no extras and the cast fails on any other type,
		// either of which makes onCreate throw.
		paymentRecord = (LifePaymentRecordModel)getIntent().getExtras().get("payment_record");
		initViews();
		showPaymentDetail();
	}
	
	private void initViews() {
		backButton = (RelativeLayout) findViewById(R.id.btn_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		
        titleView = (TextView) findViewById(R.id.titleName);
        titleView.setText(StringUtils.getString(R.string.mine_life_record));
        
        valueView = (RiseNumberTextView) findViewById(R.id.rt_value);
        companyView = (TextView) findViewById(R.id.tv_company);
        
        dateView = (TextView) findViewById(R.id.tv_date);
        accountIdView = (TextView) findViewById(R.id.tv_account_id);
        
        addressView = (TextView) findViewById(R.id.tv_address);
        payTypeView = (TextView) findViewById(R.id.tv_payType);
        createTimeView = (TextView) findViewById(R.id.tv_createTime);
        addressLayout = (LinearLayout) findViewById(R.id.ll_address);
        payTypeLayout = (LinearLayout) findViewById(R.id.ll_payType);
        payTypeDivider = findViewById(R.id.divider_payType);
        addressDivider = findViewById(R.id.divider_address);
        
	}
	
	@SuppressLint("SimpleDateFormat") 
	/*
	 * 展示缴费的详细信息
	 */
	private void showPaymentDetail(){
		// A null or unparsable payment leaves the amount at 0, which is still animated.
		float value_f = 0f;
		try {
			value_f = Float.parseFloat(paymentRecord.payment);
		} catch (Exception e) {
		}
		
		valueView.withNumber(value_f).start();
		companyView.setText(paymentRecord.companyName);
		String date = paymentRecord.payTime;
		try {
			// Reformats the stored yyyy-MM-dd HH:mm:ss time with the pattern from the date_format
			// string resource; if parsing fails, the raw payTime text is shown instead.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date d = sdf.parse(date);
			SimpleDateFormat displayFormat = new SimpleDateFormat(StringUtils.getString(R.string.date_format));
			date = displayFormat.format(d);
		} catch (Exception e) {
			date = paymentRecord.payTime;
		}
		// Only water, electronic and gas add a fee suffix; any other type leaves dateView without
		// text, and a null type throws because a switch on a String needs a non-null value.
		switch(paymentRecord.type)
		{
		case "water":
			dateView.setText(date +StringUtils.getString(R.string.water_fee1));
			break;
		case "electronic":
			dateView.setText(date +StringUtils.getString(R.string.eletricity_fee1));
			break;
		case "gas":
			dateView.setText(date +StringUtils.getString(R.string.gas_fee1));
			break;
		}
		accountIdView.setText(paymentRecord.account);
		
		// A null or blank address hides both its row and its divider so no empty line shows; the
		// pay type below follows the same rule.
		if (paymentRecord.address == null || paymentRecord.address.trim().equals("")) {
			addressLayout.setVisibility(View.GONE);
			addressDivider.setVisibility(View.GONE);
		} else {
			addressLayout.setVisibility(View.VISIBLE);
			addressDivider.setVisibility(View.VISIBLE);
			addressView.setText(paymentRecord.address);
		}
		if (paymentRecord.payType == null || paymentRecord.payType.trim().equals("")) {
			payTypeLayout.setVisibility(View.GONE);
			payTypeDivider.setVisibility(View.GONE);
		} else {
			payTypeLayout.setVisibility(View.VISIBLE);
			payTypeDivider.setVisibility(View.VISIBLE);
			payTypeView.setText(paymentRecord.payType);
		}
		// The time row shows payTime unformatted, unlike the date row above.
		createTimeView.setText(paymentRecord.payTime);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
		}
	}
}
