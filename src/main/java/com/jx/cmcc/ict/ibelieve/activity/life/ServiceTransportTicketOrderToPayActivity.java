/*
 * Shows a bus ticket order summary taken from the launching intent's extras, then asks the server
 * which payment types exist and adds one clickable row for each. Tapping a row sends that type's
 * code and the order id to the server, and the returned pay URL opens in ServiceSDMWebViewActivity
 * under the type's name. A separate path, requestPayUrls, fetches two fixed URLs by order GUID on
 * a worker thread and posts the result to resultHandler, which enables the mobile-pay and Alipay
 * buttons. Both server calls report back through callbacks that toast a generic error on any bad
 * or empty reply.
 */
package com.jx.cmcc.ict.ibelieve.activity.life;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpCommunication;
import com.jx.cmcc.ict.ibelieve.network.KydpHttpThreadRequest;
import com.jx.cmcc.ict.ibelieve.util.DensityUtil;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceTransportTicketOrderToPayActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout backLayout;
	private TextView titleText;

	private TextView busNumberText;// 班次编号
	private TextView startStationText;// 起始站
	private TextView terminalStationText;// 终点站
	private TextView departTimeText;// 乘车时间
	private TextView ticketCountText;// 购票张数
	private TextView priceText;// 票价
	private TextView serviceFeeText;// 手续费
	private TextView totalPriceText;// 总价
	private Button mobilePayButton;
	private Button alipayButton;

	private String busNumber;// 班次编号
	private String startStationName;// 始发站名
	private String terminalStationName;// 终点站名
	private String departDate;
	private String departTime;
	private String buyNumber;
	private String price;
	private String totalPrice;
	private String orderId;
	private String orderGuid;
	/**
	 * Both URL fields stay null until requestPayUrls gets result "0"; until then the two fixed
	 * buttons open the web view with a null url.
	 */
	private String orderUrl;// 网页支付网址
	private String mobileOrderUrl;// 手机支付网址

	private LinearLayout payTypeContainer;

	private Dialog loadingDialog;

	/**
	 * Filled only by a successful queryPayTypes reply; each entry also becomes the tag of its row
	 * so onClick can recover it.
	 */
	private List<PayType> payTypes = new ArrayList<PayType>();

	private static final int MSG_PAY_URL = 0;

	/**
	 * The field initializer runs on the thread that constructs the activity, so handleMessage runs
	 * on the UI thread and may touch views and toasts.
	 */
	@SuppressLint("HandlerLeak")
	private Handler resultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String resultCode = msg.getData().getString("resultCode");
			String resultMsg = msg.getData().getString("resultMsg");
			switch (msg.what) {
			case MSG_PAY_URL:// 获取支付网址的结果
				if ("0".equals(resultCode)) {
					mobilePayButton.setEnabled(true);
					alipayButton.setEnabled(true);
				} else if ("-101".equals(resultCode)) {
					Toast.makeText(ServiceTransportTicketOrderToPayActivity.this.getApplicationContext(),
							StringUtils.getString(R.string.life_tran_commuication_exception), Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(ServiceTransportTicketOrderToPayActivity.this.getApplicationContext(), resultMsg,
							Toast.LENGTH_LONG).show();
				}
				break;
			default:
				break;
			}

			// Runs for every message, so loadingDialog must already have been created by
			// requestPayUrls before any message arrives.
			loadingDialog.dismiss();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transport_ticket_order_detail);
		initViews();

		// Without extras nothing is filled in and no payment types are queried, leaving the screen
		// empty.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			orderId = bundle.getString("orderId");
			this.orderGuid = bundle.getString("orderGuid");
			this.busNumber = bundle.getString("busNumber");
			this.startStationName = bundle.getString("startStationName");
			this.terminalStationName = bundle.getString("terminalStationName");
			this.departDate = bundle.getString("departDate");
			this.departTime = bundle.getString("departTime");
			// The keys "buynumber" and "totalprice" are lowercase, unlike the other keys; the
			// sender must use exactly these spellings.
			this.buyNumber = bundle.getString("buynumber");
			this.price = bundle.getString("price");
			this.totalPrice = bundle.getString("totalprice");

			this.busNumberText.setText(this.busNumber);
			this.startStationText.setText(this.startStationName);
			this.terminalStationText.setText(this.terminalStationName);
			// Plain concatenation, so a missing departTime shows as, for example, "D null" rather
			// than failing.
			this.departTimeText.setText(this.departDate + " " + this.departTime);
			this.ticketCountText.setText(this.buyNumber);
			this.priceText.setText(this.price);
			// The service fee always comes from a fixed string resource, not from the order
			// extras.
			this.serviceFeeText.setText(StringUtils.getString(R.string.life_tran_service_fee_value));
			this.totalPriceText.setText(this.totalPrice);

			// Called after every text view is filled, because the reply handler appends rows to
			// payTypeContainer.
			queryPayTypes();
		}
	}

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.btn_back);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.titleName);
		titleText.setText(StringUtils.getString(R.string.life_tran_payment_of_order));

		busNumberText = (TextView) findViewById(R.id.tv_id);
		startStationText = (TextView) findViewById(R.id.tv_start);
		terminalStationText = (TextView) findViewById(R.id.tv_destination);
		departTimeText = (TextView) findViewById(R.id.tv_time);
		ticketCountText = (TextView) findViewById(R.id.tv_sum);
		priceText = (TextView) findViewById(R.id.tv_price);
		serviceFeeText = (TextView) findViewById(R.id.tv_poundage);
		totalPriceText = (TextView) findViewById(R.id.tv_total_price);
		mobilePayButton = (Button) findViewById(R.id.btn_sjzf);
		mobilePayButton.setOnClickListener(this);
		alipayButton = (Button) findViewById(R.id.btn_zfb);
		alipayButton.setOnClickListener(this);
		payTypeContainer = (LinearLayout) findViewById(R.id.pay_type_container);
	}

	/**
	 * Inflates one item layout per payment type with a null parent, so the layout params given to
	 * addView decide its size.
	 */
	private void addPayTypeViews() {
		@SuppressWarnings("unused")
		DensityUtil densityUtil = new DensityUtil(this);

		for (int i = 0; i < payTypes.size(); i++) {
			LinearLayout ll;
			ll = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_kydp_pay_type, null);

			TextView tv = (TextView) ll.findViewById(R.id.tv_pay_type);
			tv.setText(payTypes.get(i).name);
			// Every row shares the id tv_pay_type, so the tag is the only way onClick tells the
			// rows apart.
			tv.setTag(payTypes.get(i));
			tv.setOnClickListener(this);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			// Margins and height are in density units; with a scale of 2.0 this gives 10px top and
			// bottom, 40px on the sides and a 70px height.
			params.topMargin = (int) (DensityUtil.getScale() * 5);
			params.leftMargin = (int) (DensityUtil.getScale() * 20);
			params.rightMargin = (int) (DensityUtil.getScale() * 20);
			params.bottomMargin = (int) (DensityUtil.getScale() * 5);
			// Overrides the MATCH_PARENT height set in the constructor above.
			params.height = (int) (35 * DensityUtil.getScale());

			payTypeContainer.addView(ll, params);
		}
	}

	/**
	 * 查询所有可用的支付方式
	 */
	private void queryPayTypes() {
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			// The request is a map of msgType plus a nested content map; type "wap" is sent as a
			// fixed value.
			params.put("msgType", "queryallpaytypes");

			Map<String, Object> content = new HashMap<String, Object>();
			content.put("type", "wap");
			params.put("content", content);

			KydpHttpThreadRequest httpsThreadRequest = new KydpHttpThreadRequest(this, params);
			httpsThreadRequest.showDialog();
			httpsThreadRequest.runOne();

			httpsThreadRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

				@Override
				public void loadComplete(String strRet, String resultCode, String resultMsg) {
					try {
						if (!"".equals(strRet)) {
							try {
								JSONObject json = new JSONObject(strRet);
								// The value is discarded, but a reply without "resultMsg" throws
								// here and falls into the error toast.
								json.getString("resultMsg");
								// Success is judged by the resultCode the listener receives, not
								// by a field read from strRet.
								if (resultCode.equals("0")) {
									JSONArray ja = json.getJSONArray("resultList");
									// Each element needs paytype, paytypename and type; if one is
									// missing, the elements parsed before it stay in payTypes but
									// no rows are added.
									for (int i = 0; i < ja.length(); ++i) {
										PayType pt = new PayType();
										pt.code = ja.getJSONObject(i).getString("paytype");
										pt.name = ja.getJSONObject(i).getString("paytypename");
										pt.type = ja.getJSONObject(i).getString("type");
										payTypes.add(pt);
									}
									// Rows are added only after the whole list parsed.
									addPayTypeViews();
								} else {
									Toast.makeText(ServiceTransportTicketOrderToPayActivity.this.getApplicationContext(),
											StringUtils.getString(R.string.toast_text_error), Toast.LENGTH_LONG)
											.show();
								}
							} catch (Exception e) {
								Toast.makeText(ServiceTransportTicketOrderToPayActivity.this.getApplicationContext(),
										StringUtils.getString(R.string.toast_text_error), Toast.LENGTH_LONG).show();
							}
						} else {
							Toast.makeText(ServiceTransportTicketOrderToPayActivity.this.getApplicationContext(),
									StringUtils.getString(R.string.toast_text_error), Toast.LENGTH_LONG).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void requestPayUrl(final PayType pt) {
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("msgType", "querypayurl");

			Map<String, Object> content = new HashMap<String, Object>();
			// userid is the telephone stored in shared preferences; orderid comes from the intent
			// extras and paytype from the tapped row.
			content.put("userid", new SharePreferenceUtil(this).getTelephone());
			content.put("source", "woxin");
			content.put("orderid", this.orderId);
			content.put("paytype", pt.code);
			params.put("content", content);

			KydpHttpThreadRequest httpsThreadRequest = new KydpHttpThreadRequest(this, params);
			httpsThreadRequest.showDialog();
			httpsThreadRequest.runOne();

			httpsThreadRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

				@Override
				public void loadComplete(String strRet, String resultCode, String resultMsg) {
					if (!"".equals(strRet)) {
						try {
							JSONObject json = new JSONObject(strRet);
							json.getString("resultMsg");
							if (resultCode.equals("0")) {
								// A success reply without "payurl" throws and ends in the error
								// toast instead of opening a page.
								String payUrl = json.getString("payurl");
								openPayWebView(pt, payUrl);
							} else {
								Toast.makeText(ServiceTransportTicketOrderToPayActivity.this.getApplicationContext(),
										StringUtils.getString(R.string.toast_text_error), Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {
							Toast.makeText(ServiceTransportTicketOrderToPayActivity.this.getApplicationContext(),
									StringUtils.getString(R.string.toast_text_error), Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(ServiceTransportTicketOrderToPayActivity.this.getApplicationContext(),
								StringUtils.getString(R.string.toast_text_error), Toast.LENGTH_LONG).show();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据orderGuid查询订单支付的网址
	 */
	private void requestPayUrls() {
		// Non-cancelable, so the dialog stays until resultHandler dismisses it after the worker
		// thread replies.
		loadingDialog = LoadingDialog.createLoadingDialog(this);
		loadingDialog.setCancelable(false);
		loadingDialog.show();
		new Thread(new Runnable() {
			public void run() {
				Message msg = new Message();
				Bundle bl = new Bundle();
				// Only the result code is checked against "0"; msg is passed through for the
				// handler's toast.
				msg.what = MSG_PAY_URL;

				try {
					SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(getApplicationContext());
					// The query carries the order GUID, a fixed channel "p" and the stored
					// telephone.
					String paras = "orderGUID=" + orderGuid + "&channel=p&phone="
							+ sharePreferenceUtil.getTelephone();
					// Runs on this worker thread, off the UI thread; 30000 is passed as the third
					// argument.
					String strRet = HttpCommunication.ivhs_httpCommunication("ajax_getPayUrl.action", paras,
							30000);
					JSONObject json = new JSONObject(strRet);
					String resultCode = json.getString("result");
					String resultMsg = json.getString("msg");
					// The URLs are stored only on success, before the message is sent, so the
					// handler sees them set when it enables the buttons.
					if (resultCode.equals("0")) {
						orderUrl = json.getString("orderUrl");
						mobileOrderUrl = json.getString("mobileOrderUrl");
					}
					bl.putString("resultCode", resultCode);
					bl.putString("resultMsg", resultMsg);
				} catch (Exception e) {
					e.printStackTrace();
					// No resultMsg is put on failure; the handler shows its own
					// communication-error text for this code.
					bl.putString("resultCode", "-101");
				}
				msg.setData(bl);
				resultHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 转到手机支付页面
	 */
	private void openMobilePay() {
		Bundle bl = new Bundle();
		bl.putString("title", StringUtils.getString(R.string.life_tran_mobile_pay));
		// Uses the URL stored by requestPayUrls, which is null if that call never succeeded.
		bl.putString("url", mobileOrderUrl);
		startActivity(new Intent(this, ServiceSDMWebViewActivity.class).putExtras(bl));
	}

	/**
	 * 转到支付宝代理页面
	 */
	private void openAlipay() {
		Bundle bl = new Bundle();
		bl.putString("title", StringUtils.getString(R.string.life_tran_alipay));
		// Same flow as openMobilePay, but with orderUrl and the Alipay title.
		bl.putString("url", orderUrl);
		startActivity(new Intent(this, ServiceSDMWebViewActivity.class).putExtras(bl));
	}

	/**
	 * 转到所选支付方式的页面
	 */
	private void openPayWebView(PayType pt, String url) {
		Bundle bl = new Bundle();
		// The page title is the pay type's display name from the server, and the url is whatever
		// the querypayurl reply gave.
		bl.putString("title", pt.name);
		bl.putString("url", url);
		startActivity(new Intent(this, ServiceSDMWebViewActivity.class).putExtras(bl));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.btn_sjzf:
			openMobilePay();
			break;
		case R.id.btn_zfb:
			openAlipay();
			break;
		// This one case handles every inflated payment row, since they all share this id.
		case R.id.tv_pay_type:
			// Holds the PayType stored by addPayTypeViews.
			PayType pt = (PayType) v.getTag();
			requestPayUrl(pt);
			break;
		default:
			break;
		}
	}

	/**
	 * code is sent as paytype when asking for a pay URL, and name is the row label and page title;
	 * all three fields come from one resultList element.
	 */
	class PayType {
		public String code;
		public String name;
		public String type;
	}
}
