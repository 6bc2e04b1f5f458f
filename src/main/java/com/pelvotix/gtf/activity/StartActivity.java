/*
 * Starts a payment flow: it gathers channel, device and subscriber data into a shared
 * GeneralReqParam, asks the server about the account, and forwards to a counter-payment, recharge,
 * card-management, registration or password screen. onCreate must run before initComplete, which
 * needs the TopSpeedPayCallback passed in the Intent and sends the first account query. Each
 * request goes out through mobilePaySendAction under an action name, and refreshUI dispatches the
 * reply by that name to the next step: modifyAvoidPsw, then optionally getQrcode with SMS
 * verification, initMobilePaygtf and isOpenGTF. When getAPNType reports no network, the flow falls
 * back to the first account cached in the local database. Request parameters are shared through
 * ApplicationConfig and replace the stored copy in the database before the flow leaves this
 * screen.
 */
package com.pelvotix.gtf.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvotix.gtf.config.ApplicationConfig;
import com.pelvotix.gtf.db.GeneralReqParamDbHelper;
import com.pelvotix.gtf.db.MobileTopSpeedPaymentDbHelper;
import com.pelvotix.gtf.pojo.GeneralReqParam;
import com.pelvotix.gtf.util.CallBackInterface;
import com.pelvotix.gtf.util.CyberProgressDialogHebao;
import com.pelvotix.gtf.util.MResource;
import com.pelvotix.gtf.util.MobileAccount;
import com.pelvotix.gtf.util.MobilePayBaseActivity;
import com.pelvotix.gtf.util.Pair;
import com.pelvotix.gtf.util.SafaVerifyDialog;
import com.pelvotix.gtf.util.TopSpeedPayCallback;
import com.nornetro.androidapp.action.CyberActionResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;

/**
 * Holds the state of one run of the flow; ins is set to this in onCreate and used as the Context
 * for dialogs, database helpers and Intents.
 */
