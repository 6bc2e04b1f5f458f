/*
 * Shows a startup screen that waits for two things before it opens MainActivity and finishes: a
 * fixed 3.5 second delay and the end of a chain of network requests. _init first reads the phone
 * and city passed in, measures the server clock offset, and loads a background image. It then
 * either registers the device (when no zalritixId is stored) or goes straight to bootLocal.
 * bootLocal saves server config into shared preferences and then calls userAnonymousLogin. That
 * call may lead on to register and login. Each path through the chain ends in
 * _startHideLogoAnimation, which sets isNetOver. The delayed runnable sets isAnimOver, and
 * whichever of the two finishes last opens the home page.
 */
package com.zalritix.istouch.client.screenmoving.window;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zalritix.istouch.client.screenmoving.R;
import com.zalritix.istouch.client.screenmoving.application.VideoSDK;
import com.zalritix.istouch.client.screenmoving.entity.User;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsync;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncCallback;
import com.zalritix.istouch.client.screenmoving.network.HttpJsonPostAsync;
import com.zalritix.istouch.client.screenmoving.network.HttpPostAsync;
import com.zalritix.istouch.client.screenmoving.utils.BasePreferences;
import com.zalritix.istouch.client.screenmoving.utils.ConstantValues;
import com.zalritix.istouch.client.screenmoving.utils.SharedPreferencesUtil;
import com.zalritix.istouch.client.screenmoving.utils.UiUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.jx.cmcc.ict.ibelieve.network.ServerUrl;

/**
 * 加载窗口
 */
public final class LoadWindow extends ISTouchWindowAdapter {

	private static final String TAG = "LoadWindow";
	
	private static final int ANIMATION_TIMEOUT = 2000;
	public static final boolean debug = false;
	/**
	 * Holds the instance whose _init has run, so static callers can reach it. _finish sets it back
	 * to null only if it still refers to that same instance.
	 */
	public static LoadWindow mLoadWindow = null;

	private ImageView zi_01;
	private ImageView zi_02;
	private ImageView zi_03;
	private ImageView zi_04;
	private ImageView zi_05;
	private ImageView zi_06;

	/**
	 * Filled from the stored "zalritixId" preference in _init; an empty value makes _init register
	 * the device before booting.
	 */
	String zalritixID = "";
	/**
	 * The "phone" intent extra. It is sent as the user name in register, login and superLogin, and
	 * compared with the stored phone in userAnonymousLogin.
	 */
	String Iphone = "";
	/**
	 * Set from the "uid" of a successful anonymous login and then sent as "uid" by register and
	 * superLogin, so it is empty until that login succeeds.
	 */
	String auid = "";
	/**
	 * Together with isNetOver, this is a two-part gate: the home page opens only once both are
	 * true. Both are volatile because timer callbacks and network callbacks each write them.
	 */
	private volatile boolean isAnimOver = false;
	private volatile boolean isNetOver = false;
	/**
	 * Runs the 3.5 second startup timer; _finish clears its queue so the timer cannot fire after
	 * the window is gone.
	 */
	Handler mHandler = new Handler();

	protected BasePreferences mPref = null;
	protected final String KEY_IS_FIRST_EXECUTE = "IS_FIRST_EXECUTE";
	protected final String AUTHES_IS_FIRST = "AUTHES_IS_FIRST";
	
	private AlphaAnimation alpha = null;
	private AnimationSet animations = null;
	
	/**
	 * The BIMS base address comes from ServerUrl, and the literal host is the fallback when no
	 * value is configured.
	 */
	private String registerUrl = ServerUrl.get("tv.bims.url", "http://bims.example:8084") + "/bims-mobile-api/mobile/register.json";
	private String bootUrl = ServerUrl.get("tv.bims.url", "http://bims.example:8084") + "/bims-mobile-api/mobile/boot.json";
	Map<String, String> bootEcho = new HashMap<String, String>();
	
	/**
	 * Message IDs for this window; the constructor is private, so the class only holds constants.
	 */
	class WindowMessageID {
		private static final int GET_USER_INFO = 1;

		private WindowMessageID() {}
	}

	/**
	 * 消息列表
	 */
	public class MessageTypes {
		/**
		 * Matched against Message.arg1 in _onMessage; arg1 equal to this value, with arg2 equal to
		 * 1, asks for the home page.
		 */
		public static final int TIAOZHUAN = 1;
	}
	
