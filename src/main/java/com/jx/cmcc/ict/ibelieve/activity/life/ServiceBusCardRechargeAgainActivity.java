/*
 * Re-runs recharges of a transit card's failed orders over NFC. It reads the tapped card through
 * ECardNfcUtil, asks the recharge server for that card's failed orders, and then works through
 * them in list order. For each order it prepares the card load, requests mac2 from the server on a
 * worker thread, and lets the UI-thread handler write the card and report the outcome back to the
 * server. Worker threads and the handler share static fields (mac2, reqTime, posSeq, orderId,
 * failNotes) and the counters orderIndex and retryCount. The worker writes these values before it
 * posts the message that reads them. Every request carries a sign that Conf.sign computes over its
 * query parameters in key order.
 */
package com.jx.cmcc.ict.ibelieve.activity.life;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.nfc.Tag;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import java.text.DecimalFormat;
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
 * 公交卡充值失败订单重新充值界面
 */
public class ServiceBusCardRechargeAgainActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Set in onCreate and used as the Context for toasts shown from the handler.
	 */
	private static ServiceBusCardRechargeAgainActivity instance;
	/**
	 * The list, adapter and order data are static, so they belong to the class rather than one
	 * screen; message 2 replaces failNotes as a whole, and the adapter and handler read it by
	 * orderIndex.
	 */
	private static ListView failNotesList;
	private static OrderAdapter adapter;
	private static List<FailNoteEntity> failNotes;
	/**
	 * Built once in onCreate. Its only button finishes the activity, and it is shown again
	 * whenever the card data cannot be used.
	 */
	private Dialog hintDialog;
	/**
	 * Replaced by each showLoading call; closed by dismissLoading, including from onDestroy.
	 */
	private Dialog loadingDialog;
	/**
	 * Result of the NFC capability check; onResume sets up NFC only when it is true.
	 */
	private boolean nfcSupported;

	/**
	 * Holds the latest signed request URL; it is rebuilt before each mac2 request and before each
	 * optype=02 report.
	 */
	private static String requestUrl = "";// 当前执行的请求
	private static HttpURLConnection connection = null;

	/**
	 * Default base passed to ServerUrl.get under the key recharge.url for every request built
	 * here.
	 */
	public static String Jx_Ecard_Charge_ServerPort = "http://recharge.example:18080/ecard";// 电子卡充值服务器地址
	public static String Jx_Ecard_HePay_ServerPort = "http://recharge.example:18080/ecard/RechargeServlet";// 电子卡充值服务器地址

	/**
	 * Written by the worker thread from a successful optype=01 reply. mac2 and reqTime go to
	 * ECardNfcUtil.recharge in message 1, and posSeq goes into the optype=02 and optype=03
	 * reports.
	 */
	private static String mac2;
	private static String reqTime;
	private static String posSeq;
	/**
	 * Only the value "1" counts as success; anything else leads to message 7.
	 */
	private static String resultCode;// 服务器返回的result
	private static boolean unusedFlag;
	private static String unusedText;
	private String unusedState = "0";
	private String unusedPendingText = "";
	/**
	 * Filled from the msg field of a rejected optype=01 reply.
	 */
	private String errorMsg = "";

	/**
	 * Copied from failNotes before each mac2 request, so the reports built in message 1 name the
	 * order whose mac2 was fetched.
	 */
	private static String orderId;
	private RelativeLayout backButton;
	private TextView titleView;
	/**
	 * The NFC intent whose tag the card operations use; taken from ECardNfcUtil.nfcIntent in
	 * onCreate and replaced in onNewIntent.
	 */
	private Intent nfcIntent = null;
	private int orderIndex = 0;// 需要充值的订单索引
	/**
	 * Counts the mac2 requests sent for the current order, including the first. Trace: the first
	 * send makes it 1, two failures resend at 1 and 2 and make it 3, and a third failure finds it
	 * equal to maxRetries. Each order therefore gets at most three requests.
	 */
	private int retryCount = 0;// 重试次数
	private int maxRetries = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_card_failnotes);
		// nfc适配性检测
		try {
			// Any exception from the check is treated as no NFC support.
			nfcSupported = ECardNfcUtil.ifCanUseNfc(this);
		} catch (Exception e) {
			nfcSupported = false;
		}
		// 不支持NFC则退出
		if (!nfcSupported) {
			// The rest of setup is skipped, so views, adapter and hint dialog stay unset for this
			// instance.
			Toast.makeText(this, StringUtils.getString(R.string.life_bus_card_unsupport_nfc), Toast.LENGTH_SHORT).show();
			finish();
		} else {

			backButton = (RelativeLayout) findViewById(R.id.btn_back);
			backButton.setOnClickListener(this);
			backButton.setVisibility(View.VISIBLE);
			titleView = (TextView) findViewById(R.id.titleName);
			titleView.setText(StringUtils.getString(R.string.life_btn_recharge_again));
			// Built before the card is read so that every failure path below can show it.
			hintDialog = createRechargeHintDlg();
			instance = this;
			failNotesList = (ListView) findViewById(R.id.failnotes);
			// Starts empty so getCount returns 0 until orders arrive.
			failNotes = new ArrayList<FailNoteEntity>();
			adapter = new OrderAdapter();
			failNotesList.setAdapter(adapter);
			try {
				// 检测充值失败订单
				nfcIntent = ECardNfcUtil.nfcIntent;
				// Uses the intent ECardNfcUtil kept from the earlier screen. If it or its tag is
				// null, the exception reaches the catch below and the hint dialog is shown.
				Tag tagFromIntent = (Tag) nfcIntent.getParcelableExtra("android.nfc.extra.TAG");
				// A tag with no technologies is not read, and no dialog or request follows.
				if (tagFromIntent.getTechList() != null && tagFromIntent.getTechList().length > 0) {
					// The card code is read first because queryOrders puts cardInfo.getCardCode()
					// in its URL; getBalance then sets cardInfoRead, which chooses between
					// querying orders and showing the hint.
					ECardNfcUtil.getCardCode(nfcIntent);
					// 获取卡片信息
					ECardNfcUtil.getBalance(nfcIntent);
					// 卡片信息：flag标记可用与否
					if (ECardNfcUtil.cardInfoRead) {
						// 查询订单
						queryOrders();
					} else {
						if (hintDialog != null) {
							// Dismissed first, then shown, so the call acts the same whether or
							// not the dialog is already on screen.
							hintDialog.dismiss();
							hintDialog.show();
						}
					}
				}
			} catch (Exception e) {
				// Any failure while reading the card ends with the hint dialog, whose cancel
				// button closes the screen.
				e.printStackTrace();
				if (hintDialog != null) {
					hintDialog.dismiss();
					hintDialog.show();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the loading dialog so it does not outlive the activity window.
		dismissLoading();
	}

	/**
	 * Replaces any showing loading dialog with a new one; exceptions are ignored.
	 */
	private void showLoading(boolean cancelable) {
		try {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			loadingDialog = LoadingDialog.createLoadingDialog(this);
			loadingDialog.setCancelable(cancelable);
			loadingDialog.show();
		} catch (Exception e) {
			
		}
	}

	/**
	 * Does nothing when no dialog is showing; exceptions are ignored.
	 */
	private void dismissLoading() {
		try {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		} catch (Exception e) {
			
		}
	}

	// 充值提示对话框
	public Dialog createRechargeHintDlg() {
		AlertDialog.Builder builder;
		// The themed Builder constructor exists only from API 11; older devices get the default
		// theme.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {// 3.0++
			builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
		} else {
			builder = new AlertDialog.Builder(this);
		}
		// The dialog cannot be cancelled and has only the cancel button. It goes away when that
		// button is pressed or when onNewIntent dismisses it on a new tap.
		builder.setCancelable(false);
		builder.setTitle(StringUtils.getString(R.string.life_dlg_title_inform));
		builder.setMessage(StringUtils.getString(R.string.life_bus_card_recharge_dlg_content));
		builder.setNegativeButton(StringUtils.getString(R.string.life_dlg_btn_cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ServiceBusCardRechargeAgainActivity.this.finish();
				dialog.dismiss();
			}
		});
		return builder.create();
	}

	// 显示充值提示
	private void showRechargeHint() {
		// Same dismiss-then-show as onCreate, with any failure to show ignored.
		try {
			if (hintDialog != null) {
				hintDialog.dismiss();
				hintDialog.show();
			}
		} catch (Exception e) {
			
		}
	}

	// 查询充值失败订单 电子钱包
	public void queryOrders() {
		try {
			// Waits one second on the calling thread. onCreate and onNewIntent call this method,
			// so that is the UI thread.
			Thread.sleep(1000);
		} catch (Exception e) {
		}
		// optype=04 asks for failed orders using the phone number from SharePreferenceUtil and the
		// card code; time is local time in yyyyMMddHHmmss form.
		String url = ServerUrl.get("recharge.url", Jx_Ecard_Charge_ServerPort) + "/api?optype=04" + "&mobile=" + new SharePreferenceUtil(this).getTelephone() + "&cardid=" + ECardNfcUtil.cardInfo.getCardCode() + "&channel=" + Conf.CHANNEL + "&platform=" + Conf.PLATFORM_ANDRROID + "&time=" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		// The TreeMap sorts parameters by key, so Conf.sign sees them in a fixed order. The sign
		// is appended afterwards and is not among the signed parameters.
		TreeMap<String, String> tempTreeMap = new TreeMap<String, String>(Conf.getParamsFrmUrl(url));
		url = url + "&sign=" + Conf.sign(tempTreeMap);
		// Type "2" makes the worker parse an order list and post message 2.
		getConnect(url, "2");
	}

	// 连接服务器
	public void getConnect(final String surl, final String type) {
		// The loading dialog cannot be cancelled. Only the hint paths in the handler and onDestroy
		// dismiss it; a later showLoading replaces it.
		showLoading(false);
		// Network work runs off the UI thread, and results come back as handler messages, so UI
		// changes and card writes happen on the handler's thread.
		new Thread() {
			public void run() {
				// This local variable shadows the static field of the same name; only this local
				// one is disconnected in finally.
				HttpURLConnection connection = null;
				try {
					URL url = new URL(surl);
					connection = (HttpURLConnection) url.openConnection();
					// 15 seconds each for connect and read; a timeout is an IOException and
					// becomes message 6.
					connection.setConnectTimeout(15000);
					connection.setReadTimeout(15000);
					InputStream in = new BufferedInputStream(connection.getInputStream());
					String result = readStream(in);
					JSONTokener jsonParser = new JSONTokener(result);
					// Type "1" is a mac2 request (optype=01) and type "2" an order query; any
					// other type reads the body and posts nothing.
					if ("1".equals(type)) {
						try {
							// A reply that is not a JSON object throws ClassCastException, and a
							// missing key throws JSONException; both are handled like a rejection.
							JSONObject remac2 = (JSONObject) jsonParser.nextValue();
							resultCode = remac2.getString("result");
							// mac2, reqtime and posseq are stored in statics before message 1 is
							// sent, so the handler reads this reply's values.
							if (!"".equals(resultCode) && "1".equals(resultCode)) {
								mac2 = remac2.getString("mac2");
								reqTime = remac2.getString("reqtime");
								posSeq = remac2.getString("posseq");
								// 写卡
								handler.sendEmptyMessage(1);
							} else {
								// 服务器返回非正常情况
								errorMsg = remac2.getString("msg");
								// Message 7 drives the retry logic in the handler.
								handler.sendEmptyMessage(7);
							}
						} catch (JSONException | ClassCastException e) {
							// 重试
							handler.sendEmptyMessage(7);
							e.printStackTrace();
						}
					} else if ("2".equals(type)) {
						List<FailNoteEntity> orders = new ArrayList<FailNoteEntity>();
						try {
							// Each entry must have recharged, createdate, orderid, cost and
							// cardid; a missing key stops parsing at that entry.
							JSONObject dataJson = new JSONObject(result);
							JSONArray data = dataJson.getJSONArray("orders");
							for (int i = 0; i < data.length(); i++) {
								FailNoteEntity temp = new FailNoteEntity();
								JSONObject info = (JSONObject) new JSONTokener(data.getJSONObject(i).toString()).nextValue();
								String recharged = info.getString("recharged");// 充值状态
								String createdate = info.getString("createdate");// 创建时间
								String orderid = info.getString("orderid");// 编号
								String cost = info.getString("cost");// 金额
								String cardid = info.getString("cardid");// 芯片号
								temp.setCardid(cardid);
								temp.setCost(cost);
								temp.setCreatedate(createdate);
								temp.setOrderid(orderid);
								temp.setRecharged(recharged);
								orders.add(temp);
							}
							handler.obtainMessage(2, orders).sendToTarget();
						} catch (JSONException e) {
							// On a JSON error the orders parsed so far are still posted. A bad
							// first entry therefore gives an empty list and the not-found exit in
							// message 2.
							handler.obtainMessage(2, orders).sendToTarget();
							e.printStackTrace();
						}
					}
				} catch (MalformedURLException e) {
					// 网络请求失败
					handler.sendEmptyMessage(6);
					// A bad URL or any I/O failure, including an HTTP error status that makes
					// getInputStream throw, becomes message 6, which closes the screen.
					e.printStackTrace();
				} catch (IOException e) {
					// 网络请求失败
					handler.sendEmptyMessage(6);
					e.printStackTrace();
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
			};
		}.start();

	}

	// 将服务器返回内容由输入流转换为字符串
	private static String readStream(InputStream in) {
		// "\A" matches only at the start of input, so the whole stream is one token and an empty
		// stream gives "". Scanner decodes the bytes with the platform default charset.
		Scanner scanner = new Scanner(in).useDelimiter("\\A");
		return scanner.hasNext() ? scanner.next() : "";
	}

	// 发送撤销充值、确认订单 电子钱包
	public void sendRechargeResult(final String surl, final String type) {
		// Fire-and-forget report: the body is read and discarded, failures are only printed, no
		// message is posted, and the loading dialog is left as it is.
		new Thread() {
			public void run() {
				HttpURLConnection connection = null;
				try {
					URL url = new URL(surl);
					connection = (HttpURLConnection) url.openConnection();
					InputStream in = new BufferedInputStream(connection.getInputStream());
					readStream(in);
				} catch (MalformedURLException e) {
					// 发送请求失败
					e.printStackTrace();
				} catch (IOException e) {
					// 发送请求失败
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
	 * Adapter over the static failNotes; each row shows an order id, its amount and a button that
	 * recharges that order.
	 */
	class OrderAdapter extends BaseAdapter {

		private OrderAdapter() {
		}

		@Override
		public int getCount() {
			// Reads the current failNotes, so after message 2 replaces the list,
			// notifyDataSetChanged shows the new rows.
			return failNotes.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(ServiceBusCardRechargeAgainActivity.this);
			// A recycled row is reused when given; the texts and click listener are set again for
			// each position.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_bus_card_failnote, null);
			}
			TextView tv_orderid = (TextView) convertView.findViewById(R.id.tv_orderid);
			TextView tv_ordermoney = (TextView) convertView.findViewById(R.id.tv_ordermoney);
			Button btn_recharge = (Button) convertView.findViewById(R.id.btn_recharge);
			tv_orderid.setText(failNotes.get(position).getOrderid());
			// cost is parsed as a decimal integer and divided by 100, so "1050" shows as 10.50 and
			// "5" as 0.05. A cost that is not an integer throws NumberFormatException.
			double num = Integer.parseInt(failNotes.get(position).getCost()) / 100.0;
			DecimalFormat df = new DecimalFormat("0.00");
			tv_ordermoney.setText(df.format(num));
			btn_recharge.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 当前充值的订单为点击的订单
					orderIndex = position;
					// Called before the URL is built, because the URL reads initEntity, origAmt,
					// txnAmt and befBalance from ECardNfcUtil.
					ECardNfcUtil.initializeForLoad(failNotes.get(position).getCost(), nfcIntent);
					// amt joins four fields: rfu read as hex and written in decimal, then origAmt
					// and txnAmt each run through StringUtil.padLeft to width 8, then befBalance.
					// An rfu of "0A" gives padLeft("10", 8) as the first field. ka joins key
					// number and algorithm id.
					requestUrl = ServerUrl.get("recharge.url", Jx_Ecard_Charge_ServerPort) + "/api?optype=01" + "&cardid=" + ECardNfcUtil.cardInfo.getCardCode()
							+ "&cardseq=" + StringUtil.padLeft(ECardNfcUtil.initEntity.getTransactionNo(), 6) + "&amt="
							+ StringUtil.padLeft(String.valueOf(Integer.parseInt(ECardNfcUtil.cardInfo.getRfu(), 16)), 8)
							+ StringUtil.padLeft(ECardNfcUtil.origAmt, 8) + StringUtil.padLeft(ECardNfcUtil.txnAmt, 8)
							+ ECardNfcUtil.befBalance + "&ka=" + ECardNfcUtil.initEntity.getKeyNo()
							+ ECardNfcUtil.initEntity.getAlgorithmID() + "&rand=" + ECardNfcUtil.initEntity.getRandomNum()
							+ "&mac1=" + ECardNfcUtil.initEntity.getMac1() + "&cardvaldate=" + ECardNfcUtil.cardInfo.getEffectiveDate()
							+ "&orderid=" + failNotes.get(orderIndex).getOrderid() + "&channel=" + Conf.CHANNEL + "&platform="
							+ Conf.PLATFORM_ANDRROID + "&time=" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
					TreeMap<String, String> tempTreeMap = new TreeMap<String, String>(Conf.getParamsFrmUrl(requestUrl));
					requestUrl = requestUrl + "&sign=" + Conf.sign(tempTreeMap);
					// Set after the URL is signed; the handler's reports use this value.
					orderId = failNotes.get(orderIndex).getOrderid();
					// 请求获取mac2
					getConnect(requestUrl, "1");
				}
			});
			return convertView;
		}
	}

	/**
	 * Created in a field initializer, so handleMessage runs on the thread that built the activity.
	 * Message codes: 1 mac2 received, 2 order list, 6 network failure, 7 mac2 request failed, 8 no
	 * action.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// Writes the card with the server's mac2 and reqTime. A result of 1 takes the
				// optype=02 report and the advance path; any other result takes the optype=03
				// report, which carries the card's tac.
				if (ECardNfcUtil.recharge(mac2, reqTime) == 1) {
					// 6为交易序列号
					requestUrl = ServerUrl.get("recharge.url", Jx_Ecard_Charge_ServerPort) + "/api?optype=02" + "&cardid=" + ECardNfcUtil.cardInfo.getCardCode()
							+ "&cardseq=" + StringUtil.padLeft(ECardNfcUtil.initEntity.getTransactionNo(), 6) + "&amt="
							+ StringUtil.padLeft(String.valueOf(Integer.parseInt(ECardNfcUtil.cardInfo.getRfu(), 16)), 8)
							+ StringUtil.padLeft(ECardNfcUtil.origAmt, 8) + StringUtil.padLeft(ECardNfcUtil.txnAmt, 8)
							+ ECardNfcUtil.befBalance + "&ka=" + ECardNfcUtil.initEntity.getKeyNo()
							+ ECardNfcUtil.initEntity.getAlgorithmID() + "&rand=" + ECardNfcUtil.initEntity.getRandomNum()
							+ "&mac1=" + ECardNfcUtil.initEntity.getMac1() + "&cardvaldate=" + ECardNfcUtil.cardInfo.getEffectiveDate()
							+ "&orderid=" + orderId + "&posseq=" + posSeq + "&channel=" + Conf.CHANNEL + "&platform="
							+ Conf.PLATFORM_ANDRROID + "&time=" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
					TreeMap<String, String> tempTreeMap = new TreeMap<String, String>(Conf.getParamsFrmUrl(requestUrl));
					requestUrl = requestUrl + "&sign=" + Conf.sign(tempTreeMap);
					// The optype=02 report carries posseq from the mac2 reply and is sent before
					// the next order starts.
					sendRechargeResult(requestUrl, "02");
					// 如果还有订单 重新写卡计算mac1 重新请求mac2
					if (orderIndex < failNotes.size() - 1) {
						// 睡眠1秒
						try {
							// Pauses one second on this thread before the card is used for the
							// next order.
							Thread.sleep(1000);
						} catch (InterruptedException e) {
						}
						// Reset here and incremented after getConnect, so the next order starts
						// with a count of 1, like the first.
						retryCount = 0;
						orderIndex = orderIndex + 1;
						// When initializeForLoad returns 1, the hint is shown, loading is closed,
						// and the remaining orders wait for the next tap.
						if (ECardNfcUtil.initializeForLoad(failNotes.get(orderIndex).getCost(), nfcIntent) == 1) {
							showRechargeHint();
							dismissLoading();
							return;
						}
						requestUrl = ServerUrl.get("recharge.url", Jx_Ecard_Charge_ServerPort) + "/api?optype=01" + "&cardid=" + ECardNfcUtil.cardInfo.getCardCode()
								+ "&cardseq=" + StringUtil.padLeft(ECardNfcUtil.initEntity.getTransactionNo(), 6) + "&amt="
								+ StringUtil.padLeft(String.valueOf(Integer.parseInt(ECardNfcUtil.cardInfo.getRfu(), 16)), 8)
								+ StringUtil.padLeft(ECardNfcUtil.origAmt, 8) + StringUtil.padLeft(ECardNfcUtil.txnAmt, 8)
								+ ECardNfcUtil.befBalance + "&ka=" + ECardNfcUtil.initEntity.getKeyNo()
								+ ECardNfcUtil.initEntity.getAlgorithmID() + "&rand=" + ECardNfcUtil.initEntity.getRandomNum()
								+ "&mac1=" + ECardNfcUtil.initEntity.getMac1() + "&cardvaldate=" + ECardNfcUtil.cardInfo.getEffectiveDate()
								+ "&orderid=" + failNotes.get(orderIndex).getOrderid() + "&channel=" + Conf.CHANNEL + "&platform="
								+ Conf.PLATFORM_ANDRROID + "&time=" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
						TreeMap<String, String> nextOrderParams = new TreeMap<String, String>(Conf.getParamsFrmUrl(requestUrl));
						requestUrl = requestUrl + "&sign=" + Conf.sign(nextOrderParams);
						orderId = failNotes.get(orderIndex).getOrderid();
						// 请求获取mac2
						getConnect(requestUrl, "1");
						retryCount++;
					} else {
						// After the last order, this path shows the again-failed toast, sets
						// result code 3 and closes.
						Toast.makeText(ServiceBusCardRechargeAgainActivity.this, StringUtils.getString(R.string.life_toast_recharge_again_failed), Toast.LENGTH_LONG).show();
						setResult(3);
						ServiceBusCardRechargeAgainActivity.this.finish();
					}
				} else {
					// optype=03 sends orderId, posseq, the card sequence number and
					// ECardNfcUtil.tac, signed like the other requests.
					String url = ServerUrl.get("recharge.url", Jx_Ecard_Charge_ServerPort) + "/api?optype=03" + "&orderid=" + orderId + "&posseq=" + posSeq + "&cardid="
							+ ECardNfcUtil.cardInfo.getCardCode() + "&cardseq="
							+ StringUtil.padLeft(ECardNfcUtil.initEntity.getTransactionNo(), 6) + "&tac=" + ECardNfcUtil.tac + "&channel="
							+ Conf.CHANNEL + "&platform=" + Conf.PLATFORM_ANDRROID + "&time="
							+ new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
					TreeMap<String, String> tempTreeMap = new TreeMap<String, String>(Conf.getParamsFrmUrl(url));
					url = url + "&sign=" + Conf.sign(tempTreeMap);
					sendRechargeResult(url, "03");
					// onNewIntent with the stored intent then reads the card again and queries
					// orders anew, so processing restarts at index 0 with a fresh list.
					Toast.makeText(instance, StringUtils.getString(R.string.life_toast_recharge_success), Toast.LENGTH_LONG).show();
					// 重新检测卡信息
					onNewIntent(ECardNfcUtil.nfcIntent);
				}
			} else if (msg.what == 2) {
				// 列表绑定
				failNotes = (List<FailNoteEntity>) msg.obj;
				// An empty list, whether from no orders or from a parse failure on the first
				// entry, closes the screen with result code 3.
				if (failNotes.size() == 0) {
					Toast.makeText(instance, StringUtils.getString(R.string.life_toast_not_found_order), Toast.LENGTH_SHORT).show();
					setResult(3);
					ServiceBusCardRechargeAgainActivity.this.finish();
				} else {
					adapter.notifyDataSetChanged();
					// 检测卡信息
					// 睡眠1秒
					try {
						// Pauses one second on this thread before the card is used.
						Thread.sleep(1000);
					} catch (InterruptedException e) {
					}
					// The counters are reset here because this message also follows the re-query
					// after an optype=03 report.
					retryCount = 0;
					orderIndex = 0;
					// 重新充值 电子钱包
					int ret = ECardNfcUtil.initializeForLoad(failNotes.get(orderIndex).getCost(), nfcIntent);
					// A return of 1 stops here until the next tap; otherwise the first order's
					// mac2 request is built from the fresh card data.
					if (ret == 1) {
						// 充值卡片数据不可用 需重新检测充值
						showRechargeHint();
						dismissLoading();
					} else {
						// 卡片数据可用 请求服务器获取mac2
						requestUrl = ServerUrl.get("recharge.url", Jx_Ecard_Charge_ServerPort) + "/api?optype=01" + "&cardid=" + ECardNfcUtil.cardInfo.getCardCode()
								+ "&cardseq=" + StringUtil.padLeft(ECardNfcUtil.initEntity.getTransactionNo(), 6) + "&amt="
								+ StringUtil.padLeft(String.valueOf(Integer.parseInt(ECardNfcUtil.cardInfo.getRfu(), 16)), 8)
								+ StringUtil.padLeft(ECardNfcUtil.origAmt, 8) + StringUtil.padLeft(ECardNfcUtil.txnAmt, 8)
								+ ECardNfcUtil.befBalance + "&ka=" + ECardNfcUtil.initEntity.getKeyNo()
								+ ECardNfcUtil.initEntity.getAlgorithmID() + "&rand=" + ECardNfcUtil.initEntity.getRandomNum()
								+ "&mac1=" + ECardNfcUtil.initEntity.getMac1() + "&cardvaldate=" + ECardNfcUtil.cardInfo.getEffectiveDate()
								+ "&orderid=" + failNotes.get(orderIndex).getOrderid() + "&channel=" + Conf.CHANNEL + "&platform="
								+ Conf.PLATFORM_ANDRROID + "&time=" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
						TreeMap<String, String> tempTreeMap = new TreeMap<String, String>(Conf.getParamsFrmUrl(requestUrl));
						requestUrl = requestUrl + "&sign=" + Conf.sign(tempTreeMap);
						orderId = failNotes.get(orderIndex).getOrderid();
						// 请求获取mac2
						getConnect(requestUrl, "1");
						// Counts this first request toward maxRetries.
						retryCount++;
					}
				}
			} else if (msg.what == 6) {
				// A network failure on either the query or a mac2 request closes the screen
				// without setting a result.
				Toast.makeText(ServiceBusCardRechargeAgainActivity.this, StringUtils.getString(R.string.life_toast_recharge_request_failed), Toast.LENGTH_LONG).show();
				ServiceBusCardRechargeAgainActivity.this.finish();
			} else if (msg.what == 7) {
				// Retry: rebuilds the optype=01 request for the same order from the initEntity
				// values of the last initializeForLoad, with a new time and sign. The card is not
				// touched again.
				if (retryCount < maxRetries && orderIndex < failNotes.size()) {
					// 睡眠1秒
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
					}
					// 重新获取mac2
					requestUrl = ServerUrl.get("recharge.url", Jx_Ecard_Charge_ServerPort) + "/api?optype=01" + "&cardid=" + ECardNfcUtil.cardInfo.getCardCode()
							+ "&cardseq=" + StringUtil.padLeft(ECardNfcUtil.initEntity.getTransactionNo(), 6) + "&amt="
							+ StringUtil.padLeft(String.valueOf(Integer.parseInt(ECardNfcUtil.cardInfo.getRfu(), 16)), 8)
							+ StringUtil.padLeft(ECardNfcUtil.origAmt, 8) + StringUtil.padLeft(ECardNfcUtil.txnAmt, 8)
							+ ECardNfcUtil.befBalance + "&ka=" + ECardNfcUtil.initEntity.getKeyNo()
							+ ECardNfcUtil.initEntity.getAlgorithmID() + "&rand=" + ECardNfcUtil.initEntity.getRandomNum() + "&mac1="
							+ ECardNfcUtil.initEntity.getMac1() + "&cardvaldate=" + ECardNfcUtil.cardInfo.getEffectiveDate() + "&orderid="
							+ failNotes.get(orderIndex).getOrderid() + "&channel=" + Conf.CHANNEL + "&platform=" + Conf.PLATFORM_ANDRROID
							+ "&time=" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
					TreeMap<String, String> tempTreeMap = new TreeMap<String, String>(Conf.getParamsFrmUrl(requestUrl));
					requestUrl = requestUrl + "&sign=" + Conf.sign(tempTreeMap);
					orderId = failNotes.get(orderIndex).getOrderid();
					// 请求获取mac2
					getConnect(requestUrl, "1");
					retryCount++;
				} else if (retryCount == maxRetries && orderIndex < failNotes.size() - 1) {
					// When the current order has used all its requests and another order follows,
					// ECardNfcUtil.recharge is called with the fixed arguments shown and its
					// result is ignored before the next order starts.
					ECardNfcUtil.recharge("00000000", "00000000");
					// 重试3次后 判断充值次数是否小于总条数
					// 睡眠1秒
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
					}
					// The same reset-then-increment as after a successful write, so the next order
					// gets its own three requests.
					retryCount = 0;
					orderIndex = orderIndex + 1;
					if (ECardNfcUtil.initializeForLoad(failNotes.get(orderIndex).getCost(), nfcIntent) == 1) {
						showRechargeHint();
						dismissLoading();
						return;
					}
					requestUrl = ServerUrl.get("recharge.url", Jx_Ecard_Charge_ServerPort) + "/api?optype=01" + "&cardid=" + ECardNfcUtil.cardInfo.getCardCode()
							+ "&cardseq=" + StringUtil.padLeft(ECardNfcUtil.initEntity.getTransactionNo(), 6) + "&amt="
							+ StringUtil.padLeft(String.valueOf(Integer.parseInt(ECardNfcUtil.cardInfo.getRfu(), 16)), 8)
							+ StringUtil.padLeft(ECardNfcUtil.origAmt, 8) + StringUtil.padLeft(ECardNfcUtil.txnAmt, 8)
							+ ECardNfcUtil.befBalance + "&ka=" + ECardNfcUtil.initEntity.getKeyNo()
							+ ECardNfcUtil.initEntity.getAlgorithmID() + "&rand=" + ECardNfcUtil.initEntity.getRandomNum() + "&mac1="
							+ ECardNfcUtil.initEntity.getMac1() + "&cardvaldate=" + ECardNfcUtil.cardInfo.getEffectiveDate() + "&orderid="
							+ failNotes.get(orderIndex).getOrderid() + "&channel=" + Conf.CHANNEL + "&platform=" + Conf.PLATFORM_ANDRROID
							+ "&time=" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
					TreeMap<String, String> tempTreeMap = new TreeMap<String, String>(Conf.getParamsFrmUrl(requestUrl));
					requestUrl = requestUrl + "&sign=" + Conf.sign(tempTreeMap);
					orderId = failNotes.get(orderIndex).getOrderid();
					// 请求获取mac2
					getConnect(requestUrl, "1");
					retryCount++;
				} else {
					// Reached when the last order has used up its requests or orderIndex is out of
					// range; shows the failed toast, sets result code 3 and closes.
					Toast.makeText(ServiceBusCardRechargeAgainActivity.this, StringUtils.getString(R.string.life_toast_recharge_again_failed), Toast.LENGTH_LONG).show();
					setResult(3);
					ServiceBusCardRechargeAgainActivity.this.finish();
				}
			} else if (msg.what == 8) {

			}
		};
	};

	@Override
	public void onResume() {
		try {
			// NFC setup and foreground enabling run only when NFC is supported; exceptions are
			// ignored.
			if (nfcSupported) {
				ECardNfcUtil.initNFC(this);
				ECardNfcUtil.enableForeground(this);
			}
		} catch (Exception e) {
			
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		try {
			// Disabled whether or not it was enabled; exceptions are ignored.
			ECardNfcUtil.disableForeground(this);
		} catch (Exception e) {
			
		}
		super.onPause();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Stored in ECardNfcUtil first, so later readers of ECardNfcUtil.nfcIntent, including the
		// re-check after an optype=03 report, see this tap.
		ECardNfcUtil.nfcIntent = intent;
		try {
			Tag tagFromIntent = (Tag) intent.getParcelableExtra("android.nfc.extra.TAG");
			// A tag with technologies dismisses the hint, but the card is read either way. A null
			// tag throws an exception that the empty catch ignores, so nothing happens.
			if (tagFromIntent.getTechList() != null && tagFromIntent.getTechList().length > 0 && hintDialog != null)
				hintDialog.dismiss();
			
			nfcIntent = intent;
			// Same sequence as onCreate: card code, then balance, then either the order query or
			// the hint.
			ECardNfcUtil.getCardCode(intent);
			// 获取卡片信息
			ECardNfcUtil.getBalance(intent);
			// 卡片信息：flag标记可用与否
			if (ECardNfcUtil.cardInfoRead) {
				// 查询订单
				queryOrders();
			} else {
				if (hintDialog != null) {
					hintDialog.dismiss();
					hintDialog.show();
				}
			}
		} catch (Exception e) {
			
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		// Only the back button is handled; it closes the screen without setting a result.
		switch (view.getId()) {
		case R.id.btn_back:
			ServiceBusCardRechargeAgainActivity.this.finish();
			break;
		default:
			break;
		}
	}
}
