/*
 * Shows the summary of an unpaid order taken from intent extras and offers two payment buttons.
 * Each button opens ServiceSDMWebViewActivity with a title and a URL in its extras. The two URLs
 * are assigned only through setMobilePayUrl and setAlipayUrl, and stay null until then. The pay
 * info load starts only when extras exist, and it runs behind a dialog the user cannot cancel.
 * Helpers built with this instance reach the handler, dialog, buttons and orderGuid through the
 * static accessors.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;

import unnamed.PayInfoLoader;
import unnamed.PayHandler;
import unnamed.LoadingDialogs;

public class ServiceTicketOrderToPayActivity extends Activity implements View.OnClickListener {

	private Button backButton;
	private Button mobilePayButton;
	private Button alipayButton;
	private TextView titleView;
	private TextView busNumberView;
	private TextView startStationView;
	private TextView terminalStationView;
	private TextView dateTimeView;
	private TextView buyNumberView;
	private TextView priceView;
	private TextView unitPriceView;
	private TextView totalPriceView;

	
	private String orderGuid;
	private String busNumber;
	private String startStationName;
	private String terminalStationName;
	private String departDate;
	private String departTime;
	private String buyNumber;
	private String price;
	private String totalPrice;
	
	/**
	 * Null until the static setter is called; a tap before then passes a null url extra.
	 */
	private String mobilePayUrl;
	private String alipayUrl;
	private Dialog loadingDialog;

	
	/**
	 * Can refer to handler even though the field is declared further down, because Java resolves
	 * instance fields regardless of their order in the class.
	 */
	public static Handler getHandler(ServiceTicketOrderToPayActivity instane) {
		return instane.handler;
	}
	
	public static Dialog getLoadingDialog(ServiceTicketOrderToPayActivity instance) {
		return instance.loadingDialog;
	}
	
	public static Button getMobilePayButton(ServiceTicketOrderToPayActivity instance) {
		return instance.mobilePayButton;
	}
	
	public static Button getAlipayButton(ServiceTicketOrderToPayActivity instance) {
		return instance.alipayButton;
	}
	
	
	public static String setAlipayUrl(ServiceTicketOrderToPayActivity instance, String alipayUrl) {
		instance.alipayUrl = alipayUrl;
		return alipayUrl;
	}

	public static String setMobilePayUrl(ServiceTicketOrderToPayActivity instance, String mobilePayUrl) {
		instance.mobilePayUrl = mobilePayUrl;
		return mobilePayUrl;
	}
	
	public static String getOrderGuid(ServiceTicketOrderToPayActivity instance) {
		return instance.orderGuid;
	}
	
	/**
	 * Bound to this instance during field initialization; getHandler returns it.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new PayHandler(this);
	
	private void initViews() {
		this.backButton = (Button) findViewById(R.id.anotherway_button_back);
		this.backButton.setVisibility(View.VISIBLE);
		this.backButton.setOnClickListener(this);
		this.titleView = (TextView) findViewById(R.id.anotherway_textview_topbar);
		this.titleView.setText("订单支付");
	
		this.busNumberView = (TextView) findViewById(R.id.service_detail_order_busnum);
		this.startStationView = (TextView) findViewById(R.id.service_ticket_list_tv_startstation);
		this.terminalStationView = (TextView) findViewById(R.id.service_ticket_list_tv_terminalstation);
		this.dateTimeView = (TextView) findViewById(R.id.service_detail_order_datetime);
		// The purchase count is shown in the view with this id, read as a TextView.
		this.buyNumberView = (TextView) findViewById(R.id.anotherway_edittext_id_card);
		this.priceView = (TextView) findViewById(R.id.service_detail_order_price);
		this.unitPriceView = (TextView) findViewById(R.id.service_detail_unit_price);
		this.totalPriceView = (TextView) findViewById(R.id.service_detail_total_price);
		this.mobilePayButton = (Button) findViewById(R.id.service_detail_order_mobile_pay);
		this.mobilePayButton.setOnClickListener(this);
		this.alipayButton = (Button) findViewById(R.id.service_detail_order_alipay);
		this.alipayButton.setOnClickListener(this);

	}
	
	/**
	 * setCancelable(false) keeps the dialog up until something dismisses it in code, so the pay
	 * buttons stay covered while the info loads.
	 */
	private void loadPayInfo() {
		loadingDialog = LoadingDialogs.create(this);
		loadingDialog.setCancelable(false);
		loadingDialog.show();
		
		new Thread(new PayInfoLoader(this)).start();
	}
	
	/**
	 * The title and the current mobilePayUrl are read at tap time, so a URL set after the screen
	 * opened is used.
	 */
	private void openMobilePay() {
		final Bundle bundle = new Bundle();
		bundle.putString("title", "手机支付");
		bundle.putString("url", mobilePayUrl);
		startActivity(new Intent(this, ServiceSDMWebViewActivity.class).putExtras(bundle));
	}
	
	/**
	 * Works like openMobilePay but uses alipayUrl and its own title.
	 */
	private void openAlipay() {
		final Bundle bundle = new Bundle();
		bundle.putString("title", "支付宝支付");
		bundle.putString("url", alipayUrl);
		startActivity(new Intent(this, ServiceSDMWebViewActivity.class).putExtras(bundle));
	}
	
	/**
	 * The last case has no break, which is harmless because no cases follow it.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.anotherway_button_back:
			this.finish();
			break;
		case R.id.service_detail_order_mobile_pay:
			this.openMobilePay();
			break;
		case R.id.service_detail_order_alipay:
			this.openAlipay();
		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_ticket_order_to_pay);
		this.initViews();
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			bundle.getString("orderId");
			this.orderGuid = bundle.getString("orderGuid");
			this.busNumber = bundle.getString("busNumber");
			this.startStationName = bundle.getString("startStationName");
			this.terminalStationName = bundle.getString("terminalStationName");
			this.departDate = bundle.getString("departDate");
			this.departTime = bundle.getString("departTime");
			// The count and total are read under the lowercase keys "buynumber" and "totalprice",
			// unlike the camelCase keys around them, so the sender must use exactly these keys.
			this.buyNumber = bundle.getString("buynumber");
			this.price = bundle.getString("price");
			this.totalPrice = bundle.getString("totalprice");
			
			busNumberView.setText(busNumber);
			startStationView.setText(startStationName);
			terminalStationView.setText(terminalStationName);
			dateTimeView.setText(departDate + " " + departTime);
			buyNumberView.setText(buyNumber);
			priceView.setText(price);
			// The unit price label is fixed text, independent of the price extra.
			unitPriceView.setText("5元/张");
			totalPriceView.setText(totalPrice);
			// Starts only inside the extras branch; without extras no pay info load begins and
			// both URLs stay null.
			loadPayInfo();
		}
	}


}
