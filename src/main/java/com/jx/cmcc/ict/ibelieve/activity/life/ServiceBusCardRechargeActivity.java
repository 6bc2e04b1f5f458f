/*
 * Reads a transit card over NFC, shows its balance and number, and hands off to the recharge and
 * make-up screens. onCreate wires the views, checks NFC support and, when launched with a tag,
 * sends that intent through onNewIntent, which reads balance and card code via NfcUtils and then
 * starts a server balance query on BalanceQueryThread. The record, recharge and make-up buttons
 * all require NFC support; recharge validates the amount and opens
 * ServiceBusCardDoRechargeActivity, and make-up opens ServiceBusCardRechargeAgainActivity.
 * onActivityResult reacts to result codes 2, 3 and 4. Foreground dispatch is turned on in onResume
 * and off in onPause, and static fields with static accessors let helper threads share the
 * connection and records.
 */
package com.jx.cmcc.ict.ibelieve.activity.life;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinofen.b2c.api.core.IPOSUtils;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.ui.MainTabActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import unnamed.CancelClickListener;
import unnamed.BalanceQueryThread;
import unnamed.MessageShowTask;
import unnamed.PhoneNumberProvider;
import unnamed.ActivityStackUtils;
import unnamed.NfcUtils;
import unnamed.RechargeRecord;

public class ServiceBusCardRechargeActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	
	// 充值url
	public static String baseUrl = "http://recharge.example:18080/recharge";
	public static String rechargeUrl = baseUrl + "/RechargeServlet";
	
	/**
	 * Static so helper threads can share it through getConnection and setConnection.
	 */
	private static HttpURLConnection connection = null;
	
	/**
	 * Replaced with an empty list on every onCreate and handed out as a raw List by
	 * getRechargeRecords.
	 */
	private static List<RechargeRecord> rechargeRecords;
	
	private RelativeLayout mBackLayout;
	private TextView mTitleText;
	
	/**
	 * nfcSupport gates every card button; isReadBalance turns true once a tag read or make-up
	 * result has shown a balance, and is passed to the recharge screen.
	 */
	private boolean nfcSupport;
	private boolean isReadBalance;
	/**
	 * Defaults to 50 to match the 50 radio button; the radio listener and the custom input
	 * overwrite it.
	 */
	protected String amount = "50";
	
	protected TextView balanceText;
	
	protected Button rechargeButton;
	protected Button rechargeAgainButton;
	
	protected RadioGroup amountGroup;
	protected RadioButton amount50Radio;
	protected RadioButton amount100Radio;
	protected RadioButton customAmountRadio;
	
	protected EditText amountInput;
	protected LinearLayout customAmountLayout;
	protected Button recordButton;
	protected TextView tipText;

	protected LinearLayout cardInfoLayout;
	protected TextView cardCodeText;
	
	private IPOSUtils posUtils;
	
	private Intent intent;
	
	private Dialog alertDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_bus_card_recharge);
		
		mTitleText = (TextView) findViewById(R.id.title);
		mTitleText.setText("一卡通查充");
		
		mBackLayout = (RelativeLayout) findViewById(R.id.text_front);
		mBackLayout.setOnClickListener(this);
		mBackLayout.setVisibility(View.VISIBLE);
		
		// 支付设备管理实例
		posUtils = new IPOSUtils(ServiceBusCardRechargeActivity.this.getApplicationContext());
		rechargeRecords = new ArrayList<RechargeRecord>();
		alertDialog = createAlertDialog();
		
		// 充值记录
		recordButton = (Button) findViewById(R.id.recharge_record_button);
		recordButton.setOnClickListener(this);
		
		// 卡余额
		balanceText = (TextView) findViewById(R.id.balance_text);
		
		// 充值
		rechargeButton = (Button) findViewById(R.id.recharge_button);
		rechargeButton.setOnClickListener(this);
		
		// 补充充值
		rechargeAgainButton = (Button) findViewById(R.id.recharge_again_button);
		rechargeAgainButton.setOnClickListener(this);
		
		// 输入金额
		amountInput = (EditText) findViewById(R.id.amount_input);
		// 提示信息
		tipText = (TextView) findViewById(R.id.tip);
		// 定制充值金额布局
		customAmountLayout = (LinearLayout) findViewById(R.id.custom_amount_layout);
		// 充值金额选择组
		amountGroup = (RadioGroup) findViewById(R.id.radio_group);
		amountGroup.setOnCheckedChangeListener(this);
		// 充值金额
		amount50Radio = (RadioButton) findViewById(R.id.amount_50_radio);
		amount100Radio = (RadioButton) findViewById(R.id.amount_100_radio);
		customAmountRadio = (RadioButton) findViewById(R.id.custom_amount_radio);
		
		// 卡信息布局
		cardInfoLayout = (LinearLayout) findViewById(R.id.card_info_layout);
		// 卡号
		cardCodeText = (TextView) findViewById(R.id.card_code_text);
		
		// 提示
		setTipText("温馨提示\n1.请打开手机的NFC功能，并将卡片紧贴手机背面，以便查询、充值；\n2.如充值未到帐，可点击“未到帐补充”，详询12580");
		
		// Any exception from the support check counts as no NFC, which disables all three card
		// buttons.
		try {
			// 判断设备是否支持NFC功能
			nfcSupport = NfcUtils.isNfcSupported(ServiceBusCardRechargeActivity.this);
		} catch (Exception e) {
			// 不支持NFC功能
			nfcSupport = false;
		}
		
		try {
			Bundle extras = ServiceBusCardRechargeActivity.this.getIntent().getExtras();
			
			intent = ServiceBusCardRechargeActivity.this.getIntent();
			
			// When launched by a tag, the intent is stored and sent through onNewIntent so the
			// first read follows the same path as later taps; any exception here, including a
			// missing tag, is only printed.
			if (extras != null) {
				Tag tag = (Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
				
				if (tag.getTechList() != null && tag.getTechList().length > 0) {
					NfcUtils.nfcIntent = intent;
					
					ServiceBusCardRechargeActivity.this.onNewIntent(intent);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		try {
			// Foreground dispatch routes tag intents to this activity while it is in front; errors
			// here are ignored, and onPause must undo it.
			if (nfcSupport) {
				// 判断NFC是否打开
				NfcUtils.checkNfcEnabled(ServiceBusCardRechargeActivity.this);
				
				// 若支持NFC则获取实例，并用该app剥夺系统的NFC Dispatch功能
				NfcUtils.enableForegroundDispatch(ServiceBusCardRechargeActivity.this);
			}
		} catch (Exception e) {}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		try {
			// 恢复系统的NFC Dispatch功能
			NfcUtils.disableForegroundDispatch(ServiceBusCardRechargeActivity.this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Clearing the shared NFC intent means a later instance receiving result code 3 finds
		// nothing to replay.
		posUtils.onDestroy();
		
		// 消除掉NFC Intent数据
		try {
			NfcUtils.nfcIntent = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public Dialog createAlertDialog() {
		AlertDialog.Builder alertDialogBuilder;
		
		// The themed Builder constructor exists only from API level 11, so older devices get the
		// default theme.
		if (Build.VERSION.SDK_INT >= 11) {
			alertDialogBuilder = new AlertDialog.Builder(ServiceBusCardRechargeActivity.this, AlertDialog.THEME_HOLO_LIGHT);
		} else {
			alertDialogBuilder = new AlertDialog.Builder(ServiceBusCardRechargeActivity.this);
		}
		
		alertDialogBuilder.setTitle("提示");
		alertDialogBuilder.setMessage("请将卡片紧贴在手机背面勿移动，以确保充值成功");
		alertDialogBuilder.setNegativeButton("取消", new CancelClickListener(ServiceBusCardRechargeActivity.this));
		
		return alertDialogBuilder.create();
	}
	
	// 查询余额
	public void queryBalance() {
		// Relies on the card id NfcUtils stored during the read, so it is called only after a
		// successful read in onNewIntent.
		String queryUrl = baseUrl + "/api?optype=04&mobile=" + new PhoneNumberProvider(ServiceBusCardRechargeActivity.this).getPhoneNumber() + "&cardid=" + NfcUtils.cardInfo.getCardId();
		
		startBalanceQuery(queryUrl);
	}
	
	public void startBalanceQuery(String queryUrl) {
		new BalanceQueryThread(ServiceBusCardRechargeActivity.this, queryUrl).start();
	}
	
	// 刷新UI线程
	private void showOnUiThread(String message) {
		runOnUiThread(new MessageShowTask(ServiceBusCardRechargeActivity.this, message));
	}
	
	// 获取网络数据
	private static String readStream(InputStream in) {
		// The \A delimiter makes next() return the whole stream, or an empty string when the
		// stream is empty.
		Scanner s = new java.util.Scanner(in).useDelimiter("\\A");
		
        return s.hasNext() ? s.next() : "";
	}

	public static String readResponse(InputStream inputStream) {
		return readStream(inputStream);
	}

	public static void showOnUiThread(ServiceBusCardRechargeActivity activity, String message) {
		activity.showOnUiThread(message);
	}

	public static HttpURLConnection getConnection() {
		return connection;
	}

	public static HttpURLConnection setConnection(HttpURLConnection connection) {
		ServiceBusCardRechargeActivity.connection = connection;
		return connection;
	}

	public static List getRechargeRecords() {
		return rechargeRecords;
	}
	
	protected void setTipText(String tip) {
		this.tipText.setText(tip);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.text_front:
				// Returns to the main tab screen, starting it first when it is not already in the
				// activity stack.
				if (!ActivityStackUtils.isActivityRunning(ServiceBusCardRechargeActivity.this, MainTabActivity.class)) {
					startActivity(new Intent(ServiceBusCardRechargeActivity.this, MainTabActivity.class));
				}
				
				finish();
				break;
				
			case R.id.recharge_record_button:
				if (!nfcSupport) {
					Toast.makeText(ServiceBusCardRechargeActivity.this, "抱歉，您的手机不支持NFC", Toast.LENGTH_SHORT).show();
				} else {
					startActivity(new Intent(ServiceBusCardRechargeActivity.this, ServiceBusCardRecordActivity.class));
				}
				
				break;
				
			case R.id.recharge_button:
				if (!nfcSupport) {
					Toast.makeText(ServiceBusCardRechargeActivity.this, "抱歉，您的手机不支持NFC", Toast.LENGTH_SHORT).show();
				} else {
					// 自定义充值金额
					if (customAmountLayout.getVisibility() == View.VISIBLE) {
						amount = amountInput.getText().toString();
						if (amount.trim().equals("")) {
							Toast.makeText(ServiceBusCardRechargeActivity.this, "请输入充值金额", Toast.LENGTH_SHORT).show();
							
							break;
						}
						
						try {
							if (Integer.valueOf(amount.trim()) < 5) {
								Toast.makeText(ServiceBusCardRechargeActivity.this, "单次充值金额不能低于5元", Toast.LENGTH_SHORT).show();
								
								break;
							}
						} catch (NumberFormatException e) {
							Toast.makeText(ServiceBusCardRechargeActivity.this, "请输入正确的充值金额", Toast.LENGTH_SHORT).show();
							
							break;
						}
					}
					
					// The recharge screen gets the amount as money and the read flag as
					// is_read_balance, under request code 1.
					Bundle extras = new Bundle();
					extras.putString("money", amount);
					extras.putBoolean("is_read_balance", isReadBalance);
					
					// 进入充值界面
					startActivityForResult(new Intent().setClass(ServiceBusCardRechargeActivity.this, ServiceBusCardDoRechargeActivity.class).putExtras(extras), 1);
				}
				
				break;
				
			case R.id.recharge_again_button:
				// The make-up screen uses request code 2; its result code 2 later refreshes
				// balance and card code here.
				if (!nfcSupport) {
					Toast.makeText(ServiceBusCardRechargeActivity.this, "抱歉，您的手机不支持NFC", Toast.LENGTH_SHORT).show();
				} else {
					// 补充充值
					startActivityForResult(new Intent().setClass(ServiceBusCardRechargeActivity.this, ServiceBusCardRechargeAgainActivity.class), 2);
				}
				
				break;
				
			default:
				break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Like the back button, makes sure the main tab screen exists before finishing.
		if (!ActivityStackUtils.isActivityRunning(ServiceBusCardRechargeActivity.this, MainTabActivity.class)) {
			startActivity(new Intent(ServiceBusCardRechargeActivity.this, MainTabActivity.class));
		}
		
		finish();
	}

	// 充值金额改变时触发 - 监听
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// 隐藏软键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden on every change of selection.
		imm.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
		
		switch (checkedId) {
			// 充值金额50
			case R.id.amount_50_radio:
				customAmountLayout.setVisibility(View.GONE);
				
				amount = "50";
				break;
				
			// 充值金额100
			case R.id.amount_100_radio:
				customAmountLayout.setVisibility(View.GONE);
				
				amount = "100";
				break;
				
			// 输入自定义充值金额
			case R.id.custom_amount_radio:
				// Choosing custom only shows the input; amount keeps its old value until the
				// recharge button reads the field.
				customAmountLayout.setVisibility(View.VISIBLE);
				break;
				
			default:
				break;
		}
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		// Stored first so result code 3 can replay this tag read later.
		NfcUtils.nfcIntent = intent;
		
		try {
			// 取得卡余额，并显示
			double balance = Double.valueOf(NfcUtils.getBalance(intent)) / 100;
			
			DecimalFormat df = new DecimalFormat("0.00");
			
			balanceText.setText(df.format(balance));
			
			// 取得卡号，并显示
			String cardCode = NfcUtils.getCardCode(intent);
			// An empty card code leaves the card info layout as it was.
			if (!cardCode.equals("")) {
				cardInfoLayout.setVisibility(View.VISIBLE);
				cardCodeText.setText(cardCode);
			}
			
			isReadBalance = true;
			
			// The server query runs only after the local read succeeded; any failure skips it,
			// shows a toast and leaves isReadBalance unchanged.
			queryBalance();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(ServiceBusCardRechargeActivity.this, "读卡失败，请将卡片紧贴手机背面重新读取", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only the result code is checked, not the request code. Code 2 carries balance and
		// card_code extras, e.g. balance 5000 shows 50.00.
		if (resultCode == 2) {
			// 从补充充值界面返回的数据：卡余额balance、卡号card_code
			String balanceResult = data.getExtras().getString("balance");
			String cardCodeResult = data.getExtras().getString("card_code");
			
			// 显示文字：余额
			double balance = Double.valueOf(balanceResult) / 100;
			DecimalFormat df = new DecimalFormat("0.00");
			balanceText.setText(df.format(balance));
			
			// 显示文字：卡号
			if (!cardCodeResult.equals("")) {
				cardInfoLayout.setVisibility(View.VISIBLE);
				cardCodeText.setText(cardCodeResult);
			}
			
			isReadBalance = true;
		} else if (resultCode == 3) {
			// 重新刷卡
			if (NfcUtils.nfcIntent != null) {
				onNewIntent(NfcUtils.nfcIntent);
			}
		} else if (resultCode == 4) {
			// Code 4 opens the make-up screen again under request code 2.
			Intent intent = new Intent();
			intent.setClass(ServiceBusCardRechargeActivity.this, ServiceBusCardRechargeAgainActivity.class);
			// 开始补充充值
			startActivityForResult(intent, 2);
		}
	}
	
}