	/**
	 * Must run before any findViewById on this layout, which is why _init calls it before
	 * initLoadingImage.
	 */
	private void _initView() {
		setContentView(R.layout.zalritix_sm_load_window);
		zi_01 = (ImageView) findViewById(R.id.sm_load_window_imageview_zi01);
		zi_02 = (ImageView) findViewById(R.id.sm_load_window_imageview_zi02);
		zi_03 = (ImageView) findViewById(R.id.sm_load_window_imageview_zi03);
		zi_04 = (ImageView) findViewById(R.id.sm_load_window_imageview_zi04);
		zi_05 = (ImageView) findViewById(R.id.sm_load_window_imageview_zi05);
		zi_06 = (ImageView) findViewById(R.id.sm_load_window_imageview_zi06);
	}
	
	/**
	 * Despite its name, this runs no animation. It marks the network half of the gate as done and
	 * tries to open the home page, which succeeds only if the timer has already fired.
	 */
	private void _startHideLogoAnimation() {
		isNetOver = true;
		_startHomePageActivity();
	}
	
	/**
	 * Launches at most once per pair of flags. Both flags are reset before startHomePage, so a
	 * second completion that arrives later finds isAnimOver false and does nothing.
	 */
	private void _startHomePageActivity() {
		Log.d(TAG, "_startHomePageActivity() start");
		if(isAnimOver && isNetOver){
			Log.e(TAG,"************");
			isAnimOver = false;
			isNetOver = false;
			startHomePage();
		}
		Log.d(TAG, "_startHomePageActivity() end");
	}
	
	/*
     * 
     * 方法名: getTimeFromServer
     * 功能说明: 请求服务器获取时间的差距毫秒数
     * 
    */
    private void getTimeFromServer() {
	Log.d(TAG, "getTimeFromServer()----start");
	// Taken before the request starts so the round trip can be halved. The response is a JSON
	// array whose first element carries "serverTime" in seconds; errors and malformed data leave
	// the stored offset unchanged.
	final long requestTime = System.currentTimeMillis();
	new HttpGetAsync().start(new HttpGetAsyncCallback() {
	    
	    @Override
	    public void onError(Exception e) {

	    }

	    @Override
	    public void onData(String data) {
		if (!TextUtils.isEmpty(data)) {
		    try {
			JSONArray jsonArray = new JSONArray(data);
			JSONObject object = jsonArray.getJSONObject(0);
			if (object.has("serverTime")) {
			    long responseTime = System.currentTimeMillis();
			    // The midpoint of send and receive estimates the local time at which the server
			    // stamped its reply. For example, a request at 1000 ms and a response at 1400 ms
			    // give 1200; a serverTime of 1 s becomes 1000 ms, and the stored offset is 1200 -
			    // 1000 = 200 ms.
			    long systemCurrentTime = (requestTime + responseTime) / 2;
			    long serverTime = object.optLong("serverTime") * 1000;
			    Log.i(TAG, "systemCurrentTime="+systemCurrentTime);
			    Log.i(TAG, "serverTime="+serverTime);
			    VideoSDK.setMinusTimeMillis(systemCurrentTime - serverTime);
			}
		    } catch (JSONException e) {
		    }
		}
	    }
	}, ServerUrl.get("tv.phoneepg.url", "http://phoneepg.example:8080") + "/lvoms-epg/epg/getServerTime.shtml",null);
	Log.d(TAG, "getTimeFromServer()----end");
    }
    
