/*
 * Order form for one bus trip. onCreate fills the route, time and price from intent extras,
 * prefills the name and phone from AppInfoProvider, and then loadOrderInfo runs OrderInfoLoader on
 * a background thread behind a loading dialog. Pressing submit calls submitOrderCheck, which
 * requires a non-blank contact phone and then starts OrderSubmitRunnable with that phone. The
 * static get and set methods let helper classes built with this instance read the trip fields and
 * store order results such as orderId, orderGuid, payload and payToken here. sendOrder can only be
 * started through triggerSendOrder. It builds a signed request and runs a LocationClient against
 * the resulting URL.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;

import unnamed.AppInfoProvider;
import unnamed.LocationClient;
import unnamed.IdCardTextWatcher;
import unnamed.IdCardFocusListener;
import unnamed.OrderInfoLoader;
import unnamed.OrderSubmitRunnable;
import unnamed.OrderHandler;
import unnamed.UrlSigner;
import unnamed.LoadingDialogs;
import unnamed.SignedRequest;
import unnamed.SignedRequestBuilder;

public class ServiceTicketOrderActivity extends Activity implements
		View.OnClickListener {

	private TextView titleView;
	private Button backButton;
	private TextView busNumberView;// 线路名称
	private TextView startStationView; // 起点站
	private TextView terminalStationView; // 终点站站
	private TextView dateTimeView; // 日期时间
	private TextView remarkView; // 备注信息
	private TextView priceView; // 票价信息
	private TextView ticketCountView; // 车票数量
	private EditText idCardEdit;// 身份证号
	private EditText nameEdit;// 购票人姓名
	private EditText phoneEdit;// 取票人电话
	private ScrollView scrollView;

	private String busNumber;
	private String startStationId;//始发站ID
	private String terminalStationId;//终点站ID
	private String startStationName;// 起点站名称
	private String terminalStationName;// 终点站名称
	/**
	 * departDate and departTime are always joined with a single space, both for the date-time
	 * label and for the signed request.
	 */
	private String departDate;
	private String departTime;
	private String seatType;
	private String price;
	private Dialog loadingDialog;

	/**
	 * Created during field initialization and bound to this instance; helpers reach it through
	 * getHandler.
	 */
	private Handler handler = new OrderHandler(this);
	
	private String orderGuid;
	private String passengerId;
	private String buyNumber;
	private String totalPrice;
	/**
	 * Built up in pieces through setPayload and appendPayload. Call setPayload first, because
	 * appending onto the initial null produces text that begins with "null".
	 */
	private String payload;
	private String orderId;
	
	private String passengerName; //乘车人姓名
	private String passengerPhone; //联系电话
	private String idNumber; //身份证号
	private String payToken;

	public static String getDepartDate(ServiceTicketOrderActivity instance) {
		return instance.departDate;
	}

	public static String getDepartTime(ServiceTicketOrderActivity instance) {
		return instance.departTime;
	}
	
	public static String getPrice(ServiceTicketOrderActivity instance) {
		return instance.price;
	}
	
	public static String getBuyNumber(ServiceTicketOrderActivity instance) {
		return instance.buyNumber;
	}
	
	public static String getTerminalStationId(ServiceTicketOrderActivity instance) {
		return instance.terminalStationId;
	}
	
	public static String getStartStationId(ServiceTicketOrderActivity instance) {
		return instance.startStationId;
	}

	public static String getBusNumber(ServiceTicketOrderActivity instance) {
		return instance.busNumber;
	}

	public static String getStartStationName(ServiceTicketOrderActivity instance) {
		return instance.startStationName;
	}

	public static String getTerminalStationName(ServiceTicketOrderActivity instance) {
		return instance.terminalStationName;
	}

	public static Handler getHandler(ServiceTicketOrderActivity instance) {
		return instance.handler;
	}

	public static Dialog getLoadingDialog(ServiceTicketOrderActivity instance) {
		return instance.loadingDialog;
	}

	/**
	 * Besides binding views, this attaches the ID card watcher and focus listener, both
	 * constructed with this activity, and sets click handling only for back and submit.
	 */
	private void initViews() {
		backButton = (Button) findViewById(R.id.anotherway_button_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		this.titleView = (TextView) findViewById(R.id.anotherway_textview_topbar);
		this.titleView.setText("填写订单");
		this.startStationView = (TextView) findViewById(R.id.service_ticket_list_tv_startstation);
		this.terminalStationView = (TextView) findViewById(R.id.service_ticket_list_tv_terminalstation);
		this.dateTimeView = (TextView) findViewById(R.id.service_detail_order_datetime);
		this.remarkView = (TextView) findViewById(R.id.service_detail_ticket_desc);
		this.busNumberView = (TextView) findViewById(R.id.service_detail_order_busnum);
		this.priceView = (TextView) findViewById(R.id.service_detail_order_price);
		this.ticketCountView = (TextView) findViewById(R.id.service_detail_ticket_count);
		this.idCardEdit = (EditText) findViewById(R.id.anotherway_edittext_id_card);
		// The text watcher is added before any text is set, so it also sees later programmatic
		// changes to this field.
		this.idCardEdit.addTextChangedListener(new IdCardTextWatcher(this));
		this.idCardEdit.setOnFocusChangeListener(new IdCardFocusListener(this));
		this.nameEdit = (EditText) findViewById(R.id.anotherway_information_name_edit_text);
		this.phoneEdit = (EditText) findViewById(R.id.service_detail_order_phone);
		this.scrollView = (ScrollView) findViewById(R.id.order_scrollView_bottom);
		this.findViewById(R.id.service_detail_order_submit).setOnClickListener(this);

	}

	/**
	 * Called at the end of onCreate whether or not extras were present. The dialog is cancelable,
	 * so the user can dismiss it while the thread keeps running.
	 */
	private void loadOrderInfo() {
		loadingDialog = LoadingDialogs.create(this);
		loadingDialog.setCancelable(true);
		loadingDialog.show();
		new Thread(new OrderInfoLoader(this)).start();

	}
	
	/**
	 * Each AppInfoProvider is created from the application context, so the providers do not hold
	 * this activity. The request carries the phone number, user ID, both station names, and the
	 * date and time joined by a space.
	 */
	private void sendOrder() {
		try {
			final SignedRequestBuilder signedRequestBuilder = SignedRequest.newBuilder();
			//签名数据加入手机信息
			signedRequestBuilder.setPhoneNumber(new AppInfoProvider(this.getApplicationContext()).getPhoneNumber());
			signedRequestBuilder.setUserId(new AppInfoProvider(this.getApplicationContext()).getUserId());

			//加入实际参数
			signedRequestBuilder.setStartStationName(startStationName);
			signedRequestBuilder.setTerminalStationName(terminalStationName);
			String datatime = departDate + " " + departTime;
			signedRequestBuilder.setDepartDateTime(datatime);
			SignedRequest signedRequest = signedRequestBuilder.build();
			
			// The request bytes are turned into a String with the platform default charset, signed
			// by UrlSigner.sign, and placed into a URL by buildUrl along with the fixed code given
			// here.
			String urlCloud = UrlSigner.buildUrl(this, "3.11.1", UrlSigner.sign(this, new String(signedRequest.toByteArray())));

			LocationClient locationClient = new LocationClient(this, urlCloud);
			locationClient.execute();
		} catch (Exception ex) {
			// Any failure while building, signing or starting the request is only printed; the
			// user sees nothing.
			ex.printStackTrace();
		}
	}

	/**
	 * The emptiness check uses the trimmed text, so "   " counts as empty and only shows a toast.
	 * The untrimmed text is what gets passed on, so " 123 " is sent with its spaces.
	 */
	private void submitOrderCheck() {

		final String contactPhone = this.phoneEdit.getText().toString();
		if (contactPhone.trim().equals("")) {
			Toast.makeText(getApplicationContext(), "请输入取票人电话！", Toast.LENGTH_SHORT).show();
		} else {
			loadingDialog = LoadingDialogs.create(this);
			loadingDialog.setCancelable(true);
			loadingDialog.show();
			new Thread(new OrderSubmitRunnable(this, contactPhone)).start();
		}
	}

	/**
	 * Only back and submit are routed here; clicks from any other view fall through.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.anotherway_button_back:
			this.finish();
			break;
		case R.id.service_detail_order_submit:
			submitOrderCheck();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_ticket_order);
		this.initViews();
		Bundle bundle = getIntent().getExtras();
		// When there are no extras, the trip fields stay null and the views keep their layout
		// text, but the order info load below still starts.
		if (bundle != null) {
			busNumber = bundle.getString("busNumber");
			departDate = bundle.getString("departDate");
			departTime = bundle.getString("departTime");
			price = bundle.getString("price");
			startStationName = bundle.getString("startStationName");
			terminalStationName = bundle.getString("terminalStationName");
			startStationId = bundle.getString("startStationId");
			terminalStationId = bundle.getString("terminalStationId");
			busNumberView.setText(busNumber);
			startStationView.setText(startStationName);
			terminalStationView.setText(terminalStationName);
			dateTimeView.setText(departDate + " " + departTime);
			priceView.setText(price);
			
			// The name and phone are prefilled after the trip views are set, and they replace
			// whatever the layout held.
			AppInfoProvider appInfoProvider = new AppInfoProvider(this.getApplicationContext());
			nameEdit.setText(appInfoProvider.getUserName());
			phoneEdit.setText(appInfoProvider.getPhoneNumber());
			
		}
		//申请订单
		loadOrderInfo();
	}


	public static String getSeatType(ServiceTicketOrderActivity instance) {
		return instance.seatType;
	}

	/**
	 * Every setter of this form returns the value it stored, so a caller can assign and use the
	 * value in one expression.
	 */
	public static String setSeatType(ServiceTicketOrderActivity instance, String seatType) {
		instance.seatType = seatType;
		return seatType;
	}

	public static String getPayload(ServiceTicketOrderActivity instance) {
		return instance.payload;
	}

	public static String setPayload(ServiceTicketOrderActivity instance, String payload) {
		instance.payload = payload;
		return payload;
	}

	/**
	 * Concatenation turns part into text with String.valueOf semantics and returns the combined
	 * payload.
	 */
	public static String appendPayload(ServiceTicketOrderActivity instance, Object part) {
		return instance.payload = instance.payload + part;
	}

	public static String getOrderId(ServiceTicketOrderActivity instance) {
		return instance.orderId;
	}

	public static String setOrderId(ServiceTicketOrderActivity instance, String orderId) {
		instance.orderId = orderId;
		return orderId;
	}
	
	public static String getOrderGuid(ServiceTicketOrderActivity instance) {
		return instance.orderGuid;
	}
	
	public static String setOrderGuid(ServiceTicketOrderActivity instance, String orderGuid) {
		instance.orderGuid = orderGuid;
		return orderGuid;
	}

	public static String getPassengerId(ServiceTicketOrderActivity instance) {
		return instance.passengerId;
	}

	public static String setPassengerId(ServiceTicketOrderActivity instance, String passengerId) {
		instance.passengerId = passengerId;
		return passengerId;
	}
	
	public static String setBuyNumber(ServiceTicketOrderActivity instance, String buyNumber) {
		instance.buyNumber = buyNumber;
		return buyNumber;
	}
	
	public static String getTotalPrice(ServiceTicketOrderActivity instance) {
		return instance.totalPrice;
	}
	
	public static String setTotalPrice(ServiceTicketOrderActivity instance, String totalPrice) {
		instance.totalPrice = totalPrice;
		return totalPrice;
	}
	
	
	public static String getPassengerName(ServiceTicketOrderActivity instance) {
		return instance.passengerName;
	}
	
	public static String setPassengerName(ServiceTicketOrderActivity instance, String passengerName) {
		instance.passengerName = passengerName;
		return passengerName;
	}

	public static String getPassengerPhone(ServiceTicketOrderActivity instance) {
		return instance.passengerPhone;
	}
	
	public static String setPassengerPhone(ServiceTicketOrderActivity instance, String passengerPhone) {
		instance.passengerPhone = passengerPhone;
		return passengerPhone;
	}
	
	public static String getIdNumber(ServiceTicketOrderActivity instance) {
		return instance.idNumber;
	}
	
	public static String setIdNumber(ServiceTicketOrderActivity instance, String idNumber) {
		instance.idNumber = idNumber;
		return idNumber;
	}
	
	public static String getPayToken(ServiceTicketOrderActivity instance) {
		return instance.payToken;
	}
	
	public static String setPayToken(ServiceTicketOrderActivity instance, String payToken) {
		instance.payToken = payToken;
		return payToken;
	}
	
	public static TextView getTicketCountView(ServiceTicketOrderActivity instance) {
		return instance.ticketCountView;
	}
	
	public static EditText getIdCardEdit(ServiceTicketOrderActivity instance) {
		return instance.idCardEdit;
	}
	
	/**
	 * Lets helper classes start the private sendOrder on the thread they call from.
	 */
	public static void triggerSendOrder(ServiceTicketOrderActivity instance) {
		instance.sendOrder();
	}
	
	public static ScrollView getScrollView(ServiceTicketOrderActivity instance) {
		return instance.scrollView;
	}
	
	public static TextView getRemarkView(ServiceTicketOrderActivity instance) {
		return instance.remarkView;
	}
	
	public static TextView getPriceView(ServiceTicketOrderActivity instance) {
		return instance.priceView;
	}
	
	public static EditText getNameEdit(ServiceTicketOrderActivity instance) {
		return instance.nameEdit;
	}

}
