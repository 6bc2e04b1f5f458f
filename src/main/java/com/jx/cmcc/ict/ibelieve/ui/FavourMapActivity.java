/*
 * Shows shopping areas on an AMap map. Each entry in the merchants list becomes a marker plus a
 * circle coloured by its real-time head count, and a panel shows the selected area's name and
 * count. onCreate loads the views and forwards onCreate to the MapView, then styles the map and
 * starts a LocationClient whose request carries the user id and token. The merchants list starts
 * empty; outside code replaces it through setMerchants and draws it through redrawMerchants.
 * Marker taps and the toggle panel share selectedPosition, which the toggle passes on to
 * FavourNearActivity.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cmcc.ueprob.agent.UEProbAgent;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMap.InfoWindowAdapter;
import com.amap.api.maps2d.AMap.OnInfoWindowClickListener;
import com.amap.api.maps2d.AMap.OnMarkerClickListener;
import com.amap.api.maps2d.AMap.OnMarkerDragListener;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.model.FavoriteMerchantCenterInfo;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInfoProvider;
import unnamed.LocationClient;
import unnamed.LocationListener;
import unnamed.MapConfig;
import unnamed.MapConfigBuilder;
import unnamed.UrlSigner;

/**
 * 热门商圈
 */
public class FavourMapActivity extends Activity implements OnClickListener,
		OnInfoWindowClickListener, OnMarkerClickListener,
		OnMarkerDragListener, InfoWindowAdapter {

	private TextView titleView, nameView, tagView, distanceView, countView;

	private Button backButton;
	// 地图相关
	private MapView mapView;
	private AMap aMap;
	private MyLocationStyle locationStyle = new MyLocationStyle();
	/**
	 * Must hold FavoriteMerchantCenterInfo objects; setMerchants takes a raw List, so a wrong
	 * element type fails only when drawMerchants or onMarkerClick reads it.
	 */
	private List<FavoriteMerchantCenterInfo> merchants = new ArrayList<FavoriteMerchantCenterInfo>();
	private TextView infoText;
	private LinearLayout detailLayout;
	private RelativeLayout toggleLayout;
	private ImageView arrowImage;
	/**
	 * Set by drawMerchants and by each marker tap; stays null until one of them runs.
	 */
	private LatLng selectedPosition;

	private void initViews() {
		backButton = (Button) findViewById(R.id.lay_nav_back_bt);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.lay_nav_title_tv);
		titleView.setText("热门商圈");

		infoText = (TextView) findViewById(R.id.geofenceInfoText);

		detailLayout = (LinearLayout) findViewById(R.id.ll_info);
		toggleLayout = (RelativeLayout) findViewById(R.id.rl_toggle);
		arrowImage = (ImageView) findViewById(R.id.iv_arrow);
		detailLayout.setOnClickListener(this);
		toggleLayout.setOnClickListener(this);
		// Both panels start hidden. A marker tap shows the detail panel, while the toggle panel is
		// only made visible by outside code through getToggleLayout.
		detailLayout.setVisibility(View.GONE);
		toggleLayout.setVisibility(View.GONE);

		nameView = (TextView) findViewById(R.id.tv_shop);
		tagView = (TextView) findViewById(R.id.tv_tag);
		distanceView = (TextView) findViewById(R.id.tv_distance);
		countView = (TextView) findViewById(R.id.tv_counts);
	}

	/**
	 * 初始化地图
	 */
	private void initMap() {
		// The null check makes repeat calls harmless: styling and the location client are set up
		// once per activity instance.
		if (aMap == null) {
			aMap = mapView.getMap();
			setupMap();
			initLocationService();
		}
	}

	private void initLocationService() {
		try {
			LocationClient locationClient;
			MapConfigBuilder builder = MapConfig.newBuilder();
			// The config is serialized to bytes and turned into a String, then encoded and wrapped
			// into a request URL by UrlSigner.
			builder.setUserId(new AppInfoProvider(getApplicationContext()).getUserId());
			builder.setToken(new AppInfoProvider(getApplicationContext()).getToken());
			MapConfig mapConfig = builder.build();
			String url = UrlSigner.buildRequest(this, "4.1.1",
					UrlSigner.encodeParams(this, new String(mapConfig.toByteArray())));
			locationClient = new LocationClient(this, url);
			locationClient.prepare();
			locationClient.start();
			locationClient.setListener(new LocationListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置地图样式
	 */
	private void setupMap() {
		locationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.circle_point));

		// 自定义精度范围的圆形边框颜色
		locationStyle.strokeColor(Color.RED);
		// 设置圆形的填充颜色
		locationStyle.radiusFillColor(Color.argb(100, 246, 140, 140));
		// 自定义精度范围的圆形边框宽度
		locationStyle.strokeWidth(1f);
		// 将自定义的 myLocationStyle 对象添加到地图上
		aMap.setMyLocationStyle(locationStyle);
		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点

		aMap.setOnMarkerClickListener(this);
		aMap.setOnInfoWindowClickListener(this);
		aMap.setInfoWindowAdapter(this);
		LatLng centerPoint = new LatLng(28.682435, 115.89456);
		LatLngBounds bounds = new LatLngBounds.Builder().include(centerPoint)
				.build();

		// The second moveCamera overrides the zoom from the bounds move, leaving zoom at 14 on
		// this fixed starting point until merchant data is drawn.
		aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 13));
		aMap.moveCamera(CameraUpdateFactory.zoomTo(14f));
	}

	// 覆盖物
	private void drawMerchants() {

		// Holds the first merchant's rank for the whole loop; it is never updated.
		int rank = 0;
		// The first merchant seeds the centre and rank only when the list is non-empty; an
		// empty list falls through to the size check further down.
		LatLng needCenterPoint = null;
		if (this.merchants.size() > 0) {
			needCenterPoint = new LatLng(Double.parseDouble(this.merchants
					.get(0).getCenterY()), Double.parseDouble(this.merchants.get(0)
					.getCenterX()));
			rank = Integer.parseInt(this.merchants.get(0).getRank());
		}
		// Rank, radius, count and coordinates are parsed from Strings; a non-numeric value throws
		// NumberFormatException and stops drawing at that merchant. Y is read as latitude and X as
		// longitude.
		for (int i = 0; i < this.merchants.size(); i++) {

			double radius = Double
					.parseDouble(this.merchants.get(i).getRadius());
			LatLng centerPoint = new LatLng(Double.parseDouble(this.merchants
					.get(i).getCenterY()), Double.parseDouble(this.merchants
					.get(i).getCenterX()));
			// 与第一个商圈的等级比较
			if (rank > Integer.parseInt(this.merchants.get(i).getRank())) {
				// needCenterPoint ends at the last merchant whose rank is below the first's: ranks
				// 3, 1, 2 pick the third, since 2 is still below 3. If no rank is lower, it stays
				// on the first.
				needCenterPoint = new LatLng(Double
						.parseDouble(this.merchants.get(i).getCenterY()),
						Double.parseDouble(this.merchants.get(i).getCenterX()));
			}

			Marker marker = aMap
					.addMarker(new MarkerOptions()
							.anchor(0.5f, 0.5f)
							.position(centerPoint)
							.title(this.merchants.get(i).getName())
							.icon(BitmapDescriptorFactory
									.fromResource(R.drawable.circle_point))
							.draggable(true));
			// Only the first marker opens its info window when drawn.
			if (i == 0) {
				marker.setVisible(true);// 默认显示第一个
				marker.showInfoWindow();
			}
			// Circle colour by head count: 5000 or more uses lat_geofence, 2000 to 4999
			// lat_geofence2, anything lower lat_geofence3; a count of 3200 gets lat_geofence2.
			if (Integer.parseInt(this.merchants.get(i).getRealTimeCount()) >= 5000) {
				aMap.addCircle(new CircleOptions()
						.center(centerPoint)
						.radius(radius)
						.strokeColor(
								getResources().getColor(R.color.lat_geofence))
						.fillColor(
								getResources().getColor(R.color.lat_geofence))
						.strokeWidth(1f));
			} else if (Integer.parseInt(this.merchants.get(i)
					.getRealTimeCount()) >= 2000
					&& Integer.parseInt(this.merchants.get(i)
							.getRealTimeCount()) < 5000) {
				aMap.addCircle(new CircleOptions()
						.center(centerPoint)
						.radius(radius)
						.strokeColor(
								getResources().getColor(R.color.lat_geofence2))
						.fillColor(
								getResources().getColor(R.color.lat_geofence2))
						.strokeWidth(1f));
			} else {
				aMap.addCircle(new CircleOptions()
						.center(centerPoint)
						.radius(radius)
						.strokeColor(
								getResources().getColor(R.color.lat_geofence3))
						.fillColor(
								getResources().getColor(R.color.lat_geofence3))
						.strokeWidth(1f));
			}

		}

		// Nothing here clears earlier markers or circles, so each redraw adds to the map. With
		// data, the camera centres on needCenterPoint and selectedPosition follows it, while the
		// panel always shows the first merchant.
		if (this.merchants.size() > 0) {
			LatLngBounds bounds = new LatLngBounds.Builder().include(
					needCenterPoint).build();
			aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 14));
			aMap.moveCamera(CameraUpdateFactory.zoomTo(15f));
			nameView.setText(this.merchants.get(0).getName());
			countView.setText("当前人数：" + this.merchants.get(0).getRealTimeCount());
			selectedPosition = needCenterPoint;
		} else {
			Toast.makeText(getApplicationContext(), "暂无商圈数据",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_nav_back_bt:
			finish();
			break;
		case R.id.ll_info:
			detailLayout.setVisibility(View.GONE);
			infoText.setVisibility(View.GONE);
			arrowImage.setVisibility(View.VISIBLE);
			break;
		case R.id.rl_toggle:
			// 0 is View.VISIBLE. With the details open, a tap opens FavourNearActivity at
			// selectedPosition; otherwise it reopens the details and hides the arrow.
			if (infoText.getVisibility() == 0) {
				Bundle bundle = new Bundle();
				// x carries longitude and y latitude, the same mapping drawMerchants uses for
				// merchant X and Y.
				bundle.putString("x", String.valueOf(selectedPosition.longitude));
				bundle.putString("y", String.valueOf(selectedPosition.latitude));
				bundle.putString("flag", "01");
				Intent intent = new Intent();
				intent.putExtras(bundle);
				intent.setClass(getApplicationContext(), FavourNearActivity.class);
				startActivity(intent);
			} else {
				detailLayout.setVisibility(View.VISIBLE);
				infoText.setVisibility(View.VISIBLE);
				arrowImage.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		return null;
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Reopens the details if they were closed through the ll_info panel.
		if (detailLayout.getVisibility() == View.GONE) {
			detailLayout.setVisibility(View.VISIBLE);
			arrowImage.setVisibility(View.GONE);
			infoText.setVisibility(View.VISIBLE);
		}
		String nameString = marker.getTitle();
		// Matches by marker title; with duplicate names, the last matching merchant's count is the
		// one shown.
		for (int i = 0; i < this.merchants.size(); i++) {
			if (nameString.equals(this.merchants.get(i).getName())) {
				nameView.setText(nameString);
				countView.setText("当前人数："
						+ this.merchants.get(i).getRealTimeCount());
			}
		}
		selectedPosition = marker.getPosition();
		return false;
	}

	@Override
	public void onMarkerDrag(Marker marker) {
	}

	@Override
	public void onMarkerDragEnd(Marker marker) {
	}

	@Override
	public void onMarkerDragStart(Marker marker) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favour_map);
		initViews();
		mapView = (MapView) findViewById(R.id.map);
		// The MapView needs its onCreate before initMap calls getMap. The lifecycle methods below
		// forward resume, pause, destroy and state saving to it in the same way.
		mapView.onCreate(savedInstanceState);
		initMap();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();

	}

	@Override
	protected void onResume() {
		super.onResume();
		XGPushManager.onActivityStarted(this);
		mapView.onResume();

		// Errors from the probe agent are only printed, so they never block resume; onPause guards
		// its call the same way.
		try {
			UEProbAgent.onResume(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();

		XGPushManager.onActivityStoped(this);

		try {
			UEProbAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * Gives callers the live list, not a copy, and checks no element types.
	 */
	public static List getMerchants(FavourMapActivity instance) {
		return instance.merchants;
	}

	public static List setMerchants(FavourMapActivity instance, List merchants) {
		return instance.merchants = merchants;
	}

	public static void redrawMerchants(FavourMapActivity instance) {
		instance.drawMerchants();
	}

	public static LinearLayout getDetailLayout(FavourMapActivity instance) {
		return instance.detailLayout;
	}

	public static RelativeLayout getToggleLayout(FavourMapActivity instance) {
		return instance.toggleLayout;
	}
}
