/*
 * Lists popular business-district merchants around a centre point handed in by the caller.
 * onCreate wires the still-empty merchants list into a MerchantListAdapter and reads the centre
 * point from the intent extras. It then calls loadMerchants, which builds a signed request URL and
 * starts a LocationClient task with a LocationCallback attached. The static accessors let code
 * holding an instance reach its live list, centre, comparator and adapter.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.model.FavoriteMerchantCenterInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import unnamed.MerchantListAdapter;
import unnamed.AppInfoProvider;
import unnamed.LocationClient;
import unnamed.BackClickListener;
import unnamed.LocationCallback;
import unnamed.MerchantComparator;
import unnamed.MerchantItemClickListener;
import unnamed.UrlSigner;
import unnamed.MapConfig;
import unnamed.MapConfigBuilder;

/**
 * 热门商圈
 */
public class ValuesListActivity extends Activity {

	/**
	 * 标题
	 */
	private TextView titleView;
	/**
	 * 返回按钮
	 */
	private Button backButton;
	/**
	 * 商家列表控件
	 */
	private ListView merchantListView;
	/**
	 * 商家列表适配器
	 */
	private MerchantListAdapter adapter;
	/**
	 * 商家列表
	 */
	private List<FavoriteMerchantCenterInfo> merchants = new ArrayList<FavoriteMerchantCenterInfo>();
	/**
	 * 返回按钮点击事件监听
	 */
	private View.OnClickListener backClickListener = new BackClickListener(this);
	/**
	 * 中心点
	 */
	private LatLng location;


	/**
	 * 比较器
	 */
	private Comparator<FavoriteMerchantCenterInfo> comparator = new MerchantComparator(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903047);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("热门商圈");
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(backClickListener);
		backButton.setVisibility(View.VISIBLE);


		// 初始化商家列表控件
		merchantListView = (ListView) findViewById(R.id.list_merchants);
		// The adapter is given the merchants field, which is still empty here, so the list view
		// shows nothing until that list is filled.
		adapter = new MerchantListAdapter(this, merchants);
		merchantListView.setAdapter(adapter);
		merchantListView
				.setOnItemClickListener(new MerchantItemClickListener(this));

		Bundle args = getIntent().getExtras();
		// getDouble returns 0.0 for a missing key, so an absent extra puts that coordinate at 0. A
		// missing bundle makes args null and throws instead.
		location = new LatLng(args.getDouble("mLatitude"),
				args.getDouble("mLongitude"));

		// 加载商家列表
		loadMerchants();
	}

	private void loadMerchants() {
		// Any failure while building or starting the request is caught and only printed, which
		// leaves the merchant list empty.
		try {

			// 构建请求商家列表的参数
			MapConfigBuilder builder = MapConfig.builder();
			builder.setCellPhone(new AppInfoProvider(getApplicationContext())
					.getCellPhone());
			builder.setAccessToken(new AppInfoProvider(getApplicationContext())
					.getAccessToken());
			MapConfig request = builder.build();

			// 构建商家列表请求Url
			String payload = new String(request.toByteArray());
			payload = UrlSigner.sign(this, payload);
			String url = UrlSigner.sign(this, "4.1.1", payload);

			// 初始化网络请求任务
			LocationClient task = new LocationClient(this, url);
			// prepare is called before execute; the callback is attached only after execute has
			// been called.
			task.prepare();
			// 开启网络请求任务
			task.execute();
			task.setCallback(new LocationCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Raw-typed accessors that return the given instance's fields themselves, not copies made
	 * here.
	 */
	public static List getMerchants(ValuesListActivity instance) {
		return instance.merchants;
	}

	public static LatLng getLocation(ValuesListActivity instance) {
		return instance.location;
	}

	public static Comparator getComparator(ValuesListActivity instance) {
		return instance.comparator;
	}

	public static MerchantListAdapter getAdapter(ValuesListActivity instance) {
		return instance.adapter;
	}

}
