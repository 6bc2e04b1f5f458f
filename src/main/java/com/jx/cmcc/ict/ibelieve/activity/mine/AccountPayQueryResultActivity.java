/*
 * Shows the signed-in user's payment account balances and offers a top-up button. Each onResume
 * runs queryAccountBalance, which builds a request from the stored phone number and token and
 * sends it through HttpsProtocalRequest. On result code "0" it writes five balance fields from the
 * JSON reply into the views, and codes "1" and "2" clear data and return to login. A second path,
 * loadAccountInfoInBackground, does the same query on a worker thread and passes the result to
 * resultHandler as a Message. The top-up button either starts a payment activity with device
 * identifiers gathered into the shared macAddress field, or opens a web page.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cmcc.ueprob.agent.UEProbAgent;

import com.cmcc.ict.woxin.protocol.content.GetPayAccountInfo;
import com.pelvotix.gtf.util.Interface_TopSpeedPay_Class;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpCommunication;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.CounterUtil;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.LoadingDialog;
import com.tencent.android.tpush.XGPushManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 查询账户支付方式显示界面
 * 
 */
public class AccountPayQueryResultActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * This is the what-code that resultHandler recognizes, and loadAccountInfoInBackground tags
	 * its result message with it.
	 */
	private static final int MSG_QUERY_RESULT = 1; 
	
	// 标题
	private TextView titleView;
	
	// 标题返回按钮
	private RelativeLayout backButton;
	
	//账户
	private TextView accountView;
	
	//账户余额
	private TextView currentBalanceView;
	//充值卡余额
	private TextView prepaidBalanceView;
	//电子券余额
	private TextView electronicCouponsView;
	//话费账户余额
	private TextView walletBalanceView;
	//赠送话费余额
	private TextView voucherBalanceView;
	
	// 等待对话框
	private Dialog loadingDialog;

	/**
	 * This view is registered with this activity as its listener, but onClick has no case for its
	 * id, so taps fall through to default.
	 */
	private LinearLayout infoLayout;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_pay_query_result);
		initViews();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		backButton = (RelativeLayout) findViewById(R.id.btn_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		
		Button  hbBtn=(Button)findViewById(R.id.btn_ok);
		hbBtn.setOnClickListener(this);
		
		titleView = (TextView) findViewById(R.id.titleName);
		titleView.setText(StringUtils.getString(R.string.mine_hebao_balance));
		
		accountView = (TextView) findViewById(R.id.tv_account);
		currentBalanceView = (TextView) findViewById(R.id.current_account_balance);
		prepaidBalanceView = (TextView) findViewById(R.id.prepaid_card_balance);
		electronicCouponsView = (TextView) findViewById(R.id.electronic_coupons_balance);
		walletBalanceView = (TextView) findViewById(R.id.wallet_account_balance);
		voucherBalanceView = (TextView) findViewById(R.id.voucher_balance);
		
		infoLayout = (LinearLayout)findViewById(R.id.dzjLayout);
		infoLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent=null;
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_ok:
			// A stored state of "0" selects the in-app payment flow, and any other value opens the
			// top-up web page instead.
			if (new SharePreferenceUtil(AccountPayQueryResultActivity.this).getYwState().equals("0")) {
				HashMap<String, String> setDevice = new HashMap<String, String>();
				setDevice.put("DEVICEID", "");
				// Tries MAC sources in turn while macAddress stays null: Util.getMac, then the
				// Wi-Fi connection info, then the interface address file, then the connection info
				// again. getWifiMacAddress may fill the field later from a background thread, so
				// the next check can still see null.
				macAddress = Util.getMac();
				if (null == macAddress) {
					getWifiMacAddress(AccountPayQueryResultActivity.this);
				}
				// 尝试直接读取网卡的mac
				if(macAddress==null)macAddress = getMacAddress();
				
				if (null == macAddress) {
					WifiManager wific = (WifiManager) getSystemService(Context.WIFI_SERVICE);
					WifiInfo wifiinfo;
					if (wific == null)
						wifiinfo = null;
					else {
						wifiinfo = wific.getConnectionInfo();
					}
					if (wifiinfo != null) {
						macAddress = wifiinfo.getMacAddress();
					}
				}
				// Log.e throws on a null message, so the catch logs a fixed text when no MAC was
				// found.
				try {
					Log.e("MAC==============", macAddress);
				} catch (Exception e) {
					Log.e("MAC==============", "mac is null");
				}
				// The device map holds an empty DEVICEID, the MAC found above (possibly null) and
				// the IMEI.
				setDevice.put("MAC", macAddress);
				setDevice.put("IMEI", Util.getIMEI(AccountPayQueryResultActivity.this));
				// CounterUtil is built from a null first argument, the phone number, the device
				// map and "1". Interface_TopSpeedPay_Class turns it into the Intent that is
				// started.
				CounterUtil top = new CounterUtil(null,
						new SharePreferenceUtil(AccountPayQueryResultActivity.this).getTelephone(),
						setDevice, "1");
				intent = Interface_TopSpeedPay_Class.getTransferActivityIntent(
						AccountPayQueryResultActivity.this, top);
				startActivity(intent);
			}else {
				String url="https://p.10086.cn/charge/ptw/kj_posit_bnk.xhtml";
				Bundle bundle = new Bundle();
				bundle.putString("title", "和包充值");
				bundle.putString("url", url);
				Intent webIntent = new Intent();
				webIntent.setClass(AccountPayQueryResultActivity.this, WebViewActivity.class);
				webIntent.putExtras(bundle);
				startActivity(webIntent);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 处理查询账户余额返回结果.
	 */
	@SuppressLint("HandlerLeak")
	private Handler resultHandler = new Handler() {
		
		// The handler is created as a field of the activity, so it runs on the main thread and can
		// touch the views. Only MSG_QUERY_RESULT is handled.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_QUERY_RESULT:
				// 解析返回结果
				String resultCode = msg.getData().getString("resultCode");
				// Any code other than "0", including the "-1" the worker sets on failure, shows
				// the service error toast.
				if ("0".equals(resultCode)) {
					String content=msg.getData().getString("content");
					try {
						// A missing key or malformed JSON throws and is only printed; fields set
						// before the failure keep their new text, and the rest stay unchanged.
						JSONObject object=new JSONObject(content);
						
						SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(AccountPayQueryResultActivity.this.getApplicationContext());
						String accountValue = sharePreferenceUtil.getTelephone();
						accountView.setText(accountValue);
						// 账户余额
						currentBalanceView.setText(object.getString("current_account_balance"));
						 
						// 充值卡余额
						prepaidBalanceView.setText(object.getString("prepaid_card_balance"));
						// 电子券余额
						electronicCouponsView.setText(object.getString("electronic_coupons_balance"));
						// 话费账户余额
						walletBalanceView.setText(object.getString("wallet_account_balance"));
						// 赠送话费余额
						voucherBalanceView.setText(object.getString("voucher_balance"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else {
					// 提示服务器返回错误信息
					Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.service_error), Toast.LENGTH_SHORT).show();
				}
				
				// The dialog is dismissed on every result. loadingDialog is assigned in
				// loadAccountInfoInBackground before the worker starts, so it exists when the
				// message arrives.
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 查询账户余额.
	 */
	private void queryAccountBalance() {
		// The body is the serialized GetPayAccountInfo (phone and token), passed through
		// Util.getTString and wrapped with the protocol header tagged "3.9.1".
		// HttpsProtocalRequest gets the same tag plus the stored phone and city. Any exception
		// while building or sending is only printed.
		try {
			SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(
					AccountPayQueryResultActivity.this);
			GetPayAccountInfo.Builder getPayAccountInfoBuilder = new GetPayAccountInfo.Builder();
			getPayAccountInfoBuilder.cellphone(sharePreferenceUtil.getTelephone());
			getPayAccountInfoBuilder.accessToken(sharePreferenceUtil.getToken());
			GetPayAccountInfo getPayAccountInfo = getPayAccountInfoBuilder.build();
			String content = Util.getTString(
					AccountPayQueryResultActivity.this,
					new String(getPayAccountInfo.toByteArray()));
			// 设置协议头
			String msg = Util.addProtocolHeader(AccountPayQueryResultActivity.this, "3.9.1",
					content);
			HttpsProtocalRequest request = new HttpsProtocalRequest(
					AccountPayQueryResultActivity.this, msg, "3.9.1",
					new SharePreferenceUtil(
							AccountPayQueryResultActivity.this).getTelephone(),
					new SharePreferenceUtil(
							AccountPayQueryResultActivity.this).getCity());
			// 设置重复发送
			request.setReCommunicate(true);
			request.run();
			request.showDialog(); // 显示加载对话框
			// 设置事物成功或失败的回调函数
			request.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
				@Override
				public void loadComplete(String strRet, String resultCode,
						String resultMsg) {
					// A null result code is ignored, with no view change and no toast.
					if (resultCode != null) {
						// 服务器返回确认码
						String responseContent = resultCode;
						// 服务器返回数据
						String ret = strRet;
						if ("0".equals(responseContent)) {
							try {
								JSONObject object=new JSONObject(ret);
								SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(AccountPayQueryResultActivity.this.getApplicationContext());
								String accountValue = sharePreferenceUtil.getTelephone();
								// A null phone number becomes an empty string before it goes
								// through Util.telephoneSetSecreat. resultHandler, by contrast,
								// shows the number as stored.
								if(accountValue==null){
									accountValue = "";
								}
								accountView.setText(Util.telephoneSetSecreat(accountValue));
								// 账户余额
								currentBalanceView.setText(object.getString("current_account_balance"));
								// 充值卡余额
								prepaidBalanceView.setText(object.getString("prepaid_card_balance"));
								// 电子券余额
								electronicCouponsView.setText(object.getString("electronic_coupons_balance"));
								// 话费账户余额
								walletBalanceView.setText(object.getString("wallet_account_balance"));
								// 赠送话费余额
								voucherBalanceView.setText(object.getString("voucher_balance"));
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else if ("1".equals(responseContent)) {
							new Util(AccountPayQueryResultActivity.this)
									.clearDataAndStartLogin();
						} else if("2".equals(responseContent)) {
							new Util(AccountPayQueryResultActivity.this)
							.clearDataAndStartLogin();
						} else {
							// 提示服务器返回错误信息
							Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.service_error), Toast.LENGTH_SHORT).show();
						}
					}
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * 后台线程加载账户信息.
	 */
	private void loadAccountInfoInBackground() {
		// The dialog is created and shown on the calling thread before the worker starts, and
		// resultHandler dismisses it.
		loadingDialog = LoadingDialog.createLoadingDialog(this);
		loadingDialog.setCancelable(true);
		loadingDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				Bundle mbundle = new Bundle();
				msg.what = MSG_QUERY_RESULT;
				String results = "";
				try {
					SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(getApplicationContext());
					GetPayAccountInfo.Builder getPayAccountInfoBuilder = new GetPayAccountInfo.Builder();
					getPayAccountInfoBuilder.cellphone(sharePreferenceUtil.getTelephone());
					getPayAccountInfoBuilder.accessToken(sharePreferenceUtil.getToken());
					GetPayAccountInfo getPayAccountInfo = getPayAccountInfoBuilder.build();
					String content = Util.getTString(AccountPayQueryResultActivity.this, new String(getPayAccountInfo.toByteArray()));
					// 设置协议头
					String msg_send = Util.addProtocolHeader(AccountPayQueryResultActivity.this, "3.9.1", content);
					// 与服务器通信
					results = new HttpCommunication().communication("", msg_send, 10 * 1000);
					// The reply's "content" object supplies resultCode and is forwarded whole as
					// JSON text. A null reply or any exception, such as a network error or a
					// missing key, becomes resultCode "-1".
					if (results != null) {
						JSONObject jsry = new JSONObject(results);
						JSONObject contents = jsry.getJSONObject("content");
						mbundle.putString("resultCode", contents.getString("resultCode"));
						mbundle.putString("content", contents.toString());
					} else {
						mbundle.putString("resultCode", "-1");
					}
				} catch (Exception e) {
					e.printStackTrace();
					mbundle.putString("resultCode", "-1");
				}
				msg.setData(mbundle);
				resultHandler.sendMessage(msg);
			}
		}).start();
	}
	
	// 手机Mac地址.
	private String macAddress;
	
	/**
	 * 读取手机mac.
	 * 
	 * @param context
	 *            上下文对象.
	 */
	public void getWifiMacAddress(Context context) {
		// Sets macAddress from the current connection info. If that is null and Wi-Fi is off, a
		// background thread turns Wi-Fi on and polls up to 10 times at 500 ms intervals (about 5
		// seconds at most), then turns Wi-Fi off whether or not a MAC appeared. The method returns
		// before that thread ends, and if Wi-Fi is already on, nothing more is tried.
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		if (wifiManager != null) {
			WifiInfo wifiinfo;

			wifiinfo = wifiManager.getConnectionInfo();
			macAddress = wifiinfo.getMacAddress();
			if (macAddress == null) {
				// wifi未开启时取不到macAddress,临时打开wifi读取后再关闭
				if (!wifiManager.isWifiEnabled()) {
					new Thread() {
						@Override
						public void run() {
							wifiManager.setWifiEnabled(true);
							for (int i = 0; i < 10; i++) {
								WifiInfo wifiinfo = wifiManager
										.getConnectionInfo();
								macAddress = wifiinfo.getMacAddress();
								if (macAddress != null) {
									break;
								}
								try {
									Thread.sleep(500);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
							wifiManager.setWifiEnabled(false);
						}
					}.start();
				}
			}

		}
	}

	@SuppressLint("DefaultLocale")
	public String getMacAddress()
	{
		String strMacAddr = null;
		try
		{
            // Upper-cases the address file's text and keeps the first 17 characters, the length of
            // a colon-separated MAC, so "0a:1b:2c:3d:4e:5f\n" becomes "0A:1B:2C:3D:4E:5F". On
            // IOException the method returns null.
            strMacAddr = loadFileAsString("/sys/class/net/eth0/address").toUpperCase().substring(0, 17);

		} catch (IOException e)
		{
			e.printStackTrace();
		}
		return strMacAddr;
	}

    public static String loadFileAsString(String filePath) throws java.io.IOException{
        // Reads the whole file in chunks of up to 1024 characters until read returns -1 at end of
        // file.
        StringBuffer fileData = new StringBuffer(1000);
        BufferedReader reader = new BufferedReader(new FileReader(filePath));
        char[] buf = new char[1024];
        int numRead=0;
        while((numRead=reader.read(buf)) != -1){
            String readData = String.valueOf(buf, 0, numRead);
            fileData.append(readData);
        }
        reader.close();
        return fileData.toString();
    }
	
	@Override
	public void onResume() {
		super.onResume();
		// Reports the start to XGPushManager and UEProbAgent. The agent call is wrapped so that
		// its failure cannot stop the resume.
		XGPushManager.onActivityStarted(this);
		try {
			UEProbAgent.onResume(this); 
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Requests the balances on every resume, so they refresh each time the screen returns to
		// the front.
		queryAccountBalance();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Mirrors onResume by reporting the stop to the same two services.
		XGPushManager.onActivityStoped(this);
		try {
			UEProbAgent.onPause(this); 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
