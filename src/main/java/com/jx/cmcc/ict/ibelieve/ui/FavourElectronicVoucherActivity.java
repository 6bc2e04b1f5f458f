/*
 * Hosts a two-page voucher screen: a ViewPager with two PageFragment pages picked by two tab
 * labels, a cursor image sized to half the screen width, and three shortcut panels that open a web
 * page or the nearby screen. onCreate wires the views first, then the pager, then the cursor, and
 * finally starts DataLoadTask on a new thread. The page-change listener and the data task are both
 * given the activity itself. The static accessors at the bottom let outside code reach the cursor,
 * screen width, current page, tab labels, tab-colour reset and handler.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityHandler;
import unnamed.AppInfoProvider;
import unnamed.DataLoadTask;
import unnamed.PageChangeListener;
import unnamed.PageFragment;
import unnamed.TabPagerAdapter;
import unnamed.UrlSigner;

public class FavourElectronicVoucherActivity extends FragmentActivity implements OnClickListener {

	private PageFragment firstFragment;
	private PageFragment secondFragment;
	/**
	 * Pages stay in tab order: index 0 must match tv_elecvouchers and index 1 tv_deals, because
	 * onClick selects pages by these positions.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private ViewPager viewPager;
	private TabPagerAdapter pagerAdapter;
	private TextView titleView, tabLeft, tabRight;
	private Button backButton;
	/**
	 * screenWidth is set in initCursor; currentPage is written only through setCurrentPage, never
	 * inside this class.
	 */
	private int screenWidth, currentPage;
	private ImageView cursor;

	// 自定义Handler
	@SuppressLint("HandlerLeak")
	private Handler handler = new ActivityHandler(this);

	
	/**
	 * Looks up every view that initPager and initCursor use, so it must run before them.
	 */
	private void initViews() {
		titleView = (TextView) findViewById(R.id.lay_nav_title_tv);
		titleView.setText("电子券");

		backButton = (Button) findViewById(R.id.lay_nav_back_bt);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
		// 电子券按钮事件
		((RelativeLayout) findViewById(R.id.rl_scan)).setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.rl_exchanges)).setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.rl_game)).setOnClickListener(this);

		viewPager = (ViewPager) findViewById(R.id.vp_favourite);
		tabLeft = (TextView) findViewById(R.id.tv_elecvouchers);
		tabRight = (TextView) findViewById(R.id.tv_deals);
		tabLeft.setOnClickListener(this);
		tabRight.setOnClickListener(this);

		cursor = (ImageView) findViewById(R.id.iv_tab_cursor);
	}

	/**
	 * Builds the two pages, binds them through TabPagerAdapter and starts on page 0;
	 * setCurrentItem(0) runs before the listener is attached.
	 */
	private void initPager() {
		firstFragment = new PageFragment(0);
		secondFragment = new PageFragment(1);
		fragments.add(firstFragment);
		fragments.add(secondFragment);
		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
	}

	/**
	 * Makes the cursor one tab wide, half the screen: a 1080 px screen gives a 540 px cursor. The
	 * cast needs the cursor's parent to be a LinearLayout, or a ClassCastException is thrown.
	 */
	private void initCursor() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		LinearLayout.LayoutParams params = (LayoutParams) cursor.getLayoutParams();
		params.width = screenWidth / 2;
		params.height = LayoutParams.WRAP_CONTENT;
		cursor.setLayoutParams(params);
	}

	/**
	 * Gives both tab labels the same colour, so after this call neither tab is marked as selected.
	 */
	private void setTabColors() {
		tabLeft.setTextColor(getResources().getColor(R.color.lat_001));
		tabRight.setTextColor(getResources().getColor(R.color.lat_001));
	}

	private void loadData() {
		// Starts a plain new thread on each call, not tied to the activity's lifecycle; onCreate
		// calls it once.
		new Thread(new DataLoadTask(this)).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_nav_back_bt:
			finish();
			break;
		case R.id.tv_elecvouchers:
			viewPager.setCurrentItem(0);
			break;
		case R.id.tv_deals:
			viewPager.setCurrentItem(1);
			break;
		case R.id.rl_scan:
			// Declared in the scope of the whole switch, so the later cases reassign it instead of
			// declaring their own.
			Bundle bundle = new Bundle();
			bundle.putString("title", "积分兑换");
			// The points URL is signed with the current user id before it goes to WebViewActivity
			// as the url extra.
			bundle.putString("url", UrlSigner.signUrl("http://points.example/center/jifenduihuan/front/woexchange/2", new AppInfoProvider(getApplicationContext()).getUserId()));
			startActivity(new Intent(this, WebViewActivity.class).putExtras(bundle));
			break;
		case R.id.rl_exchanges:
			bundle = new Bundle();
			bundle.putString("title", "QQ充值");
			bundle.putString("url", "http://recharge.example/topup/");

			startActivity(new Intent(this, WebViewActivity.class).putExtras(bundle));
			break;
		case R.id.rl_game:
			bundle = new Bundle();
			// Opens the nearby screen with an empty key and fixed type and flag codes;
			// FavourMapActivity opens the same screen with coordinates and a different flag.
			bundle.putString("key", "");
			bundle.putString("type", "01");
			bundle.putString("flag", "02");
			startActivity(new Intent().setClass(this, FavourNearActivity.class).putExtras(bundle));
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favour_electronic_voucher);
		initViews();
		initPager();
		initCursor();
		loadData();
	}

	public static ImageView getCursor(FavourElectronicVoucherActivity activity) {
		return activity.cursor;
	}

	public static int getScreenWidth(FavourElectronicVoucherActivity activity) {
		return activity.screenWidth;
	}

	public static int getCurrentPage(FavourElectronicVoucherActivity activity) {
		return activity.currentPage;
	}

	public static int setCurrentPage(FavourElectronicVoucherActivity activity, int currentPage) {
		return activity.currentPage = currentPage;
	}

	public static TextView getTabLeft(FavourElectronicVoucherActivity activity) {
		return activity.tabLeft;
	}

	public static TextView getTabRight(FavourElectronicVoucherActivity activity) {
		return activity.tabRight;
	}

	public static void refreshTabColors(FavourElectronicVoucherActivity activity) {
		activity.setTabColors();
	}

	/**
	 * 获取Handler对象
	 */
	public static Handler getHandler(FavourElectronicVoucherActivity activity) {
		return activity.handler;
	}

}
