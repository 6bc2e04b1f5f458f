/*
 * Reads and recharges a transit card through a secure-element service that a Bluetooth fragment
 * has already connected, and collects the card data used to resubmit a recharge that did not
 * arrive. onCreate takes the SE service and swiper from BluetoothRechargeFragment's static fields
 * and, only when both exist, starts a BluetoothCardWorker thread. readCardInfo, rechargeCard and
 * commitTransaction each send hex APDU commands over a logical channel on the first reader, cut
 * fixed offsets of the hex replies into static fields, and return 0 on success or 1 on failure.
 * Server calls go to RequestThread or NetworkThread, and the static accessors let those helpers
 * and ResultHandler read and change this activity's state. commitTransaction transmits on the
 * session and channel that a successful rechargeCard leaves open, so it must follow that call.
 */
package com.jx.cmcc.ict.ibelieve.activity.life;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinamobile.bluetoothapi.IChannel;
import com.chinamobile.bluetoothapi.IReader;
import com.chinamobile.bluetoothapi.ISEService;
import com.chinamobile.bluetoothapi.ISession;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.fenvetix.cswiper6.bluetooth.CSwiperController;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import unnamed.BluetoothCardWorker;
import unnamed.ProgressToggleTask;
import unnamed.DismissProgressTask;
import unnamed.ResultHandler;
import unnamed.ToastTask;
import unnamed.RequestThread;
import unnamed.NetworkThread;
import unnamed.CardRecordAdapter;
import com.jx.cmcc.ict.ibelieve.fragment.life.busrecharge.BluetoothRechargeFragment;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import unnamed.CardInfo;
import com.jx.cmcc.ict.ibelieve.util.buscardrecharge.FailNoteEntity;
import com.jx.cmcc.ict.ibelieve.util.buscardrecharge.InitializeForLoadEntity;
import com.jx.cmcc.ict.ibelieve.util.buscardrecharge.StringUtil;
import com.jx.cmcc.ict.ibelieve.network.ServerUrl;

public class ServiceBluetoothRechargeAgainActivity extends BaseActivity implements View.OnClickListener {
	
	private RelativeLayout textFrontLayout;
	private TextView mTitleText;
	/**
	 * Most card, transaction and network state sits in static fields so helper classes can reach
	 * it through the static accessors below; each onCreate replaces instance, cardInfo, recordList
	 * and adapter.
	 */
	private static ListView listView;
	private static CardRecordAdapter adapter;
	private CSwiperController swiper;
	private ISEService seService;
	private static ISession session;
	private static IChannel logicalChannel;
	private byte[] aidBytes;
	/**
	 * The APDU commands are kept as hex text and turned into bytes by StringUtil.hexStringToBytes
	 * just before each transmit.
	 */
	private String selectMfCommand = "00A40000023F00";
	private String readBalanceCommand = "00B0850000";
	private String selectAppCommand = "00A40000023F01";
	private String queryBalanceCommand = "805C000204";
	/**
	 * rechargeCard overwrites this with the requested amount spliced in before sending, so this
	 * initial text is never transmitted.
	 */
	private String rechargeCommand = "805000020B010000271073000000000110";
	private String debitCommand = "00200000021234";
	private static String serialNo;
	private static String mobile;
	private static String cardNumber;
	private static String cardSeq;
	private static CardInfo cardInfo;
	private static String cardCode;
	private static String amount;
	private static String payAmount;
	private static String balance;
	private static String orderId;
	/**
	 * commitTransaction rebuilds this from the mobile number and order id on every call.
	 */
	private static String confirmCommand = "805200000B20141208142925";
	private static ServiceBluetoothRechargeAgainActivity instance;
	private static List<FailNoteEntity> recordList;
	private static InitializeForLoadEntity transactionParams;
	
	/**
	 * Converted to bytes on every card operation to open the logical channel that all commands go
	 * through.
	 */
	private String appAid = "031345465131";
	
	private Dialog dialog;
	private String statusMessage = "";
	private static String requestUrl = "";
	
