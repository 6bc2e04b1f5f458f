/*
 * Gates the start of a network test behind four readiness flags: GPS switched on, a mobile
 * (non-WiFi) connection, an AMap LBS address fix and nonzero coordinates from the system location
 * provider. onCreate reads the remaining test count and test status from the intent, then
 * initLocation starts the AMap lookup, picks a system provider, registers a connectivity receiver
 * and listens for signal strengths. Each source writes into the ResultEntity held by
 * UploadResultHelper and then calls updateStartButton, which enables the button only when all four
 * flags hold. On the first AMap fix the city name is mapped to a city code, and a download test
 * address is fetched on a worker thread, with a per-code default used on failure. Tapping start
 * checks the place choice, the remaining chances and the province before opening
 * NetworkTestingActivity.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine.networktest;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.model.Enum_city;
import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.model.ResultEntity;
import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.utils.NetWorkTestUtil;
import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.view.NetworkTestDialog;
import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.view.TestChanceView;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.network.HttpCommunication;
import com.jx.cmcc.ict.ibelieve.network.ServerUrl;
import com.jx.cmcc.ict.ibelieve.widget.LoadingDialog;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONObject;

public class NetworkTestActivity extends BaseActivity implements
		AMapLocationListener {

	/**
	 * Parallel arrays from resources: cityCodes[i] is the code for cityNames[i], and
	 * onLocationChanged relies on that pairing to turn a city name into a code.
	 */
	String[] cityNames, cityCodes;
	/**
	 * Cleared after the first AMap fix, so the download address is requested at most once per
	 * activity instance.
	 */
	private boolean firstLocation = true;

	private boolean gpsOpen = false;

	private int testCount = 0;

	private TextView open_gps, note_open_gps;// gps
	private TextView close_wifi, note_close_wifi;// WiFi

	/**
	 * updateStartButton combines the first three of these with gpsOpen; placeSelected is checked
	 * separately, and only when start is tapped.
	 */
	private boolean locationReady = false, coordinatesReady = false,
			mobileNet = false, placeSelected = false;

	private Button start_test;

	private LocationManager locationManager;
	private TextView test_location; // 定位信息
	/**
	 * Only ever set to true, and only when the AMap province matches; startTest blocks a normal
	 * test while it is false.
	 */
	private boolean inJiangxi = false;

	private double latitude, longitude;

	private ResultEntity resultEntity;
	private UploadResultHelper uploadHelper;

	private String cityName;

	/**
	 * Read from the "cantest" extra; with status 1 the chance view is given -1 instead of the
	 * count.
	 */
	private int testStatus; // 0代表还可以测试，1代表发包完毕，2代表测试结束
	private RelativeLayout test_address_layout, noteLayout, backLayout;
	private TestChanceView test_chance_times;

	private String unusedText, unusedLabel;
	private TextView unusedView;
	private ImageView test_history;
	private NetworkChangeReceiver mNetWorkReceiver;
	private String netType;
	private SharePreferenceUtil mSharePreferenceUtil;
	private RadioGroup test_choose_place;
	private RadioButton test_indoor;
	private RadioButton test_outdoor;
	private TextView test_address;

	/**
	 * Shared by getHttpdownloadTask and dismissLoadingOnUiThread, which dismiss it from the UI
	 * thread once the worker finishes.
	 */
	private Dialog loadingDialog;
	private LocationManagerProxy mAMapLocationManager;
	private TelephonyManager mTelephonyManager;
	private MyPhoneStateListener mPhoneStateListener;
	/**
	 * Null when getBestProvider finds no enabled provider matching the criteria; onResume then
	 * skips the system location path entirely.
	 */
	private String locationProvider;

	/****************************************************************************************************************************
	 * ****************************************************************************
	 * ****************************************************************************
	 * *****************************************回调函数*****************************
	 * ****************************************************************************
	 * ****************************************************************************
	 * ************************************************************************** * ****
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cityNames = getResources().getStringArray(R.array.city);
		cityCodes = getResources().getStringArray(R.array.city_code_nettest);

		// A missing "testcount" extra gives 0, which together with status 0 sends startTest to the
		// confirm dialog for testing without vouchers.
		testCount = getIntent().getIntExtra("testcount", 0);
		testStatus = getIntent().getIntExtra("cantest", 0);

		// The count is copied into a static field so UploadResultHelper can read the remaining
		// chances.
		UploadResultHelper.testTimeLeft = testCount;

		setContentView(R.layout.activity_network_test);

		// initViews must run after setContentView and after testCount and testStatus are read,
		// since it looks up views and passes the count to the chance view.
		initViews();// 初始化界面
		initLocation();

		mSharePreferenceUtil = new SharePreferenceUtil(this);
		// Location callbacks write into this shared entity, so it has to be assigned before any of
		// them runs.
		uploadHelper = UploadResultHelper.getInstance();
		resultEntity = uploadHelper.resultEntity;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Releases the receiver and the signal listener registered in initLocation; the system
		// location updates are removed only when a location permission is granted.
		unregisterReceiver(mNetWorkReceiver); // 取消注册
		mTelephonyManager.listen(mPhoneStateListener,
				PhoneStateListener.LISTEN_NONE);

		if (android.support.v4.app.ActivityCompat.checkSelfPermission(this,
				Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
				|| android.support.v4.app.ActivityCompat.checkSelfPermission(
				this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			locationManager.removeUpdates(gpsListener);
		}
	}

	// 重新返回本界面时刷新GPS状态并重新请求定位
	@Override
	public void onResume() {
		super.onResume();
		// GPS may have been switched on in the settings screen opened from note_open_gps, so its
		// state is checked again on every return.
		updateGpsState();

		if (locationProvider != null) {
			// The last known location gives coordinates right away, before the first update
			// arrives; a null result shows "定位中" and leaves coordinatesReady false.
			Location location = locationManager
					.getLastKnownLocation(locationProvider);
			handleGpsLocation(location);

			if (android.support.v4.app.ActivityCompat.checkSelfPermission(this,
					Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
					&& android.support.v4.app.ActivityCompat
							.checkSelfPermission(this,
									Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				Toast.makeText(this, "请允许和我信使用使用定位权限", Toast.LENGTH_SHORT)
						.show();
			} else {
				// Updates arrive at most every 2000 ms or after 10 m of movement, each one passing
				// through handleGpsLocation.
				locationManager.requestLocationUpdates(locationProvider, 2000,
						10, gpsListener);
			}
		}
	}

	/**
	 * Both "WIFI" and "null" count as no mobile connection and show the WiFi hint. Any other
	 * string sets mobileNet to true and hides the hint. The start button is recomputed in every
	 * case.
	 */
	public void handleNetType(String type_a) {
		netType = type_a;
		switch (type_a) {
		case "WIFI":
			note_close_wifi.setVisibility(View.VISIBLE);
			close_wifi.setVisibility(View.VISIBLE);
			mobileNet = false;
			break;
		case "null":
			note_close_wifi.setVisibility(View.VISIBLE);
			close_wifi.setVisibility(View.VISIBLE);
			mobileNet = false;
			break;
		default:
			note_close_wifi.setVisibility(View.GONE);
			close_wifi.setVisibility(View.GONE);
			mobileNet = true;
			break;
		}
		updateStartButton();
	}

	/****************************************************************************************************************************
	 * *************************************************************
	 * ****************************************************************************
	 * *****************************************自有函数*****************************
	 * ****************************************************************************
	 * *************************************************************
	 */
	private void initViews() {
		test_choose_place = (RadioGroup) findViewById(R.id.test_choose_place);
		test_indoor = (RadioButton) findViewById(R.id.test_indoor);
		test_outdoor = (RadioButton) findViewById(R.id.test_outdoor);
		test_address = (TextView) findViewById(R.id.test_address);
		start_test = (Button) findViewById(R.id.start_test_btn);
		open_gps = (TextView) findViewById(R.id.open_gps);// 打开GPS
		note_open_gps = (TextView) findViewById(R.id.note_open_gps);// 注意文字
		close_wifi = (TextView) findViewById(R.id.close_wifi);// 关闭WiFi
		note_close_wifi = (TextView) findViewById(R.id.note_close_wifi);//
		// 注意文字
		note_close_wifi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// 前面输入框下面加一条线
		note_close_wifi.getPaint().setAntiAlias(true);
		note_open_gps.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// 前面输入框下面加一条线
		note_open_gps.getPaint().setAntiAlias(true);
		test_location = (TextView) findViewById(R.id.test_location);// 位置信息

		// With status 1 the view is given -1 rather than testCount.
		test_chance_times = (TestChanceView) findViewById(R.id.teschance);
		if (testStatus == 1) {
			test_chance_times.setTestChance(-1);
		} else {
			test_chance_times.setTestChance(testCount);
		}

		test_history = (ImageView) findViewById(R.id.test_history);
		test_history.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent historyIntent = new Intent(NetworkTestActivity.this,
						NetworkTestHistoryActivity.class);
				startActivity(historyIntent);
			}
		});

		note_open_gps.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				startActivity(intent);
			}
		});
		// Opens the top-level settings screen, where the user can turn off WiFi.
		note_close_wifi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Settings.ACTION_SETTINGS);
				startActivity(intent);
			}
		});

		noteLayout = (RelativeLayout) findViewById(R.id.test_note);
		test_address_layout = (RelativeLayout) findViewById(R.id.test_address_layout);

		// 室内/室外选择监听
		test_choose_place
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Writes the indoor or outdoor space code into the shared entity.
						// placeSelected becomes true on any check change, which unblocks
						// startTest.
						if (test_indoor.getId() == checkedId) {
							UploadResultHelper.getInstance().resultEntity.space = "9900200";
						} else if (test_outdoor.getId() == checkedId) {
							UploadResultHelper.getInstance().resultEntity.space = "9900201";
						}

						placeSelected = true;
					}
				});

		start_test.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {// 开始测试
				startTest();
			}
		});

		backLayout = (RelativeLayout) findViewById(R.id.btn_back);
		backLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * NetWorkTestUtil.isGpsOpen decides both the visibility of the GPS hint and the gpsOpen flag.
	 */
	private void updateGpsState() {
		if (!NetWorkTestUtil.isGpsOpen(NetworkTestActivity.this)) {
			open_gps.setVisibility(View.VISIBLE);
			note_open_gps.setVisibility(View.VISIBLE);
			gpsOpen = false;
		} else {
			open_gps.setVisibility(View.GONE);
			note_open_gps.setVisibility(View.GONE);
			gpsOpen = true;
		}
		updateStartButton();
	}

	private void updateStartButton() {
		// All four flags are needed. For example, an AMap fix combined with GPS coordinates of 0
		// leaves coordinatesReady false, so the button stays disabled and the note layout stays
		// visible. The address is shown only once everything is ready.
		if (gpsOpen && locationReady && mobileNet && coordinatesReady) {
			test_address.setText(resultEntity.position);
			start_test.setEnabled(true);
			noteLayout.setVisibility(View.GONE);
		} else {
			start_test.setEnabled(false);
			noteLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Checks run in this order: place chosen; chances used up while status is 0 (a cancelable
	 * dialog that can still start the test); status 2 or status 1 (a dialog that only closes the
	 * screen); the province; and finally a normal start. The used-up path starts the test without
	 * the province check.
	 */
	private void startTest() {
		if (!placeSelected) {
			Toast.makeText(this, "请选择在是在室内还是室外测试", Toast.LENGTH_SHORT)
					.show();
		} else if (testCount <= 0 && testStatus == 0) {
			new NetworkTestDialog.Builder(this)
					.enableCancelButton(true)
					.setOnPositiveBtnClickListener(
							new NetworkTestDialog.onPositiveBtnClick() {

								@Override
								public void onClick() {
									// Phone parameters are collected before the testing screen
									// opens, and finish removes this screen from the back stack.
									uploadHelper.getPhoneParameter();
									startActivity(new Intent().setClass(
											NetworkTestActivity.this,
											NetworkTestingActivity.class));
									finish();
								}
							}).create("亲，您已测满3次，继续测试不再享受流量券赠送，您确定消耗流量进行测试吗？", this).show();
		} else if (testStatus == 2) {
			new NetworkTestDialog.Builder(this)
					.enableCancelButton(false)
					.setOnPositiveBtnClickListener(
							new NetworkTestDialog.onPositiveBtnClick() {

								@Override
								public void onClick() {
									finish();
								}
							}).create("亲，您测试次数已达5次，无法继续测试", this).show();
		} else if (testStatus == 1) {
			new NetworkTestDialog.Builder(this)
					.enableCancelButton(false)
					.setOnPositiveBtnClickListener(
							new NetworkTestDialog.onPositiveBtnClick() {

								@Override
								public void onClick() {
									finish();
								}
							}).create("亲，流量券已发放完毕，无法继续测试", this).show();
		} else if (!inJiangxi) {
			Toast.makeText(NetworkTestActivity.this, "抱歉，您不在江西省内，无法测试",
					Toast.LENGTH_SHORT).show();
		} else {
			uploadHelper.getPhoneParameter();
			startActivity(new Intent().setClass(NetworkTestActivity.this,
					NetworkTestingActivity.class));

			finish();
		}
	}

	private void initLocation() {
		// 获取地理位置管理器
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		// The criteria prefer fine accuracy at low power and allow a provider that costs money;
		// altitude and bearing are not required.
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_LOW);

		// 从可用的位置提供器中，匹配以上标准的最佳提供器
		locationProvider = locationManager.getBestProvider(criteria, true); // 这里的参数true的含义是：仅仅从可用的位置提供器中匹配以上标准的最佳提供器。

		// 请求定位
		requestLbsLocation();

		// 注册网络变化监听的广播
		registerNetworkReceiver();

		// Signal-strength updates go to MyPhoneStateListener until onDestroy sets LISTEN_NONE.
		mPhoneStateListener = new MyPhoneStateListener(this);
		mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		mTelephonyManager.listen(mPhoneStateListener,
				PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
	}

	private void registerNetworkReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		mNetWorkReceiver = new NetworkChangeReceiver(this);
		registerReceiver(mNetWorkReceiver, intentFilter);
	}

	private void requestLbsLocation() {

		// Requests AMap "lbs" fixes every 15 s or 10 m, but onLocationChanged(AMapLocation)
		// removes and destroys the proxy after its first callback, so in effect only one fix is
		// taken.
		mAMapLocationManager = LocationManagerProxy
				.getInstance(NetworkTestActivity.this);
		// 参数1：定位模式，参数2：定位间隔
		mAMapLocationManager.requestLocationData(
				"lbs", 15 * 1000, 10, this);
	}

	/**
	 * System location callbacks on the activity itself stay empty; coordinates come through
	 * gpsListener instead.
	 */
	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onStatusChanged(String s, int i, Bundle bundle) {
	}

	@Override
	public void onProviderEnabled(String s) {
		Toast.makeText(NetworkTestActivity.this, "定位服务不可用enable",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onProviderDisabled(String s) {
		Toast.makeText(NetworkTestActivity.this, "定位服务不可用disable",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onLocationChanged(AMapLocation alocation) {
		if (alocation != null) {
			resultEntity.position = alocation.getAddress();
			resultEntity.city = Enum_city.getCityidByName(alocation.getCity())
					+ "";
			resultEntity.grouptype = "5400101";
			resultEntity.area = alocation.getDistrict();

			// The button is disabled here and then recomputed by updateStartButton further down.
			start_test.setEnabled(false);
			if ("江西省".equals(alocation.getProvince())) {
				inJiangxi = true;
			}

			// 如果识别出城市，则记录去掉“市”字后的城市名
			if (alocation.getCity().contains("市")) {
				try {
					List<String> citys = Arrays
							.asList(getResources().getStringArray(R.array.city));
					if (citys.contains(alocation.getCity().replace("市", ""))) {
						cityName = alocation.getCity().replace("市", "");
					}
				} catch (Exception Ex) {
					Ex.printStackTrace();
				}
			}

			locationReady = true;

			updateStartButton();

			// The city code whose index matches cityName is looked up here. If cityName is null or
			// not found, no request is made and the download address is left as it was.
			if (firstLocation) {
				for (int i = 0; i < cityNames.length; i++) {
					if (cityNames[i].equals(cityName)) {
						getHttpdownloadTask(cityCodes[i]);
					}
				}
				firstLocation = false;
			}
		}

		// This runs even for a null callback, so a null first result ends the AMap lookup and
		// leaves locationReady false.
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(this);
			mAMapLocationManager.destory();
		}
		mAMapLocationManager = null;
	}

	/**
	 * Receives updates from the system provider chosen in initLocation; registered in onResume and
	 * removed in onDestroy.
	 */
	LocationListener gpsListener = new LocationListener() {

		@Override
		public void onLocationChanged(Location location) {
			handleGpsLocation(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			// Any status other than OUT_OF_SERVICE causes the last known location to be re-read,
			// and only when a location permission is granted.
			if (status != LocationProvider.OUT_OF_SERVICE) {
				if (android.support.v4.app.ActivityCompat.checkSelfPermission(
						NetworkTestActivity.this,
						Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
						|| android.support.v4.app.ActivityCompat
								.checkSelfPermission(
										NetworkTestActivity.this,
										Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
					Location location = locationManager
							.getLastKnownLocation(locationProvider);
					handleGpsLocation(location);
				}
			}
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	/**
	 * A coordinate of exactly 0 counts as no fix; for example, latitude 28.6 with longitude 0
	 * keeps coordinatesReady false. Only a valid fix calls updateStartButton.
	 */
	private void handleGpsLocation(Location location) {

		if (location == null) {
			test_address.setText("定位中");
			coordinatesReady = false;
		} else {
			latitude = location.getLatitude();
			longitude = location.getLongitude();

			if ((latitude != 0) && (longitude != 0)) {
				// Coordinates are stored as strings through concatenation, for example 28.6
				// becomes "28.6".
				resultEntity.latitude = latitude + "";
				resultEntity.longitude = longitude + "";
				coordinatesReady = true;
				updateStartButton();
			} else {
				test_address.setText("定位中");
				coordinatesReady = false;
			}
		}
	}

	/**
	 * 根据城市编码向服务器获取httpdownload测试地址，失败时使用默认地址
	 * 
	 * @param cityCode
	 */
	public void getHttpdownloadTask(final String cityCode) {

		loadingDialog = LoadingDialog.createLoadingDialog(this);
		loadingDialog.setCancelable(true);
		loadingDialog.show();

		// Runs the request off the UI thread; the loading dialog is dismissed through
		// runOnUiThread on every path.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				Hashtable<String, String> subHash = new Hashtable<String, String>();
				subHash.put("city", cityCode);
				String ret;
				try {
					HttpCommunication communication = new HttpCommunication();
					ret = communication.netTestCommunication(
							"getHttptestipFromCity.action", subHash, 20000);

					JSONObject jData = new JSONObject(ret);
					// Only resultCode "0000" takes the server-given host. Any other code, or any
					// exception such as unparsable JSON, falls back to getDefalutHttpdownloadAddr.
					if (jData.getString("resultCode").equals("0000")) {
						UploadResultHelper.getInstance().httpdownloadAddress = jData
								.getString("httpserver")
								+ "/test/download/download.rar";
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								loadingDialog.dismiss();
							}
						});
					} else {
						getDefalutHttpdownloadAddr(cityCode);
						dismissLoadingOnUiThread();
					}
				} catch (Exception e) {
					e.printStackTrace();
					getDefalutHttpdownloadAddr(cityCode);
					dismissLoadingOnUiThread();
				}
			}
		}).start();
	}

	private void dismissLoadingOnUiThread() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				loadingDialog.dismiss();
			}
		});
	}

	/**
	 * Chooses a host through ServerUrl.get(key, default) and appends the download path. Codes 2
	 * and 8 use the "httptest2.url" key; codes 3, 4, 5, 6, 7, 9, 10, 11 and 12 use
	 * "httptest1.url"; any other code uses "httptest3.url". For example, "8" resolves through
	 * "httptest2.url".
	 */
	public void getDefalutHttpdownloadAddr(String cityCode) {
		switch (cityCode) {
		case "3":
		case "4":
		case "6":
		case "7":
		case "9":
		case "11":
			UploadResultHelper.getInstance().httpdownloadAddress = ServerUrl.get("httptest1.url", "http://203.0.113.1:1111") + "/test/download/download.rar";
			break;
		case "5":
		case "10":
		case "12":
			UploadResultHelper.getInstance().httpdownloadAddress = ServerUrl.get("httptest1.url", "http://203.0.113.1:1111") + "/test/download/download.rar";
			break;
		case "2":
		case "8":
			UploadResultHelper.getInstance().httpdownloadAddress = ServerUrl.get("httptest2.url", "http://203.0.113.2:1111") + "/test/download/download.rar";
			break;
		default:
			UploadResultHelper.getInstance().httpdownloadAddress = ServerUrl.get("httptest3.url", "http://203.0.113.3:1111") + "/test/download/download.rar";
			break;
		}
	}
}
