/*
 * Shows a list of nearby discounted merchants that the user can filter and reorder. onCreate reads
 * the launch extras and picks one of two paths. With flag "02" it starts a location request, and
 * the callback stores the position as text and sends a serialized MerchantQueryRequest. With flag
 * "01" it sends a map-based getMerchantListInfo request at once. Responses go to callback objects
 * that receive this activity. allPois holds the full result and displayedPois the list the adapter
 * shows; filterPois rebuilds displayedPois from allPois, and the sort helpers reorder it in place.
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
import unnamed.ParamsRequestClient;
import unnamed.LocationClient;
import unnamed.FavourNearCategoryListener;
import unnamed.FavourNearPriceComparator;
import unnamed.FavourNearDistanceListener;
import unnamed.FavourNearClassListener;
import unnamed.FavourNearPriceListener;
import unnamed.FavourNearQueryCallback;
import unnamed.FavourNearMerchantListCallback;
import unnamed.FavourNearItemClickListener;
import unnamed.FavourNearDistanceComparator;
import unnamed.MonthUtil;
import unnamed.UrlSigner;
import unnamed.DropDownPopup;
import unnamed.MonthQueryTask;
import unnamed.MerchantQueryRequest;
import unnamed.MerchantQueryRequestBuilder;

public class FavourNearActivity extends Activity implements View.OnClickListener,
		AMapLocationListener {

	/**
	 * Position chosen in the class drop-down, used as an index into R.array.MerchantClassArray; 0
	 * means filterPois applies no class filter.
	 */
	private int classIndex;

	/**
	 * Payment filter read by filterPois: 0 keeps every POI, 1 keeps those whose pay flag is "0",
	 * and any other value keeps those whose zhekou is "0".
	 */
	private int filterMode;

	/**
	 * Ordering used by sortDisplayedPois: 0 or 1 sorts by distance, 2 or 3 by price; the initial 4
	 * matches neither, so the list keeps its received order.
	 */
	private int sortMode = 4;

	/**
	 * Chooses what a location fix does: 101 re-sorts the shown list by distance, and any other
	 * value (100 from onCreate) sends a nearby-shop query.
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

	/**
	 * City code to coordinates, filled by initCityLatLngs and used as the position when the
	 * location callback gets no fix.
	 */
	Map<String, LatLng> cityLatLngs = new HashMap<String, LatLng>();

	private double latitude;

	private double longitude;

	/**
	 * Request type sent to the server; "02", the default, waits for a location fix, while "01"
	 * goes straight to queryMerchantList.
	 */
	private String flag = "02";

	private String keyword = "";

	/**
	 * Longitude and latitude as text, sent as x and y; they come from the "x" and "y" extras and
	 * are overwritten by a location fix.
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

		// When extras are present they replace all four defaults; with no extras the activity
		// keeps flag "02" and empty text.
		Bundle b = this.getIntent().getExtras();

		if (b != null) {
			flag = b.getString("flag");
			keyword = b.getString("key");
			longitudeText = b.getString("x");
			latitudeText = b.getString("y");

		}

		// initView runs before any request, so the adapter that onLocationChanged notifies already
		// exists.
		initView();

		if (flag.equals("02")) {
			String type = b != null ? b.getString("type") : null;
			// A "type" of "01" switches flag to "01" but still takes the location path, so
			// queryNearbyShops later sends type "01" with the fresh coordinates.
			if ("01".equals(type)) {
				flag = "01";

			}
			startLocation(100);

		} else if (flag.equals("01")) {
			queryMerchantList("", flag);
		}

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
		// Stops updates and releases the proxy if the activity closes before a fix arrives;
		// onLocationChanged also nulls the field, which the check covers.
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		locationManager = null;
		super.onDestroy();
	}

	/*
	 * 加载城市坐标
	 */
	private void initCityLatLngs() {

		cityLatLngs = UrlSigner.getCityLatLngs();

	}

	/*
	 * 获取当前位置信息
	 */
	private void startLocation(int locationMode) {
		locationManager = LocationManagerProxy.getInstance(this);
		// Asks the "lbs" provider for fixes at most every 15 000 ms or 10 m; onLocationChanged
		// cancels the request after the first result, making this a one-shot lookup.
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
		titleView.setText("附近优惠");

		filterButton = (Button) findViewById(R.id.title_button_filter);
		filterButton.setOnClickListener(this);

		categoryLayout = (RelativeLayout) findViewById(R.id.layout_category);
		categoryLayout.setOnClickListener(this);

		classLayout = (RelativeLayout) findViewById(R.id.layout_class);
		classLayout.setOnClickListener(this);

		distanceLayout = (RelativeLayout) findViewById(R.id.layout_distance);
		distanceLayout.setOnClickListener(this);

		priceLayout = (RelativeLayout) findViewById(R.id.layout_price);
		priceLayout.setOnClickListener(this);

		// bottom list
		listView = (ListView) findViewById(R.id.list);
		// The adapter renders displayedPois; this class only clears, refills and sorts that list
		// in place, so notifyDataSetChanged is enough to refresh the view.
		adapter = new FavourNearAdapter(this, displayedPois);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new FavourNearItemClickListener(this));
	}

	/*
	 * 下拉选项
	 */
	private void initPlateList() {
		// Category
		categoryPopup = new DropDownPopup(this);
		categoryPopup.addItem(new MonthQueryTask(this, "全部"));
		categoryPopup.addItem(new MonthQueryTask(this, "电子券"));
		categoryPopup.addItem(new MonthQueryTask(this, "优惠券"));
		categoryPopup.setOnItemSelectedListener(new FavourNearCategoryListener(this));

		// Distance
		distancePopup = new DropDownPopup(this);
		distancePopup.addItem(new MonthQueryTask(this, "由近到远"));
		distancePopup.addItem(new MonthQueryTask(this, "由远到近"));
		distancePopup.setOnItemSelectedListener(new FavourNearDistanceListener(this));

		// Class
		classPopup = new DropDownPopup(this);

		// Adds class entries in array order, so popup position i is element i of
		// MerchantClassArray, the array filterPois indexes with classIndex.
		for (int i = 0; i < this.getResources()
				.getStringArray(R.array.MerchantClassArray).length; i++) {
			classPopup.addItem(new MonthQueryTask(this, this.getResources()
					.getStringArray(R.array.MerchantClassArray)[i]));
		}

		classPopup.setOnItemSelectedListener(new FavourNearClassListener(this));

		// Price
		pricePopup = new DropDownPopup(this);
		pricePopup.addItem(new MonthQueryTask(this, "由多到少"));
		pricePopup.addItem(new MonthQueryTask(this, "由少到多"));
		pricePopup.setOnItemSelectedListener(new FavourNearPriceListener(this));

	}

	/*
	 * 按当前排序方式排序
	 */
	private void sortDisplayedPois() {

		// Each pair of values leads to the same comparator, so direction is not chosen here; the
		// value 4 leaves the list unsorted.
		if (sortMode == 0 || sortMode == 1) {
			sortByDistance(displayedPois);
		} else if (sortMode == 2 || sortMode == 3) {
			sortByPrice(displayedPois);
		}
	}

	/*
	 * 查询所有商铺
	 */
	private void queryMerchantList(String key, String type) {

		AppInfoProvider api = new AppInfoProvider(this);

		// 封装请求参数
		Map<String, Object> params = new HashMap<String, Object>();

		// 消息类型
		params.put("msgType", "getMerchantListInfo");
		// 创建时间
		params.put("createTime", MonthUtil.getCurrentTime());
		// 消息内容
		Map<String, String> body = new HashMap<String, String>();
		body.put("cellphone", api.getCellphone());

		body.put("accessToken", api.getAccessToken());
		body.put("type", type);
		// Type "01" searches around a point with radius 1000 m; a null x or y is sent empty and
		// widens the radius to 10000 m. For example x "115.9", y null gives x "115.9", y "",
		// radius "10000". Other types send empty radius and coordinates.
		if (type.equals("01")) {
			// 半径，单位米
			body.put("radius", "1000");

			if (longitudeText == null) {
				body.put("x", "");
				// 半径，单位米
				body.put("radius", "10000");
			} else {
				body.put("x", longitudeText);
			}

			if (latitudeText == null) {
				body.put("y", "");
				// 半径，单位米
				body.put("radius", "10000");
			} else {
				body.put("y", latitudeText);
			}
		} else {
			body.put("radius", "");
			body.put("x", "");
			body.put("y", "");
		}

		// A null keyword is sent as an empty string, so the body holds no null value.
		if (keyword == null) {
			body.put("keyword", "");
		} else {
			body.put("keyword", keyword);
		}

		// The body map is nested under "content", beside msgType and createTime.
		params.put("content", body);

		ParamsRequestClient dataCollector = new ParamsRequestClient(this, params);

		dataCollector.open();

		dataCollector.send();
		dataCollector.setListener(new FavourNearMerchantListCallback(this));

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
			// Each drop-down opens anchored to the layout that was tapped.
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

	/*
	 * 根据坐标查询附近商户
	 */
	private void queryNearbyShops(String key, String type) {
		try {
			// 封装请求参数
			MerchantQueryRequestBuilder bslezpReq = MerchantQueryRequest
					.newBuilder();
			bslezpReq.setCellphone(new AppInfoProvider(this.getApplicationContext())
					.getCellphone());
			bslezpReq.setAccessToken(new AppInfoProvider(this.getApplicationContext())
					.getAccessToken());
			bslezpReq.setType(type);
			// x and y are sent as held, so on the location path they carry the fix written just
			// before this call.
			bslezpReq.setX(longitudeText);
			bslezpReq.setY(latitudeText);

			// 半径2000
			bslezpReq.setRadius("2000");
			if (keyword == null) {
				bslezpReq.setKeyword("");
			} else {
				bslezpReq.setKeyword(keyword);
			}

			MerchantQueryRequest bslezpReqPro = bslezpReq
					.build();
			// 生成请求地址
			String actionUrl = UrlSigner.buildActionUrl(this, "4.2.1",
					UrlSigner.encodeParams(this, new String(bslezpReqPro.toByteArray())));

			LocationClient bslezpLocationClient = new LocationClient(this,
					actionUrl);
			bslezpLocationClient.open();
			bslezpLocationClient.send();
			bslezpLocationClient
					.setListener(new FavourNearQueryCallback(
							this));

		} catch (Exception e) {
			// Any failure while building or sending is printed and dropped, so no request goes out
			// and the list stays as it was.
			e.printStackTrace();
		}
	}

	private LocationManagerProxy locationManager;

	/**
	 * Only the AMapLocation overload acts on a fix; this and the provider callbacks below are
	 * empty.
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

		// A null fix falls back to the coordinates of the app's city code, or of the default code
		// when that is null or blank.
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

		// Mode 101 only re-sorts the shown list around the new position; otherwise the position is
		// stored as text and a query is sent with the current keyword and flag.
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

			queryNearbyShops(keyword, flag);

		}

		// Cancelling updates after the first callback makes each startLocation call yield one fix.
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		locationManager = null;

		// Closes any loading dialog once a position, real or fallback, has been handled.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}

	}

	private void sortByDistance(List<FavourNearPoi> pois) {
		// Null or empty lists are left untouched; otherwise the list is sorted in place by a
		// comparator that receives this activity.
		if (pois == null || pois.size() == 0) {

		} else {
			Collections.sort(pois, new FavourNearDistanceComparator(this));

		}

	}

	private void sortByPrice(List<FavourNearPoi> pois) {
		if (pois == null || pois.size() == 0) {

		} else {
			Collections.sort(pois, new FavourNearPriceComparator(this));

		}

	}

	/*
	 * 过滤店铺
	 */
	private void filterPois() {

		// With allPois null, displayedPois keeps its old contents.
		if (allPois == null) {
			return;
		}

		displayedPois.clear();

		// There are four cases. Both values 0 copies every POI; only classIndex keeps exact string
		// matches with MerchantClassArray[classIndex]; only filterMode applies the payment test;
		// both apply both tests. For example filterMode 1 and classIndex 2 keeps POIs with pay
		// flag "0" whose class equals element 2.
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

				// filterMode 1 tests the pay flag, and every other non-zero value tests zhekou.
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
