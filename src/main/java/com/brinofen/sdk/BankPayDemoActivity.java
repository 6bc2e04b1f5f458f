/*
 * Demo screen that builds a bank-card order XML and passes it to IPOSUtils.iPay, then shows each
 * callback in a text view. The XML uses the entered order number, the chosen order type and pay
 * type, and fixed bank details. Two radio-group listeners write ordType and payType on the
 * activity, and build() reads them when the pay button is clicked. The Handler makes the pay
 * button unclickable on every message, and onResume makes it clickable again. onDestroy releases
 * the IPOSUtils instance before the activity goes away.
 */
package com.brinofen.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;

import com.brinofen.b2c.api.core.IPOSUtils;
import com.brinofen.b2c.api.util.Global;
import com.brinofen.b2c.api.util.OrderBean;
import com.brinofen.iposdemo.R;

public class BankPayDemoActivity extends Activity {
	EditText editTextOrderNo;
	TextView orderTitle;
	Button buttonToPay;
	TextView textViewCallbackText;
	IPOSUtils iposUtils;

	String ordType;
	String payType;
	/**
	 * Overwritten from the order-number field on every build() call.
	 */
	String pelvotixOrderId = "";
	String bankAgreeStr="";
	private String strParter; // cmpay商户号
	EditText bankAgree;
	private RadioGroup radioBtn_group;
	private RadioGroup radioBtn_groupPayType;
	TableRow tableRow_bankAgree;
	
	/**
	 * Reads the fields as they are at click time, so a radio choice made just before tapping pay
	 * is included. The partner comes from strParter, which is set only in onCreate.
	 */
	public String build() {

		OrderBean orderBean = new OrderBean();
		orderBean.setOrderType(ordType);
		pelvotixOrderId = editTextOrderNo.getText().toString();
		orderBean.setPelvotixOrderId(pelvotixOrderId);
		orderBean.setVersionType("1");
		orderBean.setPayType(payType);
		orderBean.setBnkno("CEBB");
		orderBean.setAgrno(bankAgreeStr);
		orderBean.setCapcrdtyp("0");
		orderBean.setBnknm("中国光大银行");
		orderBean.setOrderDate(Global.getDateSimpleString());
		
		orderBean.setPartner(strParter);
		return orderBean.getSignedXml();
	}
	
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs before the switch, so even message types with no case below lock the button.
			buttonToPay.setClickable(false);
			switch (msg.what) {
			case IPOSUtils.CALLBACK_PELVOTIX_SUCCESS:
				// CMPAY支付成功
				textViewCallbackText.setText("CMPAY支付成功\n\n");
				break;
			case IPOSUtils.CALLBACK_PELVOTIX_FAILED:
				// CMPAY支付失败
				textViewCallbackText.setText("CMPAY支付失败\n\n");
				break;
			case IPOSUtils.CALLBACK_CALLBACK_ERROR:
				textViewCallbackText.setText("订单状态错误(iPayCallback)");
				break;
			case IPOSUtils.CALLBACK_INIT_SUCCESS:
				textViewCallbackText.setText("初始化安全支付客户端成功");
				break;
			case IPOSUtils.CALLBACK_PAYMENT_COMPLETE:
				// 支付完成统一回调
				String encXml = (String) msg.obj;
				textViewCallbackText.setText(encXml);
				// 在此处可开始解析成功支付回调XML数据，获得支付返回详细XML数据后，还需做验签

				break;
			case IPOSUtils.CALLBACK_DOWNLOAD_FAILED:
				textViewCallbackText.setText("下载安全支付客户端失败,请检查网络或SDCARD后再试");
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_pay);
		strParter = "YOUR_PARTNER_ID";
		iposUtils = new IPOSUtils(this);
		editTextOrderNo = (EditText) findViewById(R.id.orderEditId);
		orderTitle = (TextView) findViewById(R.id.orderTitle);
		radioBtn_group = (RadioGroup) findViewById(R.id.radioBtn_group);
		radioBtn_groupPayType = (RadioGroup) findViewById(R.id.radioBtn_groupPayType);
		tableRow_bankAgree = (TableRow) findViewById(R.id.tableRow_bankAgree);
		bankAgree = (EditText) findViewById(R.id.bankAgree);
		buttonToPay = (Button) findViewById(R.id.ipay);
		textViewCallbackText = (TextView) findViewById(R.id.callback);