	/**
	 * baseUrl is only the fallback handed to ServerUrl.get under the key btrecharge.url;
	 * rechargeUrl is concatenated once when the class loads, so reassigning baseUrl later leaves
	 * it unchanged.
	 */
	public static String baseUrl = "http://recharge.example:18080/recharge";
	public static String rechargeUrl = baseUrl + "/RechargeServlet";
	private static HttpURLConnection connection = null;
	
	/**
	 * Apart from the static accessors at the end of the class, nothing here touches these
	 * counters; they are there for the helper threads and handler.
	 */
	private int retryCount = 0;
	private int tryCount = 0;
	private int maxRetries = 3;
	
	/**
	 * Created during construction, so it is bound to this activity; rechargeCard posts message 8
	 * to it when the balance limit would be passed.
	 */
	private Handler handler = new ResultHandler(ServiceBluetoothRechargeAgainActivity.this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bluetooth_recharge_again);
		
		textFrontLayout = (RelativeLayout) findViewById(R.id.text_front);
		textFrontLayout.setOnClickListener(this);
		textFrontLayout.setVisibility(View.VISIBLE);
		
		mTitleText = (TextView) findViewById(R.id.title);
		mTitleText.setText("未到账补充");
		
		instance = ServiceBluetoothRechargeAgainActivity.this;
		
		listView = (ListView) findViewById(R.id.list_view);
		cardInfo = new CardInfo();
		recordList = new ArrayList<FailNoteEntity>();
		adapter = new CardRecordAdapter(ServiceBluetoothRechargeAgainActivity.this);
		listView.setAdapter(adapter);
		
		seService = BluetoothRechargeFragment.seService;
		swiper = BluetoothRechargeFragment.cswiperController;
		