public class StartActivity extends MobilePayBaseActivity{
	private TopSpeedPayCallback payCallback;
	private Bundle extras;
	/**移动账户**/
	private String mobileNo;
	/**标题**/
	private TextView titleView;
	/**和包充值地址**/
	private String chargeUrl;
	/**银行卡管理地址**/
	private String cardMngUrl;
	/**密码地址**/
	private String passwordUrl;
	/**
	 * Lookup table for toHexString: index 0 to 15 gives the lowercase hex digit for one nibble.
	 */
	private static char[] HEX_DIGITS = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
	private SafaVerifyDialog verifyDialog;
	/**
	 * MAC from the callback's device info; when it is null, deviceId is sent as "0".
	 */
	private String mac = null;
	/**数据库帮助类**/
	private GeneralReqParamDbHelper reqParamDbHelper;
	private MobileTopSpeedPaymentDbHelper paymentDbHelper;
	/**公共请求参数**/
	private GeneralReqParam reqParam;
	/**
	 * PKVALUE from the device info; when it is empty after the account query, an extra
	 * initMobilePaygtf request fetches a value into reqParam before navigating.
	 */
	private String pkValue;
	/**上下文**/
	public StartActivity ins;
	private String imei;
	/**
	 * After onCreate this holds the SHA-1 hex of the subscriber ID, or of the empty string if
	 * there was none; this hashed form is sent in requests and in the SMS body.
	 */
	private String imsi = null;
	/**
	 * Raw subscriber ID, or the empty string; used only to check for a SIM before sending the SMS.
	 */
	private String subscriberId = null;
	/**
	 * Null until the first verification SMS is sent; the modifyAvoidPsw reply treats a non-null
	 * value as a verification attempt already made.
	 */
	private TimeoutHandler timeoutHandler = null;
	/**
	 * Shown while waiting for SMS verification and dismissed by TimeoutHandler.
	 */
	private CyberProgressDialogHebao progressDialog2;
	protected void onCreate(Bundle savedInstanceState) {
		Log.e("", "======================================");
		// The callback is read before super.onCreate and stored in ApplicationConfig, so it is
		// already there when the base class runs.
		payCallback = (TopSpeedPayCallback)this.getIntent().getSerializableExtra("topSpeedPayCallback");
		ApplicationConfig.topSpeedPayCallback = payCallback;
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ins = this;
		setContentView(MResource.getIdByName(ins, "layout",
				"start_cyber_gtf"));
		ApplicationConfig.issubmited = false;
		ApplicationConfig.activityList.add(this);
		titleView = (TextView) findViewById(MResource.getIdByName(ins, "id",
				"title_cyber_gtf"));
		// Type "0", "1" or "2" picks the title. Any other value, or no callback (initComplete then
		// shows the error), leaves the layout's default text.
		String type = payCallback != null ? payCallback.getType() : "";
		if (type.equals("0")) {
			titleView.setText("柜台付");
		} else if (type.equals("1")) {
			titleView.setText("和包充值");
		} else if (type.equals("2")) {
			titleView.setText("银行卡管理");
		}
		reqParamDbHelper = new GeneralReqParamDbHelper(ins);
		paymentDbHelper = new MobileTopSpeedPaymentDbHelper(ins);
		// 生成流水号
		ApplicationConfig.serlNo += new Random().nextInt(10000);		
		// 读取渠道信息
		String channel = isBaseServiceRunning();
		// channel.file must hold at least two fields separated by "|": the first is the source and
		// the second the user agent, e.g. "abc|xyz" gives source "abc" and ua "xyz".
		String[] chanelfile = channel.split("\\|");
		String ua = chanelfile[1];
		String source = chanelfile[0];
		// 获取唯一识别号
		String mcId = obtainMcId();
		// 设置接口版本号
		String version = "3.2.0";
		// 设置网络类型
		String netType = Pair.getAPNType(StartActivity.this, true)+"";
		if (netType == null) {
			netType = "1";
		}
		
		TelephonyManager mTelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		imsi = mTelephonyMgr.getSubscriberId();
		// A missing subscriber ID becomes the empty string, so the SHA-1 below and the SIM check
		// later work on a non-null value.
		imsi = (imsi!=null?imsi:"");
		subscriberId = imsi;
		try {
			imsi = sha1(imsi);
			GeneralReqParam tempGeneralReqParam = reqParamDbHelper.getGeneralReqParam();
			// If a stored parameter row exists and its hashed IMSI differs from the current one,
			// all cached payment accounts are deleted, so accounts saved under another SIM are not
			// reused by the offline path.
			if ((tempGeneralReqParam != null) && (!imsi.equals(tempGeneralReqParam.getImsi()))) {
				paymentDbHelper.deleteAllRecond();
			}
		} catch (Exception e) {
			// A hashing or database failure is only logged, and the cache is left as it is.
			e.printStackTrace();
		}
		// A fresh parameter object replaces any earlier one; mobile, device ID, MAC, IMEI, key
		// value, system time and session are filled in later by initComplete and the
		// modifyAvoidPsw reply.
		reqParam = new GeneralReqParam();
		reqParam.setMcId(mcId);
		reqParam.setNetType(netType);
		reqParam.setSource(source);
		reqParam.setUa(ua);
		reqParam.setVersion(version);
        reqParam.setImsi(imsi);
		ApplicationConfig.appGeneralReqParam = reqParam;
	}
	/*
	 * 获取渠道信息
	 * @return String
	 */
	private String isBaseServiceRunning() {
		// Reads the asset into memory in 1024-byte chunks and decodes it as ISO-8859-1, so each
		// byte becomes one char; returns null if opening or reading fails.
		InputStream in = null;
		ByteArrayOutputStream outStream = null;
		String uas = null;
		try {
			in = getAssets().open("channel.file");
			outStream = new ByteArrayOutputStream();
			byte[] data = new byte[1024];
			int count = -1;
			while ((count = in.read(data, 0, 1024)) != -1)
				outStream.write(data, 0, count);
			uas = new String(outStream.toByteArray(), "ISO-8859-1");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Both streams are closed even after a failure; a close error is only logged.
			try {
				if (outStream != null)
					outStream.close();
				if (in != null)
					in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return uas;
	}

	/**
	 * 获取唯一识别号，也就是mcID
	 * 
	 * @return String 唯一识别号
	 */
	private String obtainMcId() {
		// Returns the mcid cached in the default SharedPreferences; a new one is built and
		// committed only when none is stored, so the value stays the same across launches.
		SharedPreferences sprefs = PreferenceManager.getDefaultSharedPreferences(this);
		String mcid = sprefs.getString("mcidstr", null);
		if (mcid == null) {
			long curTime = System.currentTimeMillis();
			// Hour, minute and second are derived from epoch milliseconds, so they are UTC, while
			// the date below uses the default time zone.
			long minute = (curTime / 1000) / 60 % 60;
			long second = (curTime / 1000) % 60;
			long hour = (curTime / 1000) / 60 / 60 % 24;

			DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			/* df指定日期时间格式 */
			String date = df.format(new Date());
			String[] curDate = date.split("-");
			// Appends zero-padded HHmmss to the eight date digits, e.g. hour 7, minute 5 and
			// second 9 add "070509".
			String historyTime = curDate[0] + curDate[1] + curDate[2] + (hour < 10 ? "0" + hour : hour) + (minute < 10 ? "0" + minute : minute) + (second < 10 ? "0" + second : second);

			String ranStr = "";
			String str = "abcdefghijklmnopqrstuvwxyz01234567889ABCDEFGHIJKLMNOPQRSTUVWXYZ";
			int length = str.length();
			Random r = new Random();
			// Draws 18 characters from str with a non-negative index taken modulo its length;
			// together with the 14-digit time, the mcid is 32 characters long.
			for (int i = 0; i < 18; i++) {
				int at = r.nextInt();
				if (at < 0)
					at = -at;
				at %= length;
				ranStr += str.charAt(at);
			}
			mcid = ranStr + historyTime;
			Editor e = sprefs.edit();
			e.putString("mcidstr", ranStr + historyTime);
			e.commit();
			return mcid;
		} else
			return mcid;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Both arguments are decimal digit strings, and BigInteger throws NumberFormatException
	 * otherwise; the key is built from the modulus and exponent through an RSA KeyFactory.
	 */
	public PublicKey getPublicKey(String modulus, String publicExponent) throws Exception {
		BigInteger m = new BigInteger(modulus);
		BigInteger e = new BigInteger(publicExponent);
		RSAPublicKeySpec keySpec = new RSAPublicKeySpec(m, e);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		PublicKey publicKey = keyFactory.generatePublic(keySpec);
		return publicKey;
	}

	/**
	 * Description:将字节数组转换成十六进制字符串
	 */
	public static String toHexString(byte[] b) {
		// Writes two lowercase digits per byte, high nibble first: 0xA3 gives "a3", so the output
		// is twice as long as the input.
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (int i = 0; i < b.length; i++) {
			sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
			sb.append(HEX_DIGITS[b[i] & 0x0f]);
		}
		return sb.toString();
	}

	/**
	 * 公共入口方法
	 */
	protected void initComplete() {
		super.initComplete();
		// Without the callback, or without a mobile number from it, only the error dialog is shown
		// and no request is sent.
		if(payCallback != null){
			// extras is given a Bundle here even when the Intent has none; the isOpenGTF reply
			// checks it when choosing the phone number.
			extras = getIntent().getExtras();
			if (extras == null) {
				extras = new Bundle();
			}
			mobileNo = payCallback.getMobileNo();
			if(mobileNo == null){
				showErroDialog1(ins, "获取和我信用户信息失败", true);
			}else{
			// 将手机号码保存到公共入参中，用于后续的交易请求
			reqParam.setMobile(mobileNo);
			String modulus = "7958303303246649642572103856093144643692106693709121839660661879729718416092491630267401507146322500564733836481385072229041981977820226648641150810967773";
			String publicExponent = "65537";
			HashMap<String, String> hashMap = payCallback.getDeviceInfo();
			mac = hashMap.get("MAC");
			String deviceId = "0";
			// The MAC bytes, in the platform default charset, are RSA-encrypted with PKCS#1
			// padding and hex-encoded as the device ID; on any failure deviceId stays "0".
			if (mac != null) {
				// 用公钥加密MAC地址作为设备号
				try {
					PublicKey publicKey = getPublicKey(modulus, publicExponent);
					Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
					byte[] plainText = mac.getBytes();
					cipher.init(Cipher.ENCRYPT_MODE, publicKey);
					byte[] enBytes = cipher.doFinal(plainText);
					deviceId = toHexString(enBytes);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			imei = hashMap.get("IMEI");
			pkValue = hashMap.get("PKVALUE");
			String systemTime = hashMap.get("ACDATE");			
			reqParam.setDeviceId(deviceId);
			reqParam.setMac(mac);
			reqParam.setImei(imei);
			reqParam.setPkValue(pkValue);
			// ACDATE is used only when it is exactly 8 characters long; otherwise today's local
			// date in yyyyMMdd replaces it.
			if(systemTime == null || systemTime.length() != 8){
				SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");//设置日期格式
				systemTime = df.format(new Date());
			}
			reqParam.setSystemTime(systemTime);
			// Starts the request chain; the reply arrives in refreshUI under the action name
			// modifyAvoidPsw.
			sendModifyAvoidPsw(mobileNo);
			}
		}else{
			showErroDialog1(ins, "获取和我信用户信息失败", true);
		}
	}
	/**
	 * sendModifyAvoidPsw 查询账户信息
	 */
	private void sendModifyAvoidPsw(String mobileTemp) {
		// HEAD/TXNCD and url select the server transaction, and BODY/MBLNO carries the mobile
		// number.
		Hashtable<String, String> param = new Hashtable<String, String>();
		param.put("HEAD/TXNCD", "2107000");
		param.put("url", "/CCLIMCA2/2107000.dor");
		param.put("BODY/MBLNO", mobileTemp);
		// A getAPNType result of -1 is treated as no network: instead of sending, the flow takes
		// the offline path from the local account cache. The same check guards every request
		// below.
		if (Pair.getAPNType(StartActivity.this,ApplicationConfig.cmwapFlag) != -1) {
			mobilePaySendAction(param, "modifyAvoidPsw", ins,null);
		} else {
			gotoTopSpeedPayment();
		}
	}

	/**
	 * 短信认证超时后重新查询账户信息
	 */
	class TimeoutHandler extends Handler {
		/**
		 * Runs 8 seconds after a verification SMS is sent, through timeoutRunnable: it queries the
		 * account again to learn whether binding succeeded, then closes the waiting dialog.
		 */
		public void handleMessage(Message msg) {
			sendModifyAvoidPsw(mobileNo);
			progressDialog2.dismiss();
		}
	}

	/**
	 * Description:获取口令
	 */
	private void sendQrcodeRequest(){
		Hashtable<String, String> param = new Hashtable<String, String>();
		param.put("HEAD/TXNCD", "2107002");
		param.put("url", "/CCLIMCA2/2107002.dor");
		// The reply is handled in the getQrcode branch, which opens the SMS verification dialog.
		if (Pair.getAPNType(StartActivity.this,ApplicationConfig.cmwapFlag) != -1) {
			mobilePaySendAction(param, "getQrcode", ins,null);
		}else{
			gotoTopSpeedPayment();
		}
	}
	/**
	 * Description:sendInitMobilePay
	 */
	private void sendInitMobilePay() {
		Hashtable<String, String> param = new Hashtable<String, String>();
		param.put("HEAD/TXNCD", "2101000");
		param.put("url", "/CCLIMCA2/2101000.dor");
		// The reply branch initMobilePaygtf copies BODY/PKVALUE into reqParam and then calls
		// navigateByPayType.
		if (Pair.getAPNType(StartActivity.this,ApplicationConfig.cmwapFlag) != -1) {
			mobilePaySendAction(param, "initMobilePaygtf", ins,null);
		}else{
			gotoTopSpeedPayment();
		}
	}
	/**
	 * Description:navigateByPayType
	 */
	private void navigateByPayType(){
		ApplicationConfig.appGeneralReqParam = reqParam;
		// 将公共参数保存到本地数据库
		reqParamDbHelper.deleteGeneralReqParam();
		reqParamDbHelper.insertGeneralReqParam(reqParam);
		// Type "0" needs one more request. Types "1" and "2" open the web screen with a URL from
		// the modifyAvoidPsw reply and close this one. Any other type leaves the user here.
		if (payCallback.getType().equals("0")) {
			//去柜台
			sendIsOpenGtf();
		} else if (payCallback.getType().equals("1")) {
			// 如果是和包充值
			Bundle bundle = new Bundle();
			Intent intent = new Intent();
			Log.e("和包充值", "" + chargeUrl);
			bundle.putString("wap_url", chargeUrl);
			bundle.putString("titlename", "和包充值");
			intent.putExtras(bundle);
			intent.setClass(ins, WelcomeWapActivity.class);
			startActivity(intent);
			ins.finish();
		} else if (payCallback.getType().equals("2")) {
			// 如果是银行卡管理
			Bundle bundle = new Bundle();
			Intent intent = new Intent();
			Log.e("银行卡管理", "" + cardMngUrl);
			bundle.putString("wap_url", cardMngUrl);
			bundle.putString("titlename", "银行卡管理");
			intent.putExtras(bundle);
			intent.setClass(ins, WelcomeWapActivity.class);
			startActivity(intent);
			ins.finish();
		}
	}
	/**
	 * Description:gotoTopSpeedPayment
	 */
	private void gotoTopSpeedPayment(){
		// Offline path using the first cached account. If there is none, or its barcode field is
		// "0" (the value isOpenGTF sets when it first inserts the account), the no-network error
		// is shown; otherwise its user name becomes the mobile number and the payment screen
		// opens.
		MobileAccount mobileAccount = paymentDbHelper.queryFristAccount();
		if(mobileAccount!=null){
			if(mobileAccount.getTopSpeedBarcode().equals("0")){
				showErroDialog1(this, "无法连接网络，请检查您的网络设置", true);
				return;
			}else{
				reqParam.setMobile(mobileAccount.getUser_name());						
				ApplicationConfig.appGeneralReqParam = reqParam;
				// 将公共参数保存到本地数据库
				reqParamDbHelper.deleteGeneralReqParam();
				reqParamDbHelper.insertGeneralReqParam(reqParam);
				Intent intent = new Intent();
				intent.setClass(ins, TopSpeedPaymentActivity.class);
				startActivity(intent);
				ins.finish();
			}
		}else{
			showErroDialog1(this, "无法连接网络，请检查您的网络设置", true);
			return;
		}
	}

	/**
	 * sendIsOpenGtf 查询设置页面
	 */
	private void sendIsOpenGtf() {
		Hashtable<String, String> param = new Hashtable<String, String>();
		param.put("HEAD/TXNCD", "2201206");
		param.put("url", "/CCLIMCA4/2201206.dor");
		if (Pair.getAPNType(StartActivity.this,ApplicationConfig.cmwapFlag) != -1) {
			mobilePaySendAction(param, "isOpenGTF", ins,null);
		} else {
			gotoTopSpeedPayment();
		}
	}

	@Override
	public void refreshUI(CyberActionResponse response) {
		// Dispatches each reply by the action name given to mobilePaySendAction; the anonymous
		// CallBackInterface passed to generalIntefaceMethod holds the handling for that reply.
		super.refreshUI(response);
		//去和包充值初始化
		if (response.getActionName().equals("initMobilePaygtf")) {
			final Hashtable<Object, Object> responseHashTable = (Hashtable<Object, Object>) response.getResponseData();
			generalIntefaceMethod(new CallBackInterface() {
				public void generalIntefaceMethod() {
					// Only reqParam receives the key value; the pkValue field keeps its earlier
					// value.
					reqParam.setPkValue((String)responseHashTable.get("BODY/PKVALUE"));
					navigateByPayType();
				}
			}, responseHashTable, ins, true);
		} else //点击柜台付
		if (response.getActionName().equals("isOpenGTF")) {
			final Hashtable<Object, Object> responseHashTable = (Hashtable<Object, Object>) response.getResponseData();
			generalIntefaceMethod(new CallBackInterface() {
				public void generalIntefaceMethod() {
					Intent intent = new Intent();
					Bundle bundle=extras;
					String phone="";
					if(bundle!=null){
						// initComplete sets extras before the first request is sent, so phone is
						// mobileNo on this path.
						phone = mobileNo;
					}
					String barpay= (String) responseHashTable.get("BODY/BARPAY");
					String s= (String)responseHashTable.get("BODY/SYSMLYAMT");
					String s1= (String)responseHashTable.get("BODY/USRMLYAMT");
					MobileAccount account = new MobileAccount();
					account.setUser_name(phone);
					// BARPAY must be an integer string; parseInt throws on null or non-numeric
					// values.
					int barpayFlag = Integer.parseInt(barpay);
					account.setOpenTopSpeedFlag(barpayFlag);
						// A new account is inserted with the system limit from the reply and the
						// user limit and barcode fields set to "0". An existing one only has its
						// login info updated.
						if(paymentDbHelper.qureyAccountExist(phone) == null){
							account.setTopSpeedBarcode("0");
							account.setValidity("0");
							account.setSysLimitMoney(s);
							account.setUserLimitMoney("0");
							paymentDbHelper.insert(account);
						}else{
							paymentDbHelper.updateLoginInfo(account);
						}
					// "1" opens the payment screen, and "2" opens the password screen with
					// passwordUrl from the modifyAvoidPsw reply; any other value stays on this
					// screen.
					if ("1".equals(barpay)) {
						intent.setClass(ins, TopSpeedPaymentActivity.class);
						startActivity(intent);
						ins.finish();
					} else if("2".equals(barpay)){
						intent.setClass(ins, TopSpeedPasswordActivity.class);
						intent.putExtra("pASSWORDURL", passwordUrl);
						startActivity(intent);
						ins.finish();
					}
				}
			}, responseHashTable, ins, true);
		}
		//去免密永久开通
		else if(response.getActionName().equals("modifyAvoidPsw")){
			final Hashtable<Object, Object> responseHashTable = (Hashtable<Object, Object>) response.getResponseData();
			generalIntefaceMethod(new CallBackInterface() {
				public void generalIntefaceMethod() {
					// ISREG "0" sends an unregistered user to the registration page, ISBIND "0"
					// starts SMS verification, and otherwise the user is registered and bound.
					if (responseHashTable.get("BODY/ISREG").toString().equals("0")) {
						final String REGURL = responseHashTable.get("BODY/REGURL").toString();
						Bundle bundle = new Bundle();
						Intent intent = new Intent();
						bundle.putString("wap_url", REGURL);
						bundle.putString("titlename", "注册和包账户");
						intent.putExtras(bundle);
						intent.setClass(ins, WelcomeWapActivity2.class);
						startActivity(intent);
						ins.finish();
					} else if (responseHashTable.get("BODY/ISBIND").toString().equals("0")) {
						// A non-null timeoutHandler means an SMS was already sent, so this reply
						// comes from the timeout re-query and verification failed; a new code
						// request follows either way.
						if(timeoutHandler != null)
						Toast.makeText(ins, "认证失败,请重新发送短信", Toast.LENGTH_LONG).show();
						sendQrcodeRequest();
					} else {
						// Cancels any pending timeout, so no further re-query runs once binding is
						// confirmed.
						if(timeoutHandler != null)
						timeoutHandler.removeCallbacks(timeoutRunnable);
						// PASSWORDURL, CHARGEURL, CARDMNGURL and SESSIONID must all be present in
						// the reply, because toString on a missing key throws.
						passwordUrl = responseHashTable.get("BODY/PASSWORDURL").toString();
						ApplicationConfig.lostUrl = passwordUrl;
						chargeUrl = responseHashTable.get("BODY/CHARGEURL").toString();
						cardMngUrl = responseHashTable.get("BODY/CARDMNGURL").toString();
						ApplicationConfig.CardmngUrl = cardMngUrl;
						String SESSIONID = responseHashTable.get("BODY/SESSIONID").toString();
						reqParam.setSession(SESSIONID);
					
					// 建立跳转数据界面
					if(TextUtils.isEmpty(pkValue)){
						sendInitMobilePay();
					}else{
						navigateByPayType();
					}
				}
				}
			}, responseHashTable, ins, true);
		}
		//获取口令
		else if(response.getActionName().equals("getQrcode")){
			final Hashtable<Object, Object> responseHashTable = (Hashtable<Object, Object>) response.getResponseData();
			generalIntefaceMethod(new CallBackInterface() {
				public void generalIntefaceMethod() {
					String UNICOM = responseHashTable.get("BODY/UNICOM").toString();
					String TELECOM = responseHashTable.get("BODY/TELECOM").toString();
					// CMCC from the reply is the number the verification SMS is sent to.
					final String CMCC = responseHashTable.get("BODY/CMCC").toString();
					verifyDialog = new SafaVerifyDialog(ins,new SafaVerifyDialog.OnSendClickListener(){  
	 		    		@Override  
	 		            public void onClick() {  
	 		    			String content = "";
	 		    			
	            	        // The SMS body is the version, MAC, IMEI and hashed IMSI, each
	            	        // followed by a comma, e.g. "3.2.0,m,i,h,".
	            	        Log.e("","++++++++++");
	            	        //验证
	            	        content = reqParam.getVersion()+","+reqParam.getMac()+","+reqParam.getImei()+","+imsi+","
	            	        		;
	            				    String SENT_SMS_ACTION = "SENT_SMS_ACTION";
	            				    Intent sentIntent = new Intent(SENT_SMS_ACTION);
	            				    // The same PendingIntent is passed for every part of the
	            				    // message. The receiver registered below turns its broadcast
	            				    // result into a toast; result codes other than OK and generic
	            				    // failure show nothing.
	            				    PendingIntent sentPI = PendingIntent.getBroadcast(ins, 0,sentIntent, 0);
	                        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
	                				@Override
	                				public void onReceive(Context _context, Intent _intent) {
	                					switch (getResultCode()) {
	                					case Activity.RESULT_OK:
	                						Toast.makeText(ins, "短信发送成功", Toast.LENGTH_SHORT).show();                   				
	                						break;
	                					case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
	                						Toast.makeText(ins, "短信发送失败,请重新发送短信", Toast.LENGTH_SHORT).show();
	                						// 消息发送失败
	                						break;
	                					}
	                				}
	                	};
	                	// substring(0, 5) throws when subscriberId has fewer than five characters,
	                	// such as the empty string stored when no subscriber ID was available;
	                	// then no SMS is sent and the SIM error is shown.
	                	try{
	                		// 未插入SIM卡时抛出异常
	                		subscriberId.substring(0, 5);
	                		sendSMS(CMCC,content,sentPI);
	                		ins.registerReceiver(broadcastReceiver, new IntentFilter(SENT_SMS_ACTION));
							timeoutHandler = new TimeoutHandler();
							// After 8000 ms, timeoutRunnable sends a message to TimeoutHandler,
							// which re-queries the account and closes the non-cancelable dialog
							// opened below.
							timeoutHandler.postDelayed(timeoutRunnable, 8000);
							progressDialog2 = new CyberProgressDialogHebao(ins);
							progressDialog2.setDialogMsg("正在认证请稍后...");
							progressDialog2.setCanceledOnTouchOutside(false);
							progressDialog2.setCancelable(false);
							progressDialog2.show();
	                	}catch(Exception e){
	                		showErroDialog1(ins, "检测到SIM卡已拔出，功能无法正常使用，请您退出后插入SIM卡重试。", true);
	                	}
	 		            }  
					});  

	 		      android.content.DialogInterface.OnKeyListener keyDialogListener = new android.content.DialogInterface.OnKeyListener() {  
	 	             public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {  
	 	                 // Releasing Back on the verify dialog closes it and finishes the app's
	 	                 // activities; otherwise the dialog cannot be cancelled. Returning false
	 	                 // lets the event continue.
	 	                 if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP  
	 	                         && event.getRepeatCount() == 0){
	 	                	 dialog.dismiss();
	 	                	 finishAppActivity();
	 	                 }  
	 	                 return false;  
	 	             }  
	 		      };
	 		     verifyDialog.setOnKeyListener(keyDialogListener);  
	 		    verifyDialog.setCancelable(false);
		        verifyDialog.setCanceledOnTouchOutside(false);
	 		      verifyDialog.show();
				}
			}, responseHashTable, ins, true);
		}
	}

	/**
	 * A first Back press, with no repeats, finishes the app's activities and consumes the event;
	 * other keys return false.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		System.out.println("event.getRepeatCount()=="+event.getRepeatCount());
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {

			finishAppActivity();
			return true;
		}
		return false;
	}
    /**
     * Posted to timeoutHandler with a delay; it sends an empty Message that reaches
     * TimeoutHandler.handleMessage.
     */
    Runnable timeoutRunnable = new Runnable() {
		
		@Override
		public void run() {
			Message message = new Message();

			timeoutHandler.sendMessage(message);
			
		}
	};
	//发短信
	public void sendSMS(String phoneNumber,String message,PendingIntent sentPI){       
        //获取短信管理器
        android.telephony.SmsManager smsManager = android.telephony.SmsManager.getDefault();
        //拆分短信内容（手机短信长度限制）
        List<String> divideContents = smsManager.divideMessage(message);
        // divideMessage splits text that does not fit in one SMS; each part goes to phoneNumber
        // separately with the same sentPI.
        for (String text : divideContents) {
            smsManager.sendTextMessage(phoneNumber, null, text, sentPI, null);
        }
	}
    /**
     * 计算字符串的SHA-1摘要，返回十六进制字符串
     *
     */
    public static String sha1(String data) throws NoSuchAlgorithmException {
            // Hashes data in the platform default charset. Each digest byte is mapped to 0 to 255
            // and padded to two hex digits, e.g. -1 gives "ff" and 10 gives "0a", so the 20-byte
            // digest always yields 40 characters.
            MessageDigest md = MessageDigest.getInstance("SHA1");
            md.update(data.getBytes());
            StringBuffer buf = new StringBuffer();
            byte[] bits = md.digest();
            for(int i=0;i<bits.length;i++){
                    int a = bits[i];
                    if(a<0) a+=256;
                    if(a<16) buf.append("0");
                    buf.append(Integer.toHexString(a));
            }
            return buf.toString();
    }
}