		addAction();
		// The defaults are set after the listeners are attached. Listeners fire only on a change,
		// so these values apply until the user picks another option.
		ordType = "3";
		payType = "0";
	}
	private void addAction() {
		buttonToPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String xml = build();
				Log.v("", xml);
				// Only exceptions thrown synchronously by iPay are shown here. Later outcomes
				// arrive through handler.
				try {
					// 支付
					iposUtils.iPay(xml, 622890, handler);
				} catch (Exception e) {
					e.printStackTrace();
					textViewCallbackText.setText("支付失败：" + e.getMessage());
				}

			}
		});
		//收款付款和支付方式选择
		radioBtn_groupPayType
				.setOnCheckedChangeListener(new PayTypeCheckedListener(this));
		radioBtn_group
				.setOnCheckedChangeListener(new OrderTypeCheckedListener(this));
		
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-enables the button that handleMessage disabled, so a new payment is possible after
		// returning to this screen.
		buttonToPay.setClickable(true);
	}

	@Override
	protected void onDestroy() {
		// Releases the IPOSUtils instance before the framework tears the activity down.
		iposUtils.onDestroy();
		super.onDestroy();
	}

	static class PayTypeCheckedListener implements RadioGroup.OnCheckedChangeListener
	{
	  final BankPayDemoActivity activity;

	  PayTypeCheckedListener(BankPayDemoActivity activity)
	  {
	    this.activity = activity;
	  }

	  public void onCheckedChanged(RadioGroup group, int checkedId)
	  {
	    // Compares the group's current checked id rather than checkedId. An id matching none of
	    // the branches, such as a cleared group, leaves payType and the row unchanged.
	    if (group.getCheckedRadioButtonId() == R.id.radioBtn_userMoney)
	    {
	      this.activity.payType = "0";
	      this.activity.tableRow_bankAgree.setVisibility(View.GONE);
	    }
	    else if (group.getCheckedRadioButtonId() == R.id.radioBtn_bankCard)
	    {
	      // Only the bank-card option shows the agreement row; the other two options hide it.
	      this.activity.tableRow_bankAgree.setVisibility(View.VISIBLE);
	      this.activity.payType = "1";
	    }
	    else if (group.getCheckedRadioButtonId() == R.id.radioBtn_addCard)
	    {
	      this.activity.payType = "2";
	      this.activity.tableRow_bankAgree.setVisibility(View.GONE);
	    }
	  }
	}

	static class OrderTypeCheckedListener implements RadioGroup.OnCheckedChangeListener
	{
	  final BankPayDemoActivity activity;

	  OrderTypeCheckedListener(BankPayDemoActivity activity)
	  {
	    this.activity = activity;
	  }

	  public void onCheckedChanged(RadioGroup group, int checkedId)
	  {
	    // The three choices map to ordType "3", "4" and "6", and each also updates the title text.
	    if (group.getCheckedRadioButtonId() == R.id.radioBtn_paymentsAndReceipts)
	    {
	      this.activity.ordType = "3";
	      this.activity.orderTitle.setText("您选择了收付款类型");
	    }
	    else if (group.getCheckedRadioButtonId() == R.id.radioBtn_hejubao)
	    {
	      this.activity.ordType = "4";
	      this.activity.orderTitle.setText("您选择了和聚宝类型");
	    }
	    else if (group.getCheckedRadioButtonId() == R.id.radioBtn_transferToBank)
	    {
	      this.activity.ordType = "6";
	      this.activity.orderTitle.setText("您选择了转账到银行类型");
	    }
	  }
	}
}
