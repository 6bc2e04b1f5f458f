/*
 * Runs one bus-card top-up over NFC: it reads the card, checks the server for earlier orders,
 * opens a payment session, takes payment through IPOSUtils, then writes the load to the card and
 * reports the outcome. onCreate replays the tag intent stored in ECardNfcUtil.nfcIntent through
 * onNewIntent, which reads the card and calls queryOrders. From there each step runs a background
 * HTTP thread that posts a message code to the main-thread handler, and the handler picks the next
 * step. The worker threads leave mac2, reqTime, posSeq, sessionId and the static orderId in
 * fields, and the handler reads them after the matching message arrives. Callers get result 3 or
 * 4, and some exits set neither.
 */
package com.jx.cmcc.ict.ibelieve.activity.life;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.Ndef;
import android.nfc.tech.NfcA;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.Toast;

import com.brinofen.b2c.api.core.IPOSUtils;
import com.jx.cmcc.ict.ibelieve.network.ServerUrl;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.buscardrecharge.Conf;
import com.jx.cmcc.ict.ibelieve.util.buscardrecharge.ECardNfcUtil;
import com.jx.cmcc.ict.ibelieve.util.buscardrecharge.FailNoteEntity;
import com.jx.cmcc.ict.ibelieve.util.buscardrecharge.StringUtil;
import com.jx.cmcc.ict.ibelieve.widget.LoadingDialog;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Scanner;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 公交卡充值操作界面
 */
public class ServiceBusCardDoRechargeActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 正式地址
	 */
	public static String Jx_Ecard_Charge_ServerPort = "http://buscard.example:18080/recharge";
	/**
	 * Fallback base for the "rechargepay.url" key, used only for the session request built when
	 * GET_RECHARGE_RECORD finds no earlier orders; ServerUrl.get returns the configured value or
	 * this default.
	 */
	public static String Jx_Ecard_HePay_ServerPort = "http://buscard.example:18080/recharge/RechargeServlet";
	/**
	 * 充值结果通知列表
	 */
	private static List<FailNoteEntity> failNotes = new ArrayList<FailNoteEntity>();
	/**
	 * NFC设备对象
	 */
	private NfcAdapter nfcAdapter;
	/**
	 * NFC前端技术处理意图
	 */
	private PendingIntent foregroundIntent;
	/**
	 * NFC前端技术过滤器
	 */
	private IntentFilter[] techFilters;
	/**
	 * 技术列表
	 */
	private String[][] techLists;
	/**
	 * IsoDep卡连接
	 */
	private IsoDep isoDep;
	/**
	 * Tag intent handed to every ECardNfcUtil card call; it starts as the intent an earlier screen
	 * stored in ECardNfcUtil.nfcIntent.
	 */
	private Intent nfcIntent;
	/**
	 * MAC2
	 */
	private String mac2;
	/**
	 * MAC2返回结果
	 */
	private String macResult;
	/**
	 * 充值请求时间
	 */
	private String reqTime;
	/**
	 * Shared by the getConnect and getSeesion threads; sendRechargeResult and getMac2 each use a
	 * local connection instead.
	 */
	private HttpURLConnection connection = null;
	/**
	 * 加载动画
	 */
	public Dialog loadingDlg;
	/**
	 * 提交交易流水号
	 */
	private String posSeq;
	/**
	 * Kept as a field because the delayed Runnable in the IPAY_CALLBACK branch reads it when it
	 * runs, three seconds after it is built.
	 */
	private String rechargeUrl;
	/**
	 * 支付工具类
	 */
	private IPOSUtils iposUtils;
	/**
	 * 交易号
	 */
	private static String orderId;
	/**
	 * 充值金额（单位：元）
	 */
	private String money = "1";
	private String typeCode = "2";
	/**
	 * Latches after the first "URL" payment callback, so a repeated callback cannot start a second
	 * card load in this activity instance.
	 */
	private boolean canStartCharge = true;
	private boolean queryPending = true;
	private boolean payPending = true;
	private AlertDialog alertDialog;
	/**
	 * Comes from the "is_read_balance" extra; when false, onNewIntent only reads the balance and
	 * finishes with result 3, skipping any charge.
	 */
	private boolean readBalance = true;
	/**
	 * Set when the card cannot be read at payment time; the next tag intent then takes the retry
	 * path in onNewIntent, which sends SHOW_PASS_ALERT.
	 */
	private boolean cardLost = false;
	/**
	 * 获取mac2成功
	 */
	private static final int GET_MAC2_SUCCESS = 0x1;
	/**
	 * 获取MAC2失败
	 */
	private static final int GET_MAC2_FAILED = 0x2;
	/**
	 * 获取MAC2失败（获取MAC2接口请求失败）
	 */
	private static final int NET_GET_MAC2_FAILED = 0x6;
	/**
	 * 获取sessionid失败接口请求失败
	 */
	private static final int GET_SESSIONID_FAILED = 0x7;
	/**
	 * Posted by getSeesion when the session response has status "1"; it opens the payment
	 * confirmation dialog.
	 */
	private static final int SHOW_PAY_ALERT = 0x8;
	/**
	 * Passed to iPay as the message code, so the payment outcome comes back to this handler as
	 * msg.obj text.
	 */
	private static final int IPAY_CALLBACK = 622890;
	/**
	 * 获取充值记录列表
	 */
	private static final int GET_RECHARGE_RECORD = 9;
	/**
	 * Posted by onNewIntent when the card is tapped again after cardLost; it restarts the card
	 * load and calls getMac2 without delay.
	 */
	private static final int SHOW_PASS_ALERT = 10;
	/**
	 * Main-thread dispatcher for every step: each worker thread and the payment tool post a code
	 * here, and the branch chosen decides the next request or the end of the activity.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// Runs for every message code, so any loading dialog opened by a worker step closes as
			// soon as that step reports.
			dismissLoading();
			if (msg.what == GET_MAC2_SUCCESS) {
				// Starts at 1, the failure value, so an exception thrown by the card write is
				// handled as a failed load.
				int recharfeFlag = 1;
				try {
					recharfeFlag = ECardNfcUtil.recharge(mac2, reqTime);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A failure is reported as optype 02, with the same card fields as the optype 01
				// MAC2 request plus the posseq returned with MAC2. The amt value joins four parts:
				// the hex Rfu field as a decimal widened to 8 characters (for example "0A" becomes
				// 10), origAmt and txnAmt widened to 8, then befBalance unchanged.
				if (recharfeFlag == 1) {
					// 充值失败
					rechargeUrl = ServerUrl.get("recharge.url", Jx_Ecard_Charge_ServerPort)
							+ "/api?optype=02&cardid=" + ECardNfcUtil.cardInfo.getCardCode()
							+ "&cardseq="
							+ StringUtil.padLeft(ECardNfcUtil.initEntity.getTransactionNo(), 6)
							+ "&amt="
							+ StringUtil.padLeft(String.valueOf(Integer.parseInt(
									ECardNfcUtil.cardInfo.getRfu(), 16)), 8)
							+ StringUtil.padLeft(ECardNfcUtil.origAmt, 8)
							+ StringUtil.padLeft(ECardNfcUtil.txnAmt, 8) + ECardNfcUtil.befBalance
							+ "&ka=" + ECardNfcUtil.initEntity.getKeyNo()
							+ ECardNfcUtil.initEntity.getAlgorithmID() + "&rand="
							+ ECardNfcUtil.initEntity.getRandomNum() + "&mac1="
							+ ECardNfcUtil.initEntity.getMac1() + "&cardvaldate="
							+ ECardNfcUtil.cardInfo.getEffectiveDate() + "&orderid=" + orderId
							+ "&posseq=" + posSeq + "&channel=" + Conf.CHANNEL + "&platform="
							+ Conf.PLATFORM_ANDRROID + "&time="
							+ new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
					// Signs the parameters parsed back out of the URL before "&sign=" is appended,
					// so the signature never covers itself; the TreeMap presents them in sorted
					// key order.
					TreeMap<String, String> tempTreeMap = new TreeMap<String, String>(Conf.getParamsFrmUrl(rechargeUrl));
					rechargeUrl += "&sign=" + Conf.sign(tempTreeMap);
					// Sent on its own thread; finish() below does not wait for this report to
					// complete.
					sendRechargeResult(rechargeUrl, "02");
					Toast.makeText(
							ServiceBusCardDoRechargeActivity.this,
							StringUtils.getString(R.string.life_toast_recharge_failed),
							Toast.LENGTH_LONG).show();
					// Result 4 tells the caller the load failed; 3 is used for success and for
					// several other exits.
					setResult(4);
					finish();
				} else {
					// 充值成功
					String url = ServerUrl.get("recharge.url", Jx_Ecard_Charge_ServerPort) + "/api?optype=03&orderid=" + orderId + "&posseq=" + posSeq + "&cardid="
							+ ECardNfcUtil.cardInfo.getCardCode() + "&cardseq="
							+ StringUtil.padLeft(ECardNfcUtil.initEntity.getTransactionNo(), 6)
							+ "&tac=" + ECardNfcUtil.tac + "&channel=" + Conf.CHANNEL
							+ "&platform=" + Conf.PLATFORM_ANDRROID + "&time="
							+ new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
					// The success report is optype 03 and carries the card's TAC from the write,
					// with orderid and posseq tying it to the MAC2 request.
					TreeMap<String, String> tempTreeMap = new TreeMap<String, String>(Conf.getParamsFrmUrl(url));
					url += "&sign=" + Conf.sign(tempTreeMap);
					sendRechargeResult(url, "03");
					Toast.makeText(
							ServiceBusCardDoRechargeActivity.this,
							StringUtils.getString(R.string.life_toast_recharge_success),
							Toast.LENGTH_LONG).show();
					// Reads the balance again after the write, before the activity closes.
					ECardNfcUtil.getBalance(nfcIntent);
					setResult(3);
					finish();
				}
				// Closes the "recharging" alert that SHOW_PASS_ALERT may have opened.
				dismissAlert();
			} else if (msg.what == GET_MAC2_FAILED) {
				Toast.makeText(
						ServiceBusCardDoRechargeActivity.this,
						StringUtils.getString(R.string.life_toast_recharge_failed),
						Toast.LENGTH_LONG).show();
				// Calls the card write with fixed MAC2 and time strings instead of server values;
				// its return value is ignored, and the activity ends with result 4 either way.
				ECardNfcUtil.recharge("11111111", "20141216101332");
				setResult(4);
				finish();

			} else if (msg.what == NET_GET_MAC2_FAILED) {
				// Reached when the MAC2 URL is malformed or the request fails with an I/O error,
				// as opposed to a bad or negative server reply; the user-facing handling is the
				// same.
				Toast.makeText(
						ServiceBusCardDoRechargeActivity.this,
						StringUtils.getString(R.string.life_toast_recharge_failed),
						Toast.LENGTH_LONG).show();
				ECardNfcUtil.recharge("11111111", "20141216101332");
				setResult(4);
				finish();

			} else if (msg.what == GET_SESSIONID_FAILED) {
				Toast.makeText(
						ServiceBusCardDoRechargeActivity.this,
						StringUtils.getString(R.string.life_toast_recharge_request_failed),
						Toast.LENGTH_LONG).show();
				// A failed or refused session request ends with result 3, the same code used for
				// success, not 4.
				setResult(3);
				finish();
					
			} else if (msg.what == SHOW_PAY_ALERT) {
				try {
					AlertDialog.Builder builder;
					// The holo light theme constructor only exists from API 11, so older devices
					// get the default builder.
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
						builder = new AlertDialog.Builder(ServiceBusCardDoRechargeActivity.this,
								AlertDialog.THEME_HOLO_LIGHT);
					} else {
						builder = new AlertDialog.Builder(ServiceBusCardDoRechargeActivity.this);
					}
					// Not cancelable, so the user must choose confirm or cancel.
					builder.setCancelable(false);
					// 标题
					builder.setTitle(StringUtils.getString(R.string.life_dlg_title_inform));
					// 确定
					builder.setPositiveButton(StringUtils.getString(R.string.life_dlg_btn_ok),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									try {
										// Shows the disabled button in place of cancel while
										// payment runs; if building or starting the request
										// throws, the catch block swaps them back.
										disabledButton.setVisibility(View.VISIBLE);
										cancelButton.setVisibility(View.GONE);
										// Order-session XML built from the sessionId that
										// getSeesion stored, the saved telephone number as
										// USRTOKEN, an empty MERID and the app name.
										String requestXmlData = "<ORDERSESSIONS>"
												+ "<SESSIONID>"
												+ sessionId
												+ "</SESSIONID><USRTOKEN>"
												+ new SharePreferenceUtil(
														ServiceBusCardDoRechargeActivity.this)
														.getTelephone() + "</USRTOKEN>"
												+ "<MERID></MERID><APPNAME>"
												+ ServiceBusCardDoRechargeActivity.this
														.getResources().getString(
																R.string.app_name)
												+ "</APPNAME></ORDERSESSIONS>";
										// The payment result comes back later to this same handler
										// under IPAY_CALLBACK.
										iposUtils.iPay(requestXmlData, IPAY_CALLBACK, handler);
										dialog.dismiss();
									} catch (Exception e) {
										e.printStackTrace();
										disabledButton.setVisibility(View.GONE);
										cancelButton.setVisibility(View.VISIBLE);
									}

								}
							});
					// 内容与取消
					builder.setMessage(getResources().getString(R.string.life_dlg_content_recharge, money));
					// Cancelling ends the activity without calling setResult.
					builder.setNegativeButton(StringUtils.getString(R.string.life_dlg_btn_cancel),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									ServiceBusCardDoRechargeActivity.this.finish();
								}
							});
					// 提示框生成显示
					builder.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (msg.what == IPAY_CALLBACK) {
				// Callback text chooses the branch: text containing "INFO" or "info" is a message
				// to show, after which the activity ends with result 3; text starting with "URL"
				// means payment went through and the card load starts; any other text is ignored.
				if (msg != null && msg.obj != null) {
					if (msg.obj.toString() != null) {
						if (msg.obj.toString().contains("INFO") || msg.obj.toString().contains("info")) {
							// Strips the wrapper for display, for example "INFO:[done]" is shown
							// as "done".
							Toast.makeText(
									ServiceBusCardDoRechargeActivity.this,
									msg.obj.toString().replace("INFO:[", "").replace("info:[", "").replace("]", ""), Toast.LENGTH_SHORT)
									.show();
							setResult(3);
							finish();
						} else if (msg.obj.toString().startsWith("URL")) {
							if (canStartCharge) {
								canStartCharge = false;
								// Converts yuan to the card's smallest unit, for example "20"
								// gives 2000; money must be an integer string, or parseInt throws.
								int money = Integer.parseInt(ServiceBusCardDoRechargeActivity.this.money) * 100;
								// Reads the card again because the tag may have left the field
								// while the user was paying.
								ECardNfcUtil.getCardCode(nfcIntent);
								// If the card no longer answers, the alert keeps its cancel button
								// and cardLost routes the next tap to SHOW_PASS_ALERT.
								if (!ECardNfcUtil.cardInfoRead) {
									showAlert(
											StringUtils
													.getString(R.string.life_bus_card_lost_conn),
											true);
									cardLost = true;
								} else {
									// initializeForLoad returns 1 on failure, which is sent on as
									// GET_MAC2_FAILED.
									int initFlag = ECardNfcUtil.initializeForLoad(
											String.valueOf(money), nfcIntent);
									if (initFlag == 1) {
										handler.sendEmptyMessage(GET_MAC2_FAILED);
									} else {
										// Optype 01 asks the server for MAC2, using the
										// initialize-for-load reply: the transaction number, key
										// number with algorithm id, random number and MAC1, plus
										// the amounts and the orderId from the session step.
										rechargeUrl = ServerUrl.get("recharge.url", Jx_Ecard_Charge_ServerPort)
												+ "/api?optype=01&cardid="
												+ ECardNfcUtil.cardInfo.getCardCode()
												+ "&cardseq="
												+ StringUtil.padLeft(
														ECardNfcUtil.initEntity.getTransactionNo(),
														6)
												+ "&amt="
												+ StringUtil.padLeft(String.valueOf(Integer.parseInt(
														ECardNfcUtil.cardInfo.getRfu(), 16)), 8)
												+ StringUtil.padLeft(ECardNfcUtil.origAmt, 8)
												+ StringUtil.padLeft(ECardNfcUtil.txnAmt, 8)
												+ ECardNfcUtil.befBalance + "&ka="
												+ ECardNfcUtil.initEntity.getKeyNo()
												+ ECardNfcUtil.initEntity.getAlgorithmID()
												+ "&rand="
												+ ECardNfcUtil.initEntity.getRandomNum()
												+ "&mac1="
												+ ECardNfcUtil.initEntity.getMac1()
												+ "&cardvaldate="
												+ ECardNfcUtil.cardInfo.getEffectiveDate()
												+ "&orderid=" + orderId + "&channel="
												+ Conf.CHANNEL + "&platform="
												+ Conf.PLATFORM_ANDRROID + "&time="
												+ new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
										TreeMap<String, String> tempTreeMap = new TreeMap<String, String>(Conf.getParamsFrmUrl(rechargeUrl));
										rechargeUrl += "&sign=" + Conf.sign(tempTreeMap);
										// getMac2 starts three seconds later and reads rechargeUrl
										// at that point, not at the time it is scheduled.
										handler.postDelayed(new Runnable() {
											public void run() {
												getMac2(rechargeUrl);
											}
										}, 3000);
									}
								}
							}
						}
					}
				}
			} else if (msg.what == GET_RECHARGE_RECORD) {
				// Any order returned by the optype 04 query blocks a new payment, and the dialog
				// shown instead ends the activity.
				if (failNotes.size() > 0) {
					showFailNoteDlg();
				} else {
					// The session request carries the cost in yuan, not the converted amount,
					// together with phone, card id, channel, platform and time, and is signed the
					// same way as the other requests.
					String surl = ServerUrl.get("rechargepay.url", Jx_Ecard_HePay_ServerPort) + "?" + "cost="
							+ money + "&phone="
							+ new SharePreferenceUtil(ServiceBusCardDoRechargeActivity.this).getTelephone()
							+ "&cardid=" + ECardNfcUtil.cardInfo.getCardCode()
							+ "&channel=" + Conf.CHANNEL
							+ "&platform=" + Conf.PLATFORM_ANDRROID
							+ "&time=" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
					TreeMap<String, String> tempTreeMap = new TreeMap<String, String>(Conf.getParamsFrmUrl(surl));
					surl += "&sign=" + Conf.sign(tempTreeMap);
					getSeesion(surl);
				}
			} else if (msg.what == SHOW_PASS_ALERT) {
				// Retry path after cardLost: it shows a buttonless "recharging" alert and sends
				// MAC2 at once; an unreadable card here goes straight to GET_MAC2_FAILED rather
				// than waiting again.
				showAlert(StringUtils.getString(R.string.life_recharging), false);
				int money = Integer.parseInt(ServiceBusCardDoRechargeActivity.this.money) * 100;
				ECardNfcUtil.getCardCode(nfcIntent);
				if (!ECardNfcUtil.cardInfoRead) {
					handler.sendEmptyMessage(GET_MAC2_FAILED);
				} else {
					int initFlag = ECardNfcUtil.initializeForLoad(String.valueOf(money),
							nfcIntent);
					if (initFlag == 1) {
						handler.sendEmptyMessage(GET_MAC2_FAILED);
					} else {
						rechargeUrl = ServerUrl.get("recharge.url", Jx_Ecard_Charge_ServerPort) + "/api?optype=01&cardid="
								+ ECardNfcUtil.cardInfo.getCardCode() + "&cardseq="
								+ StringUtil.padLeft(ECardNfcUtil.initEntity.getTransactionNo(), 6)
								+ "&amt="
								+ StringUtil.padLeft(String.valueOf(Integer.parseInt(ECardNfcUtil.cardInfo.getRfu(), 16)), 8)
								+ StringUtil.padLeft(ECardNfcUtil.origAmt, 8)
								+ StringUtil.padLeft(ECardNfcUtil.txnAmt, 8)
								+ ECardNfcUtil.befBalance + "&ka="
								+ ECardNfcUtil.initEntity.getKeyNo()
								+ ECardNfcUtil.initEntity.getAlgorithmID()
								+ "&rand=" + ECardNfcUtil.initEntity.getRandomNum()
								+ "&mac1=" + ECardNfcUtil.initEntity.getMac1() + "&cardvaldate="
								+ ECardNfcUtil.cardInfo.getEffectiveDate() + "&orderid="
								+ orderId + "&channel=" + Conf.CHANNEL + "&platform="
								+ Conf.PLATFORM_ANDRROID + "&time="
								+ new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
						TreeMap<String, String> tempTreeMap = new TreeMap<String, String>(Conf.getParamsFrmUrl(rechargeUrl));
						rechargeUrl += "&sign=" + Conf.sign(tempTreeMap);
						getMac2(rechargeUrl);
					}
				}
			}
		};
	};
	private Button disabledButton;
	private Button cancelButton;
	/**
	 * Written by the getSeesion thread and read when the user confirms the pay dialog.
	 */
	private String sessionId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_card_do_recharge);
		// Sizes the window to full width and content height, so the screen appears as a dialog.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Touches outside the window do not close it.
		setFinishOnTouchOutside(false);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(this);
		disabledButton = (Button) findViewById(R.id.btn_disabled);
		// One payment helper per activity; onDestroy and onActivityResult forward to it.
		iposUtils = new IPOSUtils(this);
		try {
			Bundle extras = getIntent().getExtras();
			// The previous screen stores the tag intent in ECardNfcUtil, so this screen can start
			// without a fresh tap.
			nfcIntent = ECardNfcUtil.nfcIntent;
			if (extras != null) {
				// money keeps its default "1" only when no extras are passed at all.
				money = extras.getString("money");
				readBalance = extras.getBoolean("is_read_balance");
			}
			if (nfcIntent != null) {
				// Replays the stored tag intent through onNewIntent, so the card read and the
				// order query start at once; a missing tag throws here and the catch below absorbs
				// it.
				Tag tag = nfcIntent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
				if (tag.getTechList() != null && tag.getTechList().length > 0) {
					onNewIntent(nfcIntent);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after the replay; on a device without NFC it shows a toast and finishes.
		initNFC(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Foreground dispatch only holds while the activity is resumed; onPause releases it.
		enableNfcDispatch(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		disableNfcDispatch(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isoDep != null) {
			try {
				isoDep.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (iposUtils != null) {
			iposUtils.onDestroy();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Retry after the card was lost: it stores the new tag, reads the card, then hands over to
		// SHOW_PASS_ALERT. dismissAlert runs before that message is handled, so the retry builds a
		// new alert instead of reusing the lost-connection one.
		if (cardLost) {
			ECardNfcUtil.nfcIntent = intent;
			ECardNfcUtil.getCardCode(intent);
			ECardNfcUtil.getBalance(intent);
			handler.sendEmptyMessage(SHOW_PASS_ALERT);
			dismissAlert();
		} else {
			try {
				Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
				int techCount = 0;
				if (tag.getTechList() != null) {
					techCount = tag.getTechList().length;
				}
			} catch (Exception e) {
			}
			// Stores the tag statically so later card calls and the next screen use the same tag.
			ECardNfcUtil.nfcIntent = intent;
			ECardNfcUtil.getCardCode(intent);
			// If the card cannot be read nothing further happens, and the screen waits for the
			// next tap.
			if (ECardNfcUtil.cardInfoRead) {
				// 启动充值
				ECardNfcUtil.getBalance(intent);
				if (!readBalance) {
					setResult(3);
					finish();
				} else {
					queryOrders();
				}
			}
		}
	}

	/**
	 * 查询充值记录
	 */
	public void queryOrders() {
		// Optype 04 lists orders for this phone number and card; its reply decides whether a new
		// payment may start.
		String url = ServerUrl.get("recharge.url", Jx_Ecard_Charge_ServerPort) + "/api?optype=04&mobile="
				+ new SharePreferenceUtil(ServiceBusCardDoRechargeActivity.this).getTelephone()
				+ "&cardid=" + ECardNfcUtil.cardInfo.getCardCode()
				+ "&channel=" + Conf.CHANNEL
				+ "&platform=" + Conf.PLATFORM_ANDRROID
				+ "&time=" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		TreeMap<String, String> tempTreeMap = new TreeMap<String, String>(Conf.getParamsFrmUrl(url));
		url += "&sign=" + Conf.sign(tempTreeMap);
		getConnect(url);
	}

	/**
	 * Fetches the order list on a worker thread. The finally block posts GET_RECHARGE_RECORD on
	 * every outcome, so a network or JSON failure still leads to the session step.
	 */
	public void getConnect(final String surl) {
		showLoading();
		new Thread() {
			public void run() {
				try {
					URL url = new URL(surl);
					connection = (HttpURLConnection) url.openConnection();
					connection.setConnectTimeout(15000);
					connection.setReadTimeout(15000);
					InputStream in = new BufferedInputStream(connection.getInputStream());
					String result = readStream(in);
					// failNotes is static and is cleared only after a response has been read; if
					// the connection fails first, the entries from an earlier query stay in place.
					failNotes.clear();
					try {
						JSONObject dataJson = new JSONObject(result);
						JSONArray data = dataJson.getJSONArray("orders");
						for (int i = 0; i < data.length(); i++) {
							FailNoteEntity temp = new FailNoteEntity();
							// Each element is printed and parsed again into a new JSONObject; a
							// missing field throws JSONException, which ends the loop and keeps
							// the entries already added.
							JSONTokener tempjsonParser = new JSONTokener(data.getJSONObject(i).toString());
							JSONObject info = (JSONObject) tempjsonParser.nextValue();
							String recharged = info.getString("recharged");
							String createdate = info.getString("createdate");
							String orderid = info.getString("orderid");
							String cost = info.getString("cost");
							String cardid = info.getString("cardid");
							temp.setCardid(cardid);
							temp.setCost(cost);
							temp.setCreatedate(createdate);
							temp.setOrderid(orderid);
							temp.setRecharged(recharged);
							// Every returned order is added whatever its "recharged" value, so any
							// non-empty list triggers the dialog.
							failNotes.add(temp);
						}
					} catch (JSONException e) {
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
					handler.sendEmptyMessage(GET_RECHARGE_RECORD);
				}
			};
		}.start();
	}

	/**
	 * 展示提醒框
	 * 
	 * @param msg
	 *            提醒内容
	 * @param showButton
	 *            是否显示"取消"按钮
	 */
	private void showAlert(String msg, boolean showButton) {
		// The dialog is built once and reused, so the message and button from the first call stay
		// until dismissAlert clears the field.
		if (alertDialog == null) {
			AlertDialog.Builder builder;
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
			} else {
				builder = new AlertDialog.Builder(this);
			}
			builder.setCancelable(false);
			// 标题
			builder.setTitle(StringUtils.getString(R.string.life_dlg_title_inform));
			builder.setMessage(msg);
			if (showButton) {
				builder.setNegativeButton(StringUtils.getString(R.string.life_dlg_btn_cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								ServiceBusCardDoRechargeActivity.this.finish();
								dialog.dismiss();
							}
						});
			}
			alertDialog = builder.create();
		}
		if (!alertDialog.isShowing()) {
			alertDialog.show();
		}
	}

	/**
	 * 关闭提醒框
	 */
	private void dismissAlert() {
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
			// The field is cleared only when the dialog was showing; a dialog that was built but
			// never shown stays cached.
			alertDialog = null;
		}
	}

	/**
	 * 显示加载动画
	 */
	private void showLoading() {
		// Replaces any loading dialog already showing, so overlapping requests leave only one
		// visible; back can cancel it.
		try {
			if (loadingDlg != null && loadingDlg.isShowing()) {
				loadingDlg.dismiss();
			}
			loadingDlg = LoadingDialog.createLoadingDialog(this);
			loadingDlg.setCancelable(true);
			loadingDlg.show();
		} catch (Exception e) {
		}
	}

	/**
	 * 关闭加载动画
	 */
	private void dismissLoading() {
		try {
			if (loadingDlg != null && loadingDlg.isShowing()) {
				loadingDlg.dismiss();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Opens the payment session: the reply must contain sessionId, status and orderId. Status "1"
	 * posts SHOW_PAY_ALERT; any other status, a missing key, a non-object reply or a network error
	 * posts GET_SESSIONID_FAILED.
	 */
	public void getSeesion(final String surl) {
		showLoading();
		new Thread() {
			public void run() {
				try {
					URL url = new URL(surl);
					connection = (HttpURLConnection) url.openConnection();
					connection.setConnectTimeout(15000);
					connection.setReadTimeout(15000);
					InputStream in = new BufferedInputStream(connection.getInputStream());
					String result = readStream(in);
					try {
						JSONTokener jsonParser = new JSONTokener(result);
						JSONObject remac2 = (JSONObject) jsonParser.nextValue();
						sessionId = remac2.getString("sessionId");
						String status = remac2.getString("status");
						// orderId is static, so it stays set across activity instances until the
						// next session reply.
						orderId = remac2.getString("orderId");
						if (!"".equals(status)
								&& "1".equals(status)) {
							handler.sendEmptyMessage(SHOW_PAY_ALERT);
						} else {
							handler.sendEmptyMessage(GET_SESSIONID_FAILED);
						}
					} catch (JSONException | ClassCastException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(GET_SESSIONID_FAILED);
					}
				} catch (MalformedURLException e) {
					handler.sendEmptyMessage(GET_SESSIONID_FAILED);
					e.printStackTrace();
				} catch (IOException e) {
					handler.sendEmptyMessage(GET_SESSIONID_FAILED);
					e.printStackTrace();
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
			};
		}.start();
	}

	/**
	 * Shown when earlier orders exist; both buttons finish the activity, and only the handle
	 * button sets result 4.
	 */
	public Dialog showFailNoteDlg() {
		AlertDialog.Builder builder;
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
		} else {
			builder = new AlertDialog.Builder(this);
		}
		builder.setCancelable(false);
		// 标题
		builder.setTitle(StringUtils.getString(R.string.life_dlg_title_inform));
		builder.setMessage(StringUtils
				.getString(R.string.life_dlg_content_should_recharge_again));
		// 取消
		builder.setNegativeButton(StringUtils.getString(R.string.life_dlg_btn_cancel),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						ServiceBusCardDoRechargeActivity.this.finish();
						dialog.dismiss();
					}
				});
		builder.setPositiveButton(StringUtils.getString(R.string.life_dlg_btn_handle),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						setResult(4);
						finish();
						dialog.dismiss();
					}
				});
		return builder.show();
	}

	/**
	 * The "\A" delimiter makes the whole stream one token; an empty stream returns "".
	 */
	private String readStream(InputStream in) {
		Scanner scanner = new Scanner(in).useDelimiter("\\A");
		return scanner.hasNext() ? scanner.next() : "";
	}

	/**
	 * Fire-and-forget report: the response is read and discarded, and errors are only logged. It
	 * uses a local connection so it cannot interfere with the shared field, then closes the
	 * loading dialog on the UI thread.
	 */
	public void sendRechargeResult(final String surl, String type) {
		showLoading();
		new Thread() {
			public void run() {
				HttpURLConnection connection = null;
				try {
					URL url = new URL(surl);
					connection = (HttpURLConnection) url.openConnection();
					connection.setConnectTimeout(15000);
					connection.setReadTimeout(15000);
					InputStream in = new BufferedInputStream(connection.getInputStream());
					readStream(in);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						try {
							dismissLoading();
						} catch (Exception e) {
						}

					}
				});
			};
		}.start();
	}

	/**
	 * Requests MAC2 from the server and stores mac2, result, reqtime and posseq before posting.
	 * Result "1" posts GET_MAC2_SUCCESS; any other value, a missing key or a non-object reply
	 * posts GET_MAC2_FAILED; a URL or I/O error posts NET_GET_MAC2_FAILED.
	 */
	public void getMac2(final String surl) {
		showLoading();
		new Thread() {
			public void run() {
				HttpURLConnection connection = null;
				try {
					URL url = new URL(surl);
					connection = (HttpURLConnection) url.openConnection();
					connection.setConnectTimeout(15000);
					connection.setReadTimeout(15000);
					InputStream in = new BufferedInputStream(connection.getInputStream());
					String result = readStream(in);
					Log.i("MyBus", "url" + result);
					try {
						JSONTokener jsonParser = new JSONTokener(result);
						JSONObject remac2 = (JSONObject) jsonParser.nextValue();
						mac2 = remac2.getString("mac2");
						macResult = remac2.getString("result");
						reqTime = remac2.getString("reqtime");
						posSeq = remac2.getString("posseq");
						Log.i("MyBus", "mac2=" + mac2 + "macresult=" + macResult + "reqtime="
								+ reqTime);
						// 获取MAC2返回结果
						if (!"".equals(macResult) && "1".equals(macResult)) {
							handler.sendEmptyMessage(GET_MAC2_SUCCESS);
						} else {
							handler.sendEmptyMessage(GET_MAC2_FAILED);
						}
					} catch (JSONException | ClassCastException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(GET_MAC2_FAILED);
					}
				} catch (MalformedURLException e) {
					handler.sendEmptyMessage(NET_GET_MAC2_FAILED);
					e.printStackTrace();
				} catch (IOException e) {
					handler.sendEmptyMessage(NET_GET_MAC2_FAILED);
					e.printStackTrace();
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
			};
		}.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_cancel :
				finish();
				break;
		}
	}

	/**
	 * 屏蔽物理返回键
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Consumes the back key on key-up, so back does not close the screen during a top-up.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	// NFC相关操作
	// 初始化nfc设置

	protected void initNFC(Activity activity) {
		// No adapter means the device has no NFC; the activity finishes and later dispatch calls
		// check for null.
		nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
		if (nfcAdapter == null) {
			Toast.makeText(
					this,
					StringUtils.getString(R.string.life_bus_card_unsupport_nfc),
					Toast.LENGTH_SHORT).show();
			finish();
		} else {
			// SINGLE_TOP makes tag intents reach onNewIntent of this instance instead of starting
			// another one.
			Intent intent = new Intent(activity, activity.getClass());
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			foregroundIntent = PendingIntent.getActivity(activity, 0, intent, 0);
			IntentFilter ndefFilter = new IntentFilter(
					NfcAdapter.ACTION_NDEF_DISCOVERED);
			IntentFilter techFilter = new IntentFilter(
					NfcAdapter.ACTION_TECH_DISCOVERED);
			IntentFilter tagFilter = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
			try {
				// Accepting any MIME type lets NDEF tags match; a malformed type would raise the
				// checked exception caught below.
				ndefFilter.addDataType("*/*");
				this.techFilters = new IntentFilter[] { ndefFilter, techFilter,
						tagFilter };
				// One inner array means a tag matches the tech filter only if it supports all
				// three listed technologies together.
				this.techLists = new String[][] { new String[] { NfcA.class.getName(),
						Ndef.class.getName(), IsoDep.class.getName() } };
			} catch (IntentFilter.MalformedMimeTypeException e) {
				throw new RuntimeException("fail", e);
			}
		}
	}

	// 启用NFC前台分发
	private void enableNfcDispatch(Activity activity) {
		// Skipped when initNFC found no adapter.
		if (nfcAdapter != null)
			nfcAdapter.enableForegroundDispatch(activity, foregroundIntent, techFilters,
					techLists);
	}

	// 前台回退到后台，NFC前台系统失效
	private void disableNfcDispatch(Activity activity) {
		if (nfcAdapter != null)
			nfcAdapter.disableForegroundDispatch(activity);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands results of screens the payment tool started back to it.
		iposUtils.onActivityResult(requestCode, resultCode, data);
	}
}
