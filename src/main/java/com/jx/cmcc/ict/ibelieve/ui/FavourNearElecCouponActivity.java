/*
 * Lists merchants near the user under the title for electronic-coupon merchants. onCreate reads
 * flag and key from the extras, shows a cancelable loading dialog and starts a location request.
 * The first fix, or a city fallback, is stored as text and triggers a serialized
 * MerchantQueryRequest; then the location request is cancelled and the dialog dismissed. The reply
 * goes to ElecCouponQueryCallback, which gets this activity. allPois is the full result and
 * displayedPois the adapter's list, which filterPois rebuilds and the sort helpers reorder in
 * place.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.app.Activity;
import android.app.Dialog;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cmcc.ueprob.agent.UEProbAgent;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.model.LatLng;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.global.Global;
import com.jx.cmcc.ict.ibelieve.model.FavourNearPoi;
import com.jx.cmcc.ict.ibelieve.model.FavourNearShop;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.FavourNearAdapter;
import unnamed.AppInfoProvider;
import unnamed.LocationClient;
import unnamed.ElecCouponCategoryListener;
import unnamed.ElecCouponDistanceListener;
import unnamed.ElecCouponClassListener;
import unnamed.ElecCouponPriceListener;
import unnamed.ElecCouponQueryCallback;
import unnamed.ElecCouponItemClickListener;
import unnamed.ElecCouponDistanceComparator;
import unnamed.ElecCouponPriceComparator;
import unnamed.UrlSigner;
import unnamed.DropDownPopup;
import unnamed.LoadingDialogs;
import unnamed.MonthQueryTask;
import unnamed.MerchantQueryRequest;
import unnamed.MerchantQueryRequestBuilder;

public class FavourNearElecCouponActivity extends Activity implements
		View.OnClickListener, AMapLocationListener {

	/**
	 * Index into R.array.MerchantClassArray from the class drop-down; 0 means filterPois skips the
	 * class test.
	 */
	private int classIndex;

	/**
	 * 0 keeps all POIs, 1 keeps pay flag "0", and any other value keeps zhekou "0".
	 */
	private int filterMode;

	/**
	 * 0 or 1 sorts by distance, 2 or 3 by price; the starting 4 leaves the list unsorted.
	 */
	private int sortMode = 4;

	/**
	 * 101 makes a fix re-sort the shown list; other values, including the 100 set in onCreate,
	 * send a query.
	 */
	private int locationMode = 100;

	private LinearLayout filterPanel;

	private Button backButton;

	private Button filterButton;

	private TextView titleView;

	private RelativeLayout categoryLayout;

	private RelativeLayout distanceLayout;

	private RelativeLayout classLayout;

	private RelativeLayout priceLayout;

	private ListView listView;

	private boolean filterShown = false;

	ArrayList<FavourNearShop> shops = new ArrayList<FavourNearShop>();;

	private FavourNearAdapter adapter;

	/**
	 * 当前显示的商铺
	 */
	public List<FavourNearPoi> displayedPois = new ArrayList<FavourNearPoi>();
	/**
	 * 所有的商铺
	 */
	public List<FavourNearPoi> allPois = new ArrayList<FavourNearPoi>();

	// Amap
	Map<String, LatLng> cityLatLngs = new HashMap<String, LatLng>();

	private double latitude;

	private double longitude;

	/**
	 * Request type passed to queryNearbyShops; only "01" sends coordinates and a radius.
	 */
	private String flag = "02";

	private String keyword = "";

	/**
	 * Filled from the location fix; no extra sets these here.
	 */
	private String longitudeText = "";

	private String latitudeText = "";

	private Dialog progressDialog;

	private DropDownPopup categoryPopup;

	private DropDownPopup distancePopup;

	private DropDownPopup classPopup;

	private DropDownPopup pricePopup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favour_near);

		Bundle b = this.getIntent().getExtras();

		// Extras replace flag and keyword only; the coordinate text waits for the location fix.
		if (b != null) {
			flag = b.getString("flag");
			keyword = b.getString("key");
		}

		initView();

		// The dialog stays up until onLocationChanged dismisses it, or until the user cancels it.
		progressDialog = LoadingDialogs.create(this);
		progressDialog.setCancelable(true);
		progressDialog.show();

		startLocation(100);

		initPlateList();

		initCityLatLngs();
	}

	@Override
	public void onResume() {
		super.onResume();

		XGPushManager.onActivityStarted(this);

		try {
			UEProbAgent.onResume(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onPause() {
		super.onPause();

		XGPushManager.onActivityStoped(this);

		try {
			UEProbAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels a location request still pending when the activity closes; after a fix the field
		// is already null.
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		locationManager = null;
		super.onDestroy();
	}

	private void initCityLatLngs() {

		cityLatLngs = UrlSigner.getCityLatLngs();

	}

	/*
	 * 定位当前坐标
	 */
	private void startLocation(int locationMode) {
		locationManager = LocationManagerProxy.getInstance(this);
		// Same one-shot use as elsewhere: the first callback removes the updates.
		locationManager.requestLocationUpdates(
				"lbs", 15 * 1000, 10, this);

		this.locationMode = locationMode;
	}

	// 初始化Views
	private void initView() {

		backButton = (Button) findViewById(R.id.back_button);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText("电子券商户");

		filterButton = (Button) findViewById(R.id.title_button_filter);
		filterButton.setOnClickListener(this);

		categoryLayout = (RelativeLayout) findViewById(R.id.layout_category);
		// The category drop-down is hidden in this view, but its popup is still built.
		categoryLayout.setVisibility(View.GONE);
		categoryLayout.setOnClickListener(this);

		classLayout = (RelativeLayout) findViewById(R.id.layout_class);
		classLayout.setOnClickListener(this);

		distanceLayout = (RelativeLayout) findViewById(R.id.layout_distance);
		distanceLayout.setOnClickListener(this);

		priceLayout = (RelativeLayout) findViewById(R.id.layout_price);
		priceLayout.setOnClickListener(this);

		// bottom list
		listView = (ListView) findViewById(R.id.list);
		// The adapter works on displayedPois itself, which is only changed in place here.
		adapter = new FavourNearAdapter(this, displayedPois);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new ElecCouponItemClickListener(this));
	}

	/*
	 * 下拉选项
	 */
	private void initPlateList() {
		categoryPopup = new DropDownPopup(this);
		categoryPopup.addItem(new MonthQueryTask(this, "全部"));
		categoryPopup.addItem(new MonthQueryTask(this, "电子券"));
		categoryPopup.addItem(new MonthQueryTask(this, "优惠券"));
		categoryPopup.setOnItemSelectedListener(new ElecCouponCategoryListener(this));

		// Distance
		distancePopup = new DropDownPopup(this);
		distancePopup.addItem(new MonthQueryTask(this, "由近到远"));
		distancePopup.addItem(new MonthQueryTask(this, "由远到近"));
		distancePopup.setOnItemSelectedListener(new ElecCouponDistanceListener(this));

		// Class
		classPopup = new DropDownPopup(this);

		// Popup position i corresponds to MerchantClassArray element i, the array filterPois
		// indexes.
		for (int i = 0; i < this.getResources()
				.getStringArray(R.array.MerchantClassArray).length; i++) {
			classPopup.addItem(new MonthQueryTask(this, this.getResources()
					.getStringArray(R.array.MerchantClassArray)[i]));
		}

		classPopup.setOnItemSelectedListener(new ElecCouponClassListener(this));

		pricePopup = new DropDownPopup(this);
		pricePopup.addItem(new MonthQueryTask(this, "由多到少"));
		pricePopup.addItem(new MonthQueryTask(this, "由少到多"));
		pricePopup.setOnItemSelectedListener(new ElecCouponPriceListener(this));
	}

	/*
	 * 按当前排序方式排序
	 */
	private void sortDisplayedPois() {

		if (sortMode == 0 || sortMode == 1) {
			sortByDistance(displayedPois);
		} else if (sortMode == 2 || sortMode == 3) {
			sortByPrice(displayedPois);
		}
	}

	/*
	 * 查询商户列表
	 */
	private void queryNearbyShops(String key, String type) {

		try {

			// 封装请求参数
			MerchantQueryRequestBuilder arqReq = MerchantQueryRequest.newBuilder();
			arqReq.setCellphone(new AppInfoProvider(this.getApplicationContext()).getCellphone());
			arqReq.setAccessToken(new AppInfoProvider(this.getApplicationContext()).getAccessToken());
			arqReq.setType(type);

			// Type "01" sends a 10000 m radius; a null x or y is sent as empty, with the same
			// radius. For example x "115.9", y "28.6" is sent as is. Any other type sends empty
			// radius, x and y.
			if (type.equals("01")) {

				// 半径10公里
				arqReq.setRadius("10000");

				if (longitudeText == null) {
					arqReq.setX("");
					arqReq.setRadius("10000");
				} else {
					arqReq.setX(longitudeText);
				}

				if (latitudeText == null) {
					arqReq.setY("");
					arqReq.setRadius("10000");
				} else {
					arqReq.setY(latitudeText);
				}

			} else {

				arqReq.setRadius("");
				arqReq.setX("");
				arqReq.setY("");
			}

			// A null keyword is sent as an empty string.
			if (keyword == null) {
				arqReq.setKeyword("");
			} else {
				arqReq.setKeyword(keyword);
			}

			MerchantQueryRequest arqReqPro = arqReq
					.build();

			// 生成请求地址
			String actionUrl = UrlSigner.buildActionUrl(this, "4.2.1",
					UrlSigner.encodeParams(this, new String(arqReqPro.toByteArray())));

			LocationClient arqLocationClient = new LocationClient(this,
					actionUrl);
			arqLocationClient.open();
			arqLocationClient.send();
			arqLocationClient
					.setListener(new ElecCouponQueryCallback(
							this));

		} catch (Exception e) {
			// Errors are printed and dropped, so the list stays unchanged and no retry happens.
			e.printStackTrace();
		}

	}

	/*
	 * click事件
	 * 
	 * @see
	 * android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View arg0) {

		switch (arg0.getId()) {
		case R.id.back_button:
			// 返回按钮
			this.finish();
			break;
		case R.id.title_button_filter:
			// 显示或隐藏过滤条件
			if (filterPanel == null) {
				break;
			}
			if (filterShown) {
				filterPanel.setVisibility(View.GONE);
				filterShown = false;
			} else {
				filterPanel.setVisibility(View.VISIBLE);
				filterShown = true;
			}
			break;
		case R.id.layout_category:
			categoryPopup.show(arg0);
			break;
		case R.id.layout_price:
			pricePopup.show(arg0);
			break;
		case R.id.layout_distance:
			distancePopup.show(arg0);
			break;
		case R.id.layout_class:
			classPopup.show(arg0);
			break;
		default:
			break;
		}
	}

	private LocationManagerProxy locationManager;

	/**
	 * Only the AMapLocation overload does work; the other listener methods are empty.
	 */
	@Override
	public void onLocationChanged(Location arg0) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		// Without a fix, the city code from Global is used, with the default code if it is null or
		// blank, and its coordinates are read from cityLatLngs.
		if (aLocation != null) {

			// Amap
			latitude = aLocation.getLatitude();
			longitude = aLocation.getLongitude();
		} else {
			// 定位信息失效
			String defaultCode = "791";

			// 读取城市编码
			String city = ((Global) this.getApplication())
					.getCityCode();

			if (city == null || city.trim().equals("")) {
				city = defaultCode;

			}

			LatLng location = cityLatLngs.get(city);

			latitude = location.latitude;
			longitude = location.longitude;
		}

		// Mode 101 re-sorts by distance; otherwise the coordinates become text and the query is
		// sent with the stored flag.
		if (locationMode == 101) {
			sortByDistance(displayedPois);

			adapter.notifyDataSetChanged();
		} else {
			try {

				longitudeText = String.valueOf(longitude);
				latitudeText = String.valueOf(latitude);
			} catch (Exception e) {
				e.printStackTrace();
			}

			queryNearbyShops("", flag);
		}

		// Releases the location proxy after the first fix, so no further callbacks arrive.
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		locationManager = null;

		// The dialog from onCreate closes once a position has been handled.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	private void sortByDistance(List<FavourNearPoi> pois) {
		// Empty or null lists are skipped; otherwise sorting is done in place with a comparator
		// given this activity.
		if (pois == null || pois.size() == 0) {

		} else {
			Collections.sort(pois, new ElecCouponDistanceComparator(this));

		}

	}

	private void sortByPrice(List<FavourNearPoi> pois) {
		// Same in-place rule, using the price comparator.
		if (pois == null || pois.size() == 0) {

		} else {
			Collections.sort(pois, new ElecCouponPriceComparator(this));

		}

	}

	/*
	 * 过滤店铺
	 */
	private void filterPois() {

		// A null allPois returns before clearing, leaving the shown list as it was.
		if (allPois == null) {
			return;
		}

		displayedPois.clear();

		// The four branches cover every pairing of filterMode zero or not with classIndex zero or
		// not. For example filterMode 2 and classIndex 0 keeps POIs whose zhekou is "0".
		if (filterMode == 0 && classIndex == 0) {
			displayedPois.addAll(allPois);
		} else if (filterMode == 0 && classIndex != 0) {
			String selectedClass = this.getResources().getStringArray(
					R.array.MerchantClassArray)[classIndex];

			for (int i = 0; i < allPois.size(); i++) {
				FavourNearPoi p = allPois.get(i);

				if (selectedClass.equals(p.getMerchantClass())) {
					displayedPois.add(p);
				}
			}

		} else if (filterMode != 0 && classIndex == 0) {

			for (int i = 0; i < allPois.size(); i++) {
				FavourNearPoi p = allPois.get(i);

				// Value 1 checks the pay flag; any other non-zero value checks zhekou.
				if (filterMode == 1) {
					if (p.getPayFlag().equals("0")) {
						displayedPois.add(p);
					}
				} else {
					if (p.getZhekou().equals("0")) {
						displayedPois.add(p);
					}
				}
			}

		} else {
			String selectedClass = this.getResources().getStringArray(
					R.array.MerchantClassArray)[classIndex];

			for (int i = 0; i < allPois.size(); i++) {
				FavourNearPoi p = allPois.get(i);

				if (filterMode == 1) {
					if (p.getPayFlag().equals("0")
							&& selectedClass.equals(p.getMerchantClass())) {
						displayedPois.add(p);
					}
				} else {
					if (p.getZhekou().equals("0")
							&& selectedClass.equals(p.getMerchantClass())) {
						displayedPois.add(p);
					}
				}
			}

		}

	}
}