		// If either shared object is missing the user is asked to connect the device and the
		// activity finishes without starting the worker.
		if (seService == null || swiper == null) {
			showToastMessage("请先连接手环设备");
			finish();
		}
		else {
			// Card work runs on its own thread; retryBalanceQuery alone sleeps a full second,
			// which would stall the UI thread.
			new Thread(new BluetoothCardWorker(ServiceBluetoothRechargeAgainActivity.this)).start();
		}
	}
	
	/**
	 * showProgress, dismissDialog and showToastMessage post to the UI thread so worker and network
	 * threads can call them.
	 */
	private void showProgress(boolean show) {
		runOnUiThread(new ProgressToggleTask(this, show));
	}

	private void dismissDialog() {
		runOnUiThread(new DismissProgressTask(this));
	}
	
	private void showToastMessage(String message) {
		runOnUiThread(new ToastTask(this, message));
	}
	
	// 获取卡余额
	public void retryBalanceQuery() {
		// 休眠1秒
		try {
			// Waits one second, then sends the balance query with flag 2; an interrupt is
			// swallowed and the request still goes out. The URL uses the card id that readCardInfo
			// stored in cardInfo.
			Thread.sleep(1 * 1000);
		} catch (Exception e) {}
		
		// 开始请求，参数: url, flag
		startRequest(ServerUrl.get("btrecharge.url", baseUrl) + "/api?optype=04&mobile=" + new SharePreferenceUtil(ServiceBluetoothRechargeAgainActivity.this).getTelephone() + "&cardid=" + cardInfo.getCardId(), "2");
	}

	@Override
	protected void onDestroy() {
		dismissDialog();
		
		super.onDestroy();
	}

	/**
	 * Sends select-master-file, read and select-application commands in that order, checking each
	 * reply only by its hex length, and fills the shared cardInfo. Returns 0 when all three
	 * succeed and the channel has been closed, otherwise 1.
	 */
	public int readCardInfo() {
		int status = 1;
		
		try {
			// 获取SE安全单元服务
			IReader[] readers = seService.getReaders();
			
			// With no reader the method returns 1 before opening anything.
			if (readers.length < 1) {
				return status;
			}
			
			try {
				// The new session and channel replace whatever the static fields held from an
				// earlier call.
				session = readers[0].openSession();
				
				// 设置要激活的应用程序的AID
				aidBytes = StringUtil.hexStringToBytes(appAid);
				logicalChannel = session.openLogicalChannel(aidBytes);
			} catch (Exception e) {
				e.printStackTrace();
				
				return status;
			}
		} catch (Exception e) {
			return status;
		}
		
		try {
			if (session == null || session.isClosed() || logicalChannel == null) {
				return status;
			}
			
			// 选择主目录
			byte[] command = StringUtil.hexStringToBytes(selectMfCommand);
			byte[] response = null;
			
			try {
				response = logicalChannel.transmit(command);
			} catch (Exception e) {
				e.printStackTrace();
				
				return status;
			}
			
			String selectMfResult = StringUtil.bytesToHexString(response);
			
			// 校验选择主目录是否成功
			if (selectMfResult.length() < 10) {
				return status;
			}
			
			// 读取卡信息
			command = StringUtil.hexStringToBytes(readBalanceCommand);
			
			try {
				response = logicalChannel.transmit(command);
			} catch (Exception e) {
				e.printStackTrace();
				
				return status;
			}
			
			String readBalanceResult = StringUtil.bytesToHexString(response);
			
			// 校验读取是否成功
			if (readBalanceResult.length() < 60) {
				return status;
			}

			
			// 卡信息
			cardInfo.setCardId(readBalanceResult.substring(0, 4));
			// Offsets are hex-character positions, so substring(4, 8) is the third and fourth
			// reply byte; characters 12 to 14 are not stored.
			cardInfo.setValidDate(readBalanceResult.substring(4, 8));
			cardInfo.setAreaCode(readBalanceResult.substring(8, 12));
			cardInfo.setCardType(readBalanceResult.substring(14, 16));
			// 卡号：前8位原样保留，后8位由16进制转为10进制并补足8位
			cardInfo.setCardNumber(readBalanceResult.substring(16, 24) + StringUtil.padLeft(String.valueOf(Long.parseLong(readBalanceResult.substring(24, 32), 16)), 8));
			cardInfo.setAppVersion(readBalanceResult.substring(32, 34));
			cardInfo.setAppStatus(readBalanceResult.substring(34, 36));
			cardInfo.setStartDate(readBalanceResult.substring(36, 44));
			cardInfo.setIssuerInfo(readBalanceResult.substring(44, 56));
			cardInfo.setReservedData(readBalanceResult.substring(56, 60));
			
			// 选择应用
			command = StringUtil.hexStringToBytes(selectAppCommand);
			
			try {
				response = logicalChannel.transmit(command);
			} catch (Exception e) {
				e.printStackTrace();
				
				return status;
			}
			
			String selectAppResult = StringUtil.bytesToHexString(response);
			
			// 校验选择应用是否成功
			if (selectAppResult.length() < 100) {
				return status;
			}
			
			// 从选择应用中分离出未到账资金
			cardInfo.setFailedBalance(selectAppResult.substring(92, 100));
			// 从选择应用中分离出密钥版本
			cardInfo.setKeyVersion(selectAppResult.substring(84, 92));
			
			// Only this success path closes session and channel itself; a failure inside this try
			// reaches closeSession through the finally block.
			session.close();
			logicalChannel.close();
			
			status = 0;
		} catch (Exception e) {
		} finally {
			// Early returns inside this try still run the finally block, so any status of 1 from
			// it ends in closeSession.
			if (status != 0) {
				closeSession();
			}
		}
		
		return status;
	}
	
	// 充值
	public int rechargeCard(String recharge_mount, String order_id) {
		// Selects the application, reads the balance, checks the limit, sends the debit command
		// and then the recharge command, parses the reply into transactionParams and starts the
		// server request with flag 1. On success the session stays open because commitTransaction
		// later transmits on the same channel.
		int status = 1;
		
		try {
			// 获取SE安全单元服务
			IReader[] readers = seService.getReaders();
			
			if (readers.length < 1) {
				return status;
			}
			
			try {
				session = readers[0].openSession();
				
				// 设置要激活的应用程序的AID
				aidBytes = StringUtil.hexStringToBytes(appAid);
				logicalChannel = session.openLogicalChannel(aidBytes);
			} catch (Exception e) {
				e.printStackTrace();
				
				return status;
			}
		} catch (Exception e) {
			return status;
		}
		
		try {
			if (session == null || session.isClosed() || logicalChannel == null) {
				return status;
			}
			
			// 选择应用
			byte[] command = StringUtil.hexStringToBytes(selectAppCommand);
			byte[] response = null;
			
			try {
				response = logicalChannel.transmit(command);
			} catch (Exception e) {
				e.printStackTrace();
				
				return status;
			}
			
			String selectAppResult = StringUtil.bytesToHexString(response);
			
			// 校验选择应用是否成功
			if (selectAppResult.length() < 60) {
				return status;
			}
			
			// 获取卡余额
			command = StringUtil.hexStringToBytes(queryBalanceCommand);
			
			try {
				response = logicalChannel.transmit(command);
			} catch (Exception e) {
				e.printStackTrace();
				
				return status;
			}
			
			// 校验获取卡余额是否成功
			if (StringUtil.bytesToHexString(response).length() < 10) {
				return status;
			}
			
			// 卡余额
			balance = String.valueOf(Integer.parseInt(StringUtil.bytesToHexString(response).substring(0, 8), 16));
			// 卡余额：前面加0补满8位
			balance = StringUtil.padLeft(balance, 8);
			// Balance and amount are both in hundredths, e.g. 99000 plus 1000 gives 1000.00, above
			// 999, so message 8 is posted, no debit is sent and status stays 1.
			if ((Integer.parseInt(balance) + Integer.parseInt(recharge_mount)) / 100.0 > 999) {
				handler.sendEmptyMessage(8);
			}
			else {
				// 扣款
				command = StringUtil.hexStringToBytes(debitCommand);
				
				try {
					response = logicalChannel.transmit(command);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// Only an exact 9000 reply to the debit command lets the recharge continue;
				// anything else returns 1.
				if (StringUtil.bytesToHexString(response).equals("9000")) {
					// The amount is written as 8 hex digits, e.g. 5000 becomes 1388 and then
					// 00001388, and spliced into the recharge command.
					String rechargeAmount = StringUtil.padLeft(Integer.toHexString(Integer.parseInt(recharge_mount)), 8);
					
					// 充值金额与实付金额
					amount = String.valueOf(Integer.parseInt(recharge_mount));
					payAmount = String.valueOf(Integer.parseInt(recharge_mount));
					
					rechargeCommand = "805000020B01" + rechargeAmount + "73000000000110";
					
					command = StringUtil.hexStringToBytes(rechargeCommand);
					
					try {
						response = logicalChannel.transmit(command);
					} catch (Exception e) {
						e.printStackTrace();
						
						return status;
					}
					
					String rechargeResult = StringUtil.bytesToHexString(response);
					
					// 校验充值是否成功
					if (rechargeResult.length() < 32) {
						return status;
					}
					
					// 交易参数
					transactionParams = new InitializeForLoadEntity();
					transactionParams.setEpBalance(String.valueOf(Integer.parseInt(rechargeResult.substring(0, 8), 16)));
					transactionParams.setTransactionNo(String.valueOf(Integer.parseInt(rechargeResult.substring(8, 12), 16)));
					transactionParams.setKeyNo(rechargeResult.substring(12, 14));
					transactionParams.setAlgorithmID(rechargeResult.substring(14, 16));
					transactionParams.setRandomNum(rechargeResult.substring(16, 24));
					transactionParams.setMac1(rechargeResult.substring(24, 32));

					// amt joins four 8-digit blocks: key version converted from hex to decimal,
					// amount, pay amount and the already padded balance; ka joins key number and
					// algorithm id, and cardseq is the transaction number padded to 6.
					requestUrl = ServerUrl.get("btrecharge.url", baseUrl) + "/api?optype=01" + "&cardid=" + cardInfo.getCardId() + "&cardseq=" + StringUtil.padLeft(transactionParams.getTransactionNo(), 6) + "&amt=" + StringUtil.padLeft(String.valueOf(Integer.parseInt(cardInfo.getKeyVersion(), 16)), 8) + StringUtil.padLeft(amount, 8) + StringUtil.padLeft(payAmount, 8) + balance + "&ka=" + transactionParams.getKeyNo() + transactionParams.getAlgorithmID() + "&rand=" + transactionParams.getRandomNum() + "&mac1=" + transactionParams.getMac1() + "&cardvaldate=" + cardInfo.getValidDate() + "&orderid=" + order_id;
					
					orderId = order_id;
					
					// 开始请求，参数: url, flag
					startRequest(requestUrl, "1");
					
					// Status becomes 0 once the request thread starts, not when the server
					// answers.
					status = 0;
				}
				else {
					return status;
				}
			}
			
		} catch (Exception e) {
		} finally {
			if (status != 0) {
				closeSession();
			}
		}
		
		return status;
	}
	
	// 确认
	public static int commitTransaction(String order_id, String mobile_num) {
		// Static because it uses only the static session and channel left open by rechargeCard.
		// Mobile number and order id are spliced as hex into the confirm command; a reply of at
		// least 8 hex characters yields serialNo and closes the session, while a failure returns 1
		// and closes nothing.
		int status = 1;
		
		try {
			confirmCommand = "805200000B" + mobile_num + order_id + "00";
			
			// 确认交易
			byte[] command = StringUtil.hexStringToBytes(confirmCommand);
			byte[] response = null;
			
			try {
				response = logicalChannel.transmit(command);
			} catch (Exception e) {
				e.printStackTrace();
				return status;
			}
			
			String confirmTradeResult = StringUtil.bytesToHexString(response);
			// 校验确认交易是否成功
			if (confirmTradeResult.length() < 8) {
				return status;
			}
			// 返回的确认交易包含交易序号8位
			serialNo = confirmTradeResult.substring(0, 8);
			
			// 交易成功
			session.close();
			logicalChannel.close();
			
			status = 0;
		} catch (Exception e) {}
		
		return status;
	}
	
	// 开始用网络访问
	public void startRequest(String requestUrl, String requestCommand) {
		// The flag travels to RequestThread with the URL: retryBalanceQuery passes 2 and
		// rechargeCard passes 1.
		new RequestThread(ServiceBluetoothRechargeAgainActivity.this, requestUrl, requestCommand).start();
	}

	/**
	 * Channel and session close in separate try blocks so a failure on one still lets the other
	 * close.
	 */
	private static void closeSession() {
		try {
			if (logicalChannel != null) {
				logicalChannel.close();
			}
		} catch (Exception e) {}
		try {
			if (session != null) {
				session.close();
			}
		} catch (Exception e) {}
	}

	// 读取网络接口输入流
	private static String readStream(InputStream in) {
		// The \A delimiter matches only at the start of input, so next() returns the whole stream
		// as one token and an empty stream gives an empty string.
		Scanner s = new java.util.Scanner(in).useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
	}

	@Override
	public void onBackPressed() {
		// 判断服务是否存在以及是否已连接
		if (seService != null && seService.isConnected()) {
			try {
				// 关闭服务
				seService.shutdown();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Only the session reference is cleared; logicalChannel keeps its value.
		session = null;
		finish();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.text_front:
				// Unlike the back key, this button finishes without shutting down the SE service.
				finish();
				break;
				
			default:
				break;
		}
	}
	
	public static void startNetworkThread(String requestBaseUrl, String requestFlag) {
		new NetworkThread(requestBaseUrl).start();
	}

	public static List<FailNoteEntity> getRecordList() {
		return recordList;
	}

	public static String getMobile() {
		return mobile;
	}

	public static String setMobile(String mobile) {
		ServiceBluetoothRechargeAgainActivity.mobile = mobile;
		return mobile;
	}

	public static String getCardNumber() {
		return cardNumber;
	}

	public static String setCardNumber(String cardNumber) {
		ServiceBluetoothRechargeAgainActivity.cardNumber = cardNumber;
		return cardNumber;
	}

	public static String getCardSeq() {
		return cardSeq;
	}

	public static String setCardSeq(String cardSeq) {
		ServiceBluetoothRechargeAgainActivity.cardSeq = cardSeq;
		return cardSeq;
	}

	public static CardInfo getCardInfo() {
		return cardInfo;
	}

	public static String getCardCode() {
		return cardCode;
	}

	public static String setCardCode(String cardCode) {
		ServiceBluetoothRechargeAgainActivity.cardCode = cardCode;
		return cardCode;
	}

	public static String getAmount() {
		return amount;
	}

	public static String getPayAmount() {
		return payAmount;
	}

	public static String getBalance() {
		return balance;
	}

	public static String getOrderId() {
		return orderId;
	}

	public static String setOrderId(String orderId) {
		ServiceBluetoothRechargeAgainActivity.orderId = orderId;
		return orderId;
	}

	public static ServiceBluetoothRechargeAgainActivity getInstance() {
		return instance;
	}

	public static CardRecordAdapter getAdapter() {
		return adapter;
	}

	public static InitializeForLoadEntity getTransactionParams() {
		return transactionParams;
	}

	public static String getSerialNo() {
		return serialNo;
	}

	public static HttpURLConnection getConnection() {
		return connection;
	}

	public static HttpURLConnection setConnection(HttpURLConnection connection) {
		ServiceBluetoothRechargeAgainActivity.connection = connection;
		return connection;
	}

	public static String getRequestUrl() {
		return requestUrl;
	}

	public static String setRequestUrl(String requestUrl) {
		ServiceBluetoothRechargeAgainActivity.requestUrl = requestUrl;
		return requestUrl;
	}

	public static String readResponse(InputStream inputStream) {
		return readStream(inputStream);
	}

	/**
	 * These static bridges take the activity instance so helper classes can call its private
	 * methods and reach its private fields.
	 */
	public static void showToast(ServiceBluetoothRechargeAgainActivity context, String message) {
		context.showToastMessage(message);
	}

	public static void showProgress(ServiceBluetoothRechargeAgainActivity context, boolean isShow) {
		context.showProgress(isShow);
	}

	public static int getRetryCount(ServiceBluetoothRechargeAgainActivity context) {
		return context.retryCount;
	}

	/**
	 * The parameter shares the class name, so the assignment goes to that instance's retryCount.
	 */
	public static int setRetryCount(ServiceBluetoothRechargeAgainActivity ServiceBluetoothRechargeAgainActivity, int retryCount) {
		ServiceBluetoothRechargeAgainActivity.retryCount = retryCount;
		return retryCount;
	}

	public static CSwiperController getSwiper(ServiceBluetoothRechargeAgainActivity ServiceBluetoothRechargeAgainActivity) {
		return ServiceBluetoothRechargeAgainActivity.swiper;
	}

	public static String setStatusMessage(ServiceBluetoothRechargeAgainActivity context, String message) {
		context.statusMessage = message;
		return message;
	}

	public static int getTryCount(ServiceBluetoothRechargeAgainActivity context) {
		return context.tryCount;
	}

	public static int setTryCount(ServiceBluetoothRechargeAgainActivity context, int tryCount) {
		context.tryCount = tryCount;
		return tryCount;
	}

	public static Dialog getDialog(ServiceBluetoothRechargeAgainActivity context) {
		return context.dialog;
	}

	public static Dialog setDialog(ServiceBluetoothRechargeAgainActivity context, Dialog dialog) {
		context.dialog = dialog;
		return dialog;
	}

	public static int getMaxRetries(ServiceBluetoothRechargeAgainActivity context) {
		return context.maxRetries;
	}

	public static void dismissDialogOf(ServiceBluetoothRechargeAgainActivity context) {
		context.dismissDialog();
	}

	public static Handler getHandler(ServiceBluetoothRechargeAgainActivity context) {
		return context.handler;
	}

	public static int incrementTryCount(ServiceBluetoothRechargeAgainActivity context) {
		// Post-increment: with tryCount at 2 this returns 2 and leaves the field at 3.
		return context.tryCount++;
	}

	public static int incrementRetryCount(ServiceBluetoothRechargeAgainActivity context) {
		// Like incrementTryCount, returns the count from before the increment.
		return context.retryCount++;
	}

}
