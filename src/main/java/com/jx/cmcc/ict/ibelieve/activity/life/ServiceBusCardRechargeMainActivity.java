/*
 * Hosts a two-page recharge screen: page 0 is BusCardRechargeFragment, which gets the NFC support
 * flag and new intents, and page 1 is BluetoothRechargeFragment. Two tab labels switch pages, and
 * an underline image moves on each page change. onCreate builds views, pager and underline in that
 * order, checks NFC support, and when launched with an NFC tag stores the intent in ECardNfcUtil
 * and moves to page 0. onResume and onPause turn NFC foreground dispatch on and off and notify the
 * push and probe agents. An IPOSUtils created in onCreate receives activity results and is
 * destroyed with the activity.
 */
package com.jx.cmcc.ict.ibelieve.activity.life;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.Ndef;
import android.nfc.tech.NfcA;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cmcc.ueprob.agent.UEProbAgent;

import com.brinofen.b2c.api.core.IPOSUtils;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.adapter.life.BeatLocalTyrantsFragmentAdapter;
import com.jx.cmcc.ict.ibelieve.fragment.life.busrecharge.BluetoothRechargeFragment;
import com.jx.cmcc.ict.ibelieve.fragment.life.busrecharge.BusCardRechargeFragment;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.ui.MainExTabActivity;
import com.jx.cmcc.ict.ibelieve.ui.MainTabActivity;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.util.buscardrecharge.ECardNfcUtil;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 公交卡充值
 * 
 * @ClassName: ServiceBusCardRechargeMainActivity
 */
public class ServiceBusCardRechargeMainActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Pixel gap used by the underline: the usable width is the screen width minus four gaps, and
	 * each half of it has one gap on either side.
	 */
	public static final int LAYOUT_MARGIN = 40;
	private TextView titleView;
	private RelativeLayout backButton;
	private ViewPager contentPager;
	private TextView tagView1, tagView2;
	private BeatLocalTyrantsFragmentAdapter pagerAdapter;
	/**
	 * Index in this list is the page index: the card fragment is 0 and the Bluetooth fragment is
	 * 1.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private BusCardRechargeFragment busCardFragment;
	private BluetoothRechargeFragment bluetoothFragment;
	private ImageView tabLine;
	private int contentWidth;
	private int currentPage;
	public IPOSUtils ipos;
	private SharePreferenceUtil prefs;

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The card fragment gets the intent first; the page switch below is posted so that it
		// happens afterwards.
		busCardFragment.onNewIntent(intent);
		// 自动选择NFC页面
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// Runs 500 ms later on the main thread and forces the card page, whatever tab was
				// showing.
				contentPager.setCurrentItem(0);
			}
		}, 500);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_card_recharge_main);
		ipos = new IPOSUtils(this);
		
		prefs = new SharePreferenceUtil(this);
		// Order matters: initViews finds contentPager and tabLine, setupViewPager uses
		// contentPager and creates busCardFragment, and initTabLine sizes tabLine.
		initViews();
		setupViewPager();
		initTabLine();
		try {
			// Any exception from the check counts as no NFC support.
			nfcSupported = ECardNfcUtil.ifCanUseNfc(this);
		} catch (Exception e) {
			nfcSupported = false;
		}
		busCardFragment.setIsNFCSupport(nfcSupported);

		try {
			Bundle extras = getIntent().getExtras();
			this.currentIntent = this.getIntent();
			if (extras != null) {
				// If the extras hold no tag, detectedTag is null, the call below throws, and the
				// catch logs it; the page is left unchanged.
				Tag detectedTag = (Tag) currentIntent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
				if (detectedTag.getTechList() != null && detectedTag.getTechList().length > 0) {
					// Kept in a static field of ECardNfcUtil, outside this activity's lifetime.
					ECardNfcUtil.nfcIntent = currentIntent;
					// 自动选择NFC页面
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							contentPager.setCurrentItem(0);
						}
					}, 500);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.titleName);
		titleView.setText("充值");

		backButton = (RelativeLayout) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);

		contentPager = (ViewPager) findViewById(R.id.content_pager);
		tagView1 = (TextView) findViewById(R.id.tvTag1);
		tagView2 = (TextView) findViewById(R.id.tvTag2);
		tagView1.setOnClickListener(this);
		tagView2.setOnClickListener(this);
		tabLine = (ImageView) findViewById(R.id.id_tab_line_iv);
	}

	/**
	 * 保存当前是否支持NFC
	 */
	private boolean nfcSupported;

	@Override
	public void onPause() {
		super.onPause();
		// Foreground dispatch is turned off on every pause; it is turned back on in onResume only
		// when NFC is supported.
		try {
			// 关闭前台调度系统
			ECardNfcUtil.disableForeground(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			XGPushManager.onActivityStoped(this);
			UEProbAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// Any failure is ignored so the screen still resumes, just without foreground
			// dispatch.
			if (nfcSupported) {
				// 打开前台调度系统
				ECardNfcUtil.initNFC(this);
				ECardNfcUtil.enableForeground(this);
			}
		} catch (Exception e) {
		}
		try {
			XGPushManager.onActivityStarted(this);
			UEProbAgent.onResume(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (ipos != null) {
			ipos.onDestroy();
		}
	}

	private void setupViewPager() {
		busCardFragment = new BusCardRechargeFragment();
		bluetoothFragment = new BluetoothRechargeFragment();
		fragments.add(busCardFragment);
		fragments.add(bluetoothFragment);
		pagerAdapter = new BeatLocalTyrantsFragmentAdapter(getSupportFragmentManager(), fragments);
		contentPager.setAdapter(pagerAdapter);
		// With two pages, this keeps both fragments alive while the user switches between them.
		contentPager.setOffscreenPageLimit(2);
		contentPager.setCurrentItem(0);
		contentPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Both labels go gray first, then only the selected page's label turns blue.
				resetTabColors();
				switch (position) {
				case 0:
					tagView1.setTextColor(getResources().getColor(R.color.bg_blue_actionbar));
					break;
				case 1:
					tagView2.setTextColor(getResources().getColor(R.color.bg_blue_actionbar));
					break;
				default:
					break;
				}
				currentPage = position;
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabLine.getLayoutParams();
				// With screen width 1080, contentWidth is 920: page 0 gives margin 40, page 1
				// gives 460 + 3 × 40 = 580, so the 460-pixel line ends 40 pixels from the right
				// edge.
				layoutParams.leftMargin = currentPage * (contentWidth / 2) + (currentPage * 2 + 1) * LAYOUT_MARGIN;
				tabLine.setLayoutParams(layoutParams);
			}
		});
	}

	private void initTabLine() {
		DisplayMetrics dpMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
		// Four gaps are taken off: one on each side of each half. The underline is one half wide
		// and starts at the first gap.
		contentWidth = dpMetrics.widthPixels - 4 * LAYOUT_MARGIN;
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabLine.getLayoutParams();
		layoutParams.width = contentWidth / 2;
		layoutParams.height = 8;
		layoutParams.leftMargin = LAYOUT_MARGIN;
		tabLine.setLayoutParams(layoutParams);
	}

	private void resetTabColors() {
		tagView1.setTextColor(getResources().getColor(R.color.text_communicate_gray));
		tagView2.setTextColor(getResources().getColor(R.color.text_communicate_gray));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// A main tab screen is started only when neither MainTabActivity nor MainExTabActivity
			// is in the task. YwState "0" picks MainTabActivity and anything else picks
			// MainExTabActivity. onBackPressed repeats this logic and must stay the same.
			if(!Util.isExsitActivity(this, MainTabActivity.class) && !Util.isExsitActivity(this, MainExTabActivity.class)){
				if(prefs.getYwState().equals("0")){
					startActivity(new Intent(ServiceBusCardRechargeMainActivity.this,MainTabActivity.class));
				}else{
					startActivity(new Intent(ServiceBusCardRechargeMainActivity.this,MainExTabActivity.class));
				}
			}else if(!Util.isExsitActivity(this, MainExTabActivity.class) && !Util.isExsitActivity(this, MainTabActivity.class)){
				if(prefs.getYwState().equals("0")){
					startActivity(new Intent(ServiceBusCardRechargeMainActivity.this,MainTabActivity.class));
				}else{
					startActivity(new Intent(ServiceBusCardRechargeMainActivity.this,MainExTabActivity.class));
				}
			}
			finish();
			break;
		case R.id.tvTag1:
			contentPager.setCurrentItem(0);
			break;
		case R.id.tvTag2:
			contentPager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}

	
	@Override
	public void onBackPressed(){
		// super.onBackPressed is not called; finish() ends the screen after a main tab activity
		// may have been started.
		if(!Util.isExsitActivity(this, MainTabActivity.class) && !Util.isExsitActivity(this, MainExTabActivity.class)){
			if(prefs.getYwState().equals("0")){
				startActivity(new Intent(ServiceBusCardRechargeMainActivity.this,MainTabActivity.class));
			}else{
				startActivity(new Intent(ServiceBusCardRechargeMainActivity.this,MainExTabActivity.class));
			}
		}else if(!Util.isExsitActivity(this, MainExTabActivity.class) && !Util.isExsitActivity(this, MainTabActivity.class)){
			if(prefs.getYwState().equals("0")){
				startActivity(new Intent(ServiceBusCardRechargeMainActivity.this,MainTabActivity.class));
			}else{
				startActivity(new Intent(ServiceBusCardRechargeMainActivity.this,MainExTabActivity.class));
			}
		}
		finish();
	}
	
	/** 普通NFC 相关 */
	private NfcAdapter nfcAdapter;
	private PendingIntent nfcPendingIntent;
	private IntentFilter[] nfcFilters;
	private String[][] nfcTechLists;
	private Intent currentIntent;

	/**
	 * Builds the adapter, pending intent, filters and tech lists that enableNfc needs; it must run
	 * first.
	 */
	protected void initNFC(Activity activity) {
		nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
		// SINGLE_TOP sends tag intents back to this activity through onNewIntent instead of
		// starting a new copy.
		nfcPendingIntent = PendingIntent.getActivity(activity, 0, new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
		IntentFilter ndefFilter = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
		IntentFilter techFilter = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
		IntentFilter tagFilter = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
		try {
			// Any MIME type matches; the checked exception becomes a RuntimeException.
			ndefFilter.addDataType("*/*");
		} catch (IntentFilter.MalformedMimeTypeException e) {
			throw new RuntimeException("fail", e);
		}
		nfcFilters = new IntentFilter[] { ndefFilter, techFilter, tagFilter };
		// One inner array, so a tag matches only if it supports NfcA, Ndef and IsoDep together.
		nfcTechLists = new String[][] { new String[] { NfcA.class.getName(), Ndef.class.getName(), IsoDep.class.getName() } };
	}

	private void enableNfc(Activity activity) {
		// getDefaultAdapter returns null on a device without NFC, so this call needs an adapter
		// from initNFC.
		nfcAdapter.enableForegroundDispatch(activity, nfcPendingIntent, nfcFilters, nfcTechLists);
	}

	private void disableNfc(Activity activity) {
		nfcAdapter.disableForegroundDispatch(activity);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results go to IPOSUtils after the base class has handled them.
		ipos.onActivityResult(requestCode, resultCode, data);
	}
}