	/**
	 * Asks the server for the messaging identity of uid, posting userType "2". On a "0" code, it
	 * copies "jid" and "xmppCode" into the current VideoSDK user, and only the fields that are
	 * present. An empty uid sends nothing.
	 */
	public static void getUserJid(String  uid){
		Log.d(TAG, "getUserJid()------start");
		if(TextUtils.isEmpty(uid)){
			Log.d(TAG, "getUserJid()------uid is empty");
		}else{
			final String  jidUrl=ConstantValues.getJidUrl(); 
			Log.d(TAG, "getUserJid()------jidUrl is correct");
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("userType","2"));
			params.add(new BasicNameValuePair("uid",uid));
			new HttpPostAsync().start(new HttpGetAsyncCallback() {
		    
				@Override
				public void onError(Exception e) {

				}

				@Override
				public void onData(String data) {
					try {
						if(!TextUtils.isEmpty(data)){
						    JSONObject json=new JSONObject(data);
							// The code is trimmed and compared without case, so " 0 " also counts
							// as success. If there is no current user, the reply is dropped.
							if(json.has("code")&&json.optString("code").trim().equalsIgnoreCase("0")){
								User user=VideoSDK.getUser();
								if(user!=null){
									if(json.has("jid")){
										user.setJid(json.optString("jid"));
									}
									if(json.has("xmppCode")){
										user.setXmppCode(json.optString("xmppCode"));
									}
									VideoSDK.setUser(user);
								}
							}
						}
					} catch (Exception e) {
					    e.printStackTrace();
					}
				}
			}, jidUrl, params); 
			Log.d(TAG, "getUserJid()------end");
		}
	}
	
	/**
	 * 功能说明: 加载图片
	 */
	private void initLoadingImage() {
		// The image address comes from the STARTUP_IMAGE_PATH preference. _init calls this before
		// bootLocal's reply can write that key, so it shows the path stored by an earlier launch,
		// or the default address.
		final ImageView bg_img = (ImageView) findViewById(R.id.bg_img);
		String url = SharedPreferencesUtil.getStringValue(this, "STARTUP_IMAGE_PATH", ServerUrl.get("tv.ysjstatic.url", "http://203.0.113.1:8080") + "/static/ysjResourceFile/defaultBeijing.jpg");
		VideoSDK.ImageLoaderGetInstance().displayImage(url, bg_img, new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				// If the download fails, the bundled background is shown instead, so the screen is
				// never left blank.
				bg_img.setImageResource(R.drawable.beijing);
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}
		});
	}
	
	/**
     * 
     * 方法名: login
     * @param baseUrl （用户平台地址）
     */
	@Deprecated
	private void login(String baseUrl) {
		Log.d(TAG, "userLogin() start");
		// An empty baseUrl falls back to the user-center address held by ConstantValues. In both
		// cases the login path is then appended.
		String url = "";
		if(TextUtils.isEmpty(baseUrl)){
			url = ConstantValues.getInstance(LoadWindow.this).getUSER_CENTER();
		}else{
			url = baseUrl;
		}
		url += ConstantValues.USER_CENTER_LOGIN;
		TelephonyManager telephonyManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceid = telephonyManager.getDeviceId();
		HttpPostAsync httpPostAsync = new HttpPostAsync();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("username", Iphone));
		params.add(new BasicNameValuePair("validateCode", "9527"));
		params.add(new BasicNameValuePair("type", ""));
		params.add(new BasicNameValuePair("deviceid", deviceid));
		httpPostAsync.start(new HttpGetAsyncCallback() {
			public void onError(Exception e) {
				e.printStackTrace();
				// Every outcome, including transport errors, bad JSON and non-zero codes, ends by
				// completing the network half, so a failed login still lets the startup screen
				// close.
				_startHideLogoAnimation();
			}

			public void onData(String data) {
				if (!TextUtils.isEmpty(data)) {
					Log.d(TAG, "userLogin():data===" + data);

					try {
						JSONObject json = new JSONObject(data);
						int code = json.optInt("code");
						Log.i(TAG, "login message=" + json.optString("message"));
						// On code 0, the returned uid, the isLogin flag and this phone are saved.
						// userAnonymousLogin checks these on the next start to skip registration.
						if (code == 0) {
							long uid = json.optLong("uid");
							BasePreferences basePreferences = new BasePreferences(
									LoadWindow.this);
							basePreferences.setStringData("uid", "" + uid);
							Log.i(TAG, "login uid=" + uid);
							basePreferences.setBooleanData("isLogin", true);
							basePreferences.setStringData("phone", Iphone);
							_startHideLogoAnimation();
						} else {
							_startHideLogoAnimation();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						_startHideLogoAnimation();
					}
				} else {
					_startHideLogoAnimation();
				}
			}
		}, url, params);
		Log.d(TAG, "userLogin() end");
	}
	
	@Deprecated
	private void register() {
		// Registers Iphone against the user-center base address and its register path, sending the
		// anonymous uid held in auid.
		Log.d(TAG, "userRegister() start");
		String baseUrl =  ConstantValues.getInstance(LoadWindow.this).getUSER_CENTER();
		String url = baseUrl+ ConstantValues.USER_CENTER_REGISTER;
		HttpPostAsync httpPostAsync = new HttpPostAsync();
		String serviceAddress = baseUrl.substring(
				baseUrl.indexOf("://") + 3);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("uid", String.valueOf(auid)));
		params.add(new BasicNameValuePair("username", Iphone));
		params.add(new BasicNameValuePair("serviceAddr", serviceAddress));
		params.add(new BasicNameValuePair("validateCode", "9527"));
		params.add(new BasicNameValuePair("userSource", "3"));
		httpPostAsync.start(new HttpGetAsyncCallback() {
			public void onError(Exception e) {
				e.printStackTrace();
				_startHideLogoAnimation();
			}

			public void onData(String data) {
				if (!TextUtils.isEmpty(data)) {
					Log.d(TAG, "MRegisterActivity userRegister():data===" + data);
					try {
						JSONObject json = new JSONObject(data);
						int code = json.optInt("code");
						// Code 0 and code 203 both continue to login with the static USER_CENTER
						// address; any other code, or an error, just completes the network half.
						if (code == 0) {
							
							String url = ConstantValues.USER_CENTER;
							login(url);
						} else if (code == 203) {
							String url = ConstantValues.USER_CENTER;
							login(url);
						} else {
							_startHideLogoAnimation();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						_startHideLogoAnimation();
					}
				} else {
					_startHideLogoAnimation();
				}
			}
		}, url, params);
	}

	/**
	 * Posts device and build details as JSON to register this device. Every reply leads to
	 * bootLocal, and the stored zalritixId changes only on result "111" or "112". A transport
	 * error instead completes the network half directly, so bootLocal is skipped. It returns
	 * whatever the request's start call returns.
	 */
	@SuppressLint("NewApi")
	private boolean registerMobileForBIM(String url)
	{
		Log.d(TAG, "registerMobile() start");
		HttpJsonPostAsync async = new HttpJsonPostAsync();
		SharedPreferences preferences = getSharedPreferences("IPInfo", Context.MODE_PRIVATE);
		String deviceCode = preferences.getString("deviceCode", "");
		// An empty stored deviceCode is replaced by a fixed placeholder, so the "code" field is
		// never empty.
		if("".equals(deviceCode))
		{
			deviceCode = "000000000000000";
		}

		TelephonyManager manager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		String deviceId = manager.getDeviceId();
		JSONObject json = new JSONObject();
		try {
			json.put("imei", 	deviceId);
			// When no subscriber ID is available, the IMEI is sent in the "imsi" field as well,
			// and a missing line number is sent as an empty string.
			if(manager.getSubscriberId() == null){
			    json.put("imsi",deviceId);
			}else{
			    json.put("imsi", 	manager.getSubscriberId());
			}
			json.put("code",		deviceCode);
			json.put("mac", 		VideoSDK.getMacAddress(this));
			json.put("version", 	VideoSDK.getAppVersion(this));
			json.put("model",			Build.MODEL);
			json.put("manufacturer",	Build.MANUFACTURER);
			json.put("board",			Build.BOARD);
			json.put("brand",			Build.BRAND);
			json.put("device",			"android");
			json.put("fingerprint",		Build.FINGERPRINT);
			json.put("hardware",		Build.HARDWARE);
			json.put("id",				Build.ID);
			json.put("release",			Build.VERSION.RELEASE);
			if(manager.getLine1Number() == null){
			    json.put("phoneNum", "");
			}else{
			    json.put("phoneNum", 	manager.getLine1Number());
			}
			Log.i(TAG, "post register data url:"+url+",json:"+json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		boolean result = async.start(new HttpGetAsyncCallback()
		{
			@Override
			public void onError(Exception e) {
				String msg = e.getMessage();
				Log.e(TAG, String.valueOf(msg));
				_startHideLogoAnimation();
			}

			@Override
			public void onData(String data) 
			{
				try 
				{
					if(!TextUtils.isEmpty(data))
					{
						JSONObject json = new JSONObject(data);
						Log.i(TAG, "register data:"+data);
						String result = json.optString("result");
						String message = json.optString("message");
						// Results "900" and "901" are only logged. Every branch here, including
						// empty data and parse errors, still continues to bootLocal, so
						// registration never blocks startup.
						if("900".equals(result) || "901".equals(result))
						{
							Log.i(TAG,"----执行不正确，请检查你的程序---,错误原因："+message);
							bootLocal();
						}
						else if("111".equals(result) || "112".equals(result))
						{
							// Saving zalritixId means the next _init finds it and skips
							// registration.
							BasePreferences basePreferences = new BasePreferences(	LoadWindow.this);
							String zalritixId = json.optString("zalritixId");
							basePreferences.setStringData("zalritixId", zalritixId);
							bootLocal();
							Log.i(TAG, "register mobile success ");
						}
						else
						{
							bootLocal();
						}
					}
					else
					{
						bootLocal();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					bootLocal();
				}
				Log.v(TAG, data);
			}
		}, url, json);
		Log.d(TAG, "registerMobile() end");
		return result;
	}
	
	private void startAnimation()
	{
		// Starts the minimum display time of 3500 ms. When it fires, it sets the timer half of the
		// gate and tries to open the home page.
		mHandler.postDelayed(new Runnable(){

			@Override
			public void run() {
				isAnimOver = true;
				_startHomePageActivity();
			}
		}, 3500);
	}
	
	/**
	 * Opens MainActivity and then finishes this window, so back navigation does not return to the
	 * startup screen.
	 */
	private void startHomePage(){
		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Does registration and login in one post, sending the anonymous uid, the phone, the service
	 * address and the app version. On code 0 it saves uid, isLogin and phone like login does.
	 */
	private void superLogin() {
		Log.d(TAG, "superLogin() start");
		
		String baseUrl = ConstantValues.getInstance(LoadWindow.this).getUSER_CENTER();
		String url = baseUrl + ConstantValues.USER_CENTER_SUPER_LOGIN;// 登录url
		HttpPostAsync httpPostAsync = new HttpPostAsync();
		String serviceAddress = baseUrl.substring(
				baseUrl.indexOf("://") + 3);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("uid", String.valueOf(auid)));
		params.add(new BasicNameValuePair("userName", Iphone));
		params.add(new BasicNameValuePair("serviceAddr", serviceAddress));
		params.add(new BasicNameValuePair("validateCode", "9527"));
		params.add(new BasicNameValuePair("userSource", "3"));
		params.add(new BasicNameValuePair("version",UiUtil.getVersion(LoadWindow.this)));
		httpPostAsync.start(new HttpGetAsyncCallback() {
			public void onError(Exception e) {
				e.printStackTrace();
				_startHideLogoAnimation();
			}

			public void onData(String data) {
				if (!TextUtils.isEmpty(data)) {
					Log.d(TAG, "MRegisterActivity userRegister():data===" + data);
					try {
						JSONObject json = new JSONObject(data);
						int code = json.optInt("code");
						Log.i(TAG, "login message=" + json.optString("message"));
						if (code == 0) {
							long uid = json.optLong("uid");
							BasePreferences basePreferences = new BasePreferences(
									LoadWindow.this);
							basePreferences.setStringData("uid", "" + uid);
							Log.i(TAG, "login uid=" + uid);
							basePreferences.setBooleanData("isLogin", true);
							basePreferences.setStringData("phone", Iphone);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} 
				// Runs after every reply, whether empty, failed or successful, so the network half
				// always completes.
				_startHideLogoAnimation();
			}
		}, url, params);
	}
	
	/**
	 * _onMessage opens the home page only while this is null.
	 */
	private AlertDialog.Builder buidler = null;
	
	/**
	 * Stops the pending timer runnable so it cannot call startHomePage after the window is torn
	 * down.
	 */
	@Override
	protected void _finish() {
		super._finish();
		this.animations =  null;
		mHandler.removeCallbacksAndMessages(null);
		// The identity check leaves mLoadWindow alone if a newer instance has already replaced
		// this one.
		if (mLoadWindow == this) {
			mLoadWindow = null;
		}
	}

	/**
	 * Order matters here. Views must exist before initLoadingImage runs, the zalritixId read
	 * decides between registration and bootLocal, and the timer starts last, so both halves of the
	 * gate run at the same time.
	 */
	@Override
	protected void _init(Bundle savedInstanceState) 
	{
		super._init(savedInstanceState);
		
		isScrollShowMenu = false;
		
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			Iphone = bundle.getString("phone");
			String city = bundle.getString("city");
			// A missing or empty city extra is replaced by a fixed default, so the "city"
			// preference is always written when extras are present. With no extras at all, neither
			// phone nor city is touched.
			if (TextUtils.isEmpty(city)) {
				SharedPreferencesUtil.setValue(this, "city", "江西-南昌");
			} else {
				SharedPreferencesUtil.setValue(this, "city", city);
			}
			Log.i(TAG, "phone="+Iphone);
		}
		_initView();
		getTimeFromServer();
		mPref=new BasePreferences(this);
		
		BasePreferences bp = new BasePreferences(this);
		zalritixID = bp.getStringData("zalritixId");
		Log.i(TAG, "zalritixID:" + zalritixID);
		
		initLoadingImage();
		
		// The network half starts here. Both branches eventually reach bootLocal and then
		// userAnonymousLogin, except when the registration request itself fails.
		if (TextUtils.isEmpty(zalritixID)) {
			registerMobileForBIM(registerUrl);
		} else {
			bootLocal();
		}
		
		mLoadWindow = this;
        startAnimation();
	}
	
	@Override
	protected void _onMessage(Message msg) {
		Log.d(TAG, "_onMessage() start");
		if(msg!=null){
		    // arg1 selects the message family. 1 (TIAOZHUAN) with arg2 1 requests the home page,
		    // and 2 with a Bundle TYPE of 5 marks the network half as done.
		    switch (msg.arg1) {
			    case MessageTypes.TIAOZHUAN:
				switch (msg.arg2) {
				    case 1:
					if (buidler == null) {
					    // This only tries to launch; it still needs both isAnimOver and isNetOver
					    // to be true.
					    _startHomePageActivity();
					}
					break;
				    default:
					break;
				}
			    break;
			case 2:
				// Messages with arg1 2 are expected to carry a data Bundle, whose TYPE int chooses
				// the action.
				Bundle _b = msg.getData();
				switch (_b.getInt("TYPE")) {
				case 5:
					Log.d("dev","_onMessage(): server ====" + _b.getString("STATE"));
					_startHideLogoAnimation();
					break;
				default:
					break;
				}
			break;
		    default:
		        break;
		    }
		}
		Log.d(TAG, "_onMessage() end");
	}
	/**
	 * Posts device details and the stored or placeholder zalritixId to the given URL as JSON,
	 * passing 10000 as an extra argument to start. It copies selected "sysconfig" entries into
	 * shared preferences and always continues to userAnonymousLogin, whether the reply succeeds,
	 * fails or is malformed.
	 */
	@Deprecated
	public boolean boot(String url) 
	{
		Log.d(TAG, "boot() start url="+url);

		HttpJsonPostAsync async = new HttpJsonPostAsync();
		TelephonyManager manager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		SharedPreferences preferences = getSharedPreferences("IPInfo", Context.MODE_PRIVATE);
		String deviceCode = preferences.getString("devicecode", "");
		Log.i(TAG, "device ID="+deviceCode);
		if("".equals(deviceCode))
		{
			deviceCode = "000000000000000";
		}

		JSONObject json = new JSONObject();
		try {
			json.put("imei", 	manager.getDeviceId());
			if(manager.getSubscriberId() == null){
			    json.put("imsi",manager.getDeviceId());
			}else{
			    json.put("imsi", 	manager.getSubscriberId());
			}
			json.put("deviceCode",	deviceCode);
			// When no zalritixId has been stored, a fixed all-zero placeholder is sent instead.
			String zalritixId = new BasePreferences(LoadWindow.this).getStringData("zalritixId");
			if(!TextUtils.isEmpty(zalritixId)){
			    json.put("zalritixId", 	zalritixId);
			}else{
			    json.put("zalritixId", 	"00000000000000000000000000000000");
			}
			json.put("mac", 		VideoSDK.getMacAddress(this));
			json.put("phoneNumber", manager.getLine1Number());
			json.put("version", 	VideoSDK.getAppVersion(this));
			json.put("appType",		"");
			json.put("channelId",	"hewoxin");
			Log.i(TAG, "post boot data" + json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		boolean result = async.start(new HttpGetAsyncCallback() {

			@Override
			public void onError(Exception e) {
				Log.i(TAG, "onError=" + e);
				userAnonymousLogin();
			}

			@Override
			public void onData(String data) {
				try {
					JSONObject json = new JSONObject(data);
					JSONArray array = (JSONArray) json.opt("sysconfig");
					// Each entry is a key/text pair. Only the three BIMS keys are copied, and any
					// other key is ignored.
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = (JSONObject) array.get(i);
						String key = obj.optString("key");
						if (!TextUtils.isEmpty(key)
								&& key.equals("BIMS_SHOW_BUTTON")) {
							String text = obj.optString("text");
							if (!TextUtils.isEmpty(text)) {
								// SHOW_BUTTON is set to true for "1" and false for "2"; any other
								// text leaves the stored value as it was.
								if (text.equals("1")) {
									SharedPreferencesUtil.setValue(
											LoadWindow.this, "SHOW_BUTTON",
											true);
								} else if (text.equals("2")) {
									SharedPreferencesUtil.setValue(
											LoadWindow.this, "SHOW_BUTTON",
											false);
								}
							}
						} else if (!TextUtils.isEmpty(key)
								&& key.equals("BIMS_FLOW_RULES")) {
							String text = obj.optString("text");
							if (!TextUtils.isEmpty(text)) {
								SharedPreferencesUtil.setValue(
										LoadWindow.this, "FLOW_RULES", text);
							}
						} else if (!TextUtils.isEmpty(key)
								&& key.equals("BIMS_FLOW")) {
							String text = obj.optString("text");
							if (!TextUtils.isEmpty(text)) {
								SharedPreferencesUtil
										.setValue(
												LoadWindow.this,
												"FLOW",
												text);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				userAnonymousLogin();
			}
		}, url, json, 10000);
		Log.d(TAG, "boot() end");
		return result;
	}
	
	/**
	 * Fetches the function-button config with a GET and copies known fields into shared
	 * preferences. Afterwards it always calls userAnonymousLogin, so a failed or malformed reply
	 * still moves startup forward. It always returns true, whatever the request does.
	 */
	public boolean bootLocal () {
		
        HttpGetAsync async = new HttpGetAsync();
		
		async.start(new HttpGetAsyncCallback() {
			
			@Override
			public void onError(Exception e) {
				userAnonymousLogin();
			}
			
			@Override
			public void onData(String data) {
				// If the reply is not a JSON object, every field below is skipped together, but
				// userAnonymousLogin still runs.
				try {
					JSONObject json = new JSONObject(data);
					
					String show = (String) json.opt("BIMS_SHOW_BUTTON");
					if (!TextUtils.isEmpty(show)) {
						if (show.equals("1")) {
							SharedPreferencesUtil.setValue(LoadWindow.this, "SHOW_BUTTON", true);
						} else if (show.equals("2")) {
							SharedPreferencesUtil.setValue(LoadWindow.this, "SHOW_BUTTON", false);
						}
					}
					
					String rules = (String) json.opt("BIMS_FLOW_RULES");
					
					if (!TextUtils.isEmpty(rules)) {
						SharedPreferencesUtil.setValue(LoadWindow.this, "FLOW_RULES", rules);
					}
					
					String fiow = (String) json.opt("BIMS_FLOW");
					
					if (!TextUtils.isEmpty(fiow)) {
						SharedPreferencesUtil.setValue(LoadWindow.this, "FLOW", fiow);
					}
					
					// Written after BIMS_FLOW, so when both are non-empty FLOW ends up holding the
					// BIMS_FLOW_NEW value.
					String flow = (String) json.opt("BIMS_FLOW_NEW");
					
					if (!TextUtils.isEmpty(flow)) {
						SharedPreferencesUtil.setValue(LoadWindow.this, "FLOW", flow);
					}
					
					// 音悦台包厢
					try {
						// Each optional field has its own try, so a wrong type in one field only
						// triggers that field's fallback. Here, a non-string value throws
						// ClassCastException and "2" is stored instead.
						String music = (String) json.opt("chatRoom");
						
						SharedPreferencesUtil.setValue(LoadWindow.this, "YINGYUE_CHATROOM", music);
					} catch (Exception e) {
						SharedPreferencesUtil.setValue(LoadWindow.this, "YINGYUE_CHATROOM", "2");
						e.printStackTrace();
					}
					
					try {
						String music = (String) json.opt("HONG_BAO_NUM");
						
						// Integer.valueOf parses the string, so "50" stores 50. A missing key
						// gives null and a non-numeric string throws; either way the catch stores
						// 30.
						SharedPreferencesUtil.setValue(LoadWindow.this, "YINGYUE_HONGBAO_NUM", Integer.valueOf(music));
					} catch (Exception e) {
						SharedPreferencesUtil.setValue(LoadWindow.this, "YINGYUE_HONGBAO_NUM", 30);
						e.printStackTrace();
					}
					
					try {
						String music = (String) json.opt("HONG_BAO");
						
						SharedPreferencesUtil.setValue(LoadWindow.this, "YINGYUE_HONGBAO", music);
					} catch (Exception e) {
						SharedPreferencesUtil.setValue(LoadWindow.this, "YINGYUE_HONGBAO", "2");
						e.printStackTrace();
					}
					
					// vip状态
					try {
						String music = (String) json.opt("miguVip");
						
						SharedPreferencesUtil.setValue(LoadWindow.this, "YINGYUE_MIGUVIP", music);
					} catch (Exception e) {
						SharedPreferencesUtil.setValue(LoadWindow.this, "YINGYUE_MIGUVIP", "2");
						e.printStackTrace();
					}
					
					try {
						// If "activities" is missing, the first read throws and none of the five
						// activity keys are written. There is no fallback here, unlike the other
						// blocks.
						JSONObject musicVideo = (JSONObject) json.opt("activities");
						
						SharedPreferencesUtil.setValue(LoadWindow.this, "YINGYUE_DETAIL", (String) musicVideo.opt("videoIntroduction"));
						SharedPreferencesUtil.setValue(LoadWindow.this, "YINGYUE_IMAGE_URL", (String) musicVideo.opt("imagePath"));
						SharedPreferencesUtil.setValue(LoadWindow.this, "YINGYUE_URL", (String) musicVideo.opt("videoPath"));
						SharedPreferencesUtil.setValue(LoadWindow.this, "YINGYUE_URL_STYLE", (String) musicVideo.opt("showImage"));
						SharedPreferencesUtil.setValue(LoadWindow.this, "YINGYUE_TITLE", (String) musicVideo.opt("title"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					try {
						// If the array is missing or has the wrong type, the catch stores an empty
						// string, so YINGYUE_JSON is never left holding a stale list from an
						// earlier run.
						JSONArray musicVideo = (JSONArray) json.opt("moreActivites");
						
						SharedPreferencesUtil.setValue(LoadWindow.this, "YINGYUE_JSON", musicVideo.toString());
					} catch (Exception e) {
						SharedPreferencesUtil.setValue(LoadWindow.this, "YINGYUE_JSON", "");
						e.printStackTrace();
					}
					
					
					// 判断是不是所在地区可以开通咪咕音乐和优酷
					// 咪咕配置
					String miguMusicArea = (String) json.opt("MIGU_MUSIC_AREA");
					
					if (!TextUtils.isEmpty(miguMusicArea)) {
						SharedPreferencesUtil.setValue(LoadWindow.this, "MIGU_MUSIC_AREA", miguMusicArea);
					}
					
					// 优酷
					String youkuArea = (String) json.opt("YOUKU_AREA");
					
					if (!TextUtils.isEmpty(youkuArea)) {
						SharedPreferencesUtil.setValue(LoadWindow.this, "YOUKU_AREA", youkuArea);
					}
					
					// 根据配置来判断，咪咕音乐是否屏蔽
					try {
						String miguMusicShow_temp = (String) json.opt("MIGU_MUSIC_SHOW");
						if (!TextUtils.isEmpty(miguMusicShow_temp)) {
							SharedPreferencesUtil.setValue(LoadWindow.this, "MIGU_MUSIC_SHOW", miguMusicShow_temp);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					// 根据配置来判断，优酷视频是否屏蔽
					try {
						String youkuMusicShow_temp = (String) json.opt("YOUKU_AREA_SHOW");
						if (!TextUtils.isEmpty(youkuMusicShow_temp)) {
							SharedPreferencesUtil.setValue(LoadWindow.this, "YOUKU_AREA_SHOW", youkuMusicShow_temp);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					// 启动加载图片的下载地址
					try {
						// Stored for initLoadingImage to read on a later launch. An empty value
						// keeps the previous path.
						String startUpImagePath = (String) json.opt("STARTUP_IMAGE_PATH");
						if (!TextUtils.isEmpty(startUpImagePath)) {
							SharedPreferencesUtil.setValue(LoadWindow.this, "STARTUP_IMAGE_PATH", startUpImagePath);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// Placed outside the outer try so it runs after both successful and failed
				// parsing.
				userAnonymousLogin();
			}
		}, ServerUrl.get("tv.ysjfun.url", "http://203.0.113.2") + "/ysj-server/ysj/btnfun/findList", null);
		return true;
	}

	/**
	 * Logs in anonymously by device ID. On code 0 it records auid and builds the session User. If
	 * this phone already logged in before, the network half completes; otherwise it registers and
	 * then logs in. Any other code, empty data or parse failure completes the network half
	 * directly. It returns whatever the post's start call returns.
	 */
	protected boolean userAnonymousLogin() {
		Log.d(TAG, "userAnonymousLogin() start");
		String url = ConstantValues.getInstance(LoadWindow.this)
				.getUSER_CENTER_DEFAULT_LOGIN();
		HttpPostAsync httpPostAsync = new HttpPostAsync();
		TelephonyManager telephonyManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceid = telephonyManager.getDeviceId();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("devicetype", "MOBILE"));
		params.add(new BasicNameValuePair("deviceid", deviceid));
		String baseUrl =  ConstantValues.getInstance(LoadWindow.this).getUSER_CENTER();
		// The same scheme stripping as in register: the part after "://" is sent as serviceAddr.
		String serviceAddress = baseUrl.substring(
				baseUrl.indexOf("://") + 3);
		params.add(new BasicNameValuePair("serviceAddr", serviceAddress));
		params.add(new BasicNameValuePair("idType", "1"));
		boolean request = httpPostAsync.start(new HttpGetAsyncCallback() {
			public void onError(Exception e) {
				e.printStackTrace();
				_startHideLogoAnimation();
			}

			public void onData(String data) {
				if (!TextUtils.isEmpty(data)) {
					Log.d(TAG, "LoadWindow userAnonymousLogin():data===" + data);
		            try {
		                JSONObject json = new JSONObject(data);
		                int code = json.optInt("code");
		                if (code == 0) {
		                    // getString throws if "uid" is missing, and the catch below then
		                    // completes the network half without creating a user.
		                    auid = json.getString("uid");
		                    BasePreferences basePreferences = new BasePreferences(LoadWindow.this);
		    				boolean isLogin = basePreferences.getBooleanData("isLogin");
		    				String phone = basePreferences.getStringData("phone");
		    				// Registration is skipped only if all three hold: a stored phone, a
		    				// match with Iphone ignoring case, and isLogin true. Otherwise
		    				// register runs, and login completes the chain later.
		    				if(!TextUtils.isEmpty(phone) && phone.equalsIgnoreCase(Iphone) && isLogin) {
		    				    _startHideLogoAnimation();
		    				} else {
		                        register();
		    				}
		                    // The user is built and stored in any case, whether or not
		                    // registration starts, and getUserJid then fetches its messaging
		                    // identity separately.
		                    User user = new User(json);
		                    user.setNickName(Iphone);
		                    VideoSDK.setUser(user);
		                    LoadWindow.getUserJid(String.valueOf(user.getUid()));
		                }else{
		                    _startHideLogoAnimation();
		                }
		            } catch (JSONException e) {
		                e.printStackTrace();
		                _startHideLogoAnimation();
		            }
				}else{
				    _startHideLogoAnimation();
				}
			}
		}, url, params);
		Log.d(TAG, "userAnonymousLogin() end");
		return request;
	}
}
