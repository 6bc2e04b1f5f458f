/*
 * Hosts a three-page ViewPager with a row of three text tabs and a sliding underline image. The
 * pages are the vehicle, driver-licence and bill-payment fragments. onCreate configures the shared
 * image loader, then builds the views, the fragments and the underline in that order. It opens
 * page 1 when the intent's "lisence" extra is 1 and page 0 otherwise. Tab clicks and swipes both
 * end in the page-change listener, which recolours the tabs and moves the underline through
 * tabWidth, the width that initTabLine computes once.
 */
package com.jx.cmcc.ict.ibelieve.activity.life;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cmcc.ueprob.agent.UEProbAgent;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.adapter.life.BeatLocalTyrantsFragmentAdapter;
import com.jx.cmcc.ict.ibelieve.fragment.life.illegal.MyDriverLicenseFragment;
import com.jx.cmcc.ict.ibelieve.fragment.life.illegal.MyVehicleFragment;
import com.jx.cmcc.ict.ibelieve.fragment.life.illegal.PayIllegalBillFragment;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：违章查询
 */
public class ServiceIllegalMainActivity extends BaseActivity implements View.OnClickListener {

	/**Fragments*/
	private List<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * Besides these fields, each fragment goes into fragments, and that list order (vehicle,
	 * licence, payment) is the page order that tab indices 0, 1 and 2 depend on.
	 */
	private MyVehicleFragment vehicleFragment;
	private MyDriverLicenseFragment driverLicenseFragment;
	private PayIllegalBillFragment payBillFragment;

	private BeatLocalTyrantsFragmentAdapter pagerAdapter;
	private ViewPager contentPager;
	private RelativeLayout backButton;
	private TextView titleView;
	
	private TextView vehicleTab;
	private TextView licenseTab;
	private TextView thirdTab;

	private ImageView tabLineView;
	/**
	 * currentPage is the index last passed to onPageSelected and is used to place the underline.
	 */
	private int currentPage;
	private int tabWidth;
	public static final int LAYOUT_MARGIN = 40; 
	/**存在两种情况，一为跳转到本界面的机动车违章信息;另一为机动车->查看驾驶证*/
	private int licenseType=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_illegal_main);
		// A missing extra gives the default 0, which selects the vehicle page below.
		licenseType = getIntent().getIntExtra("lisence", 0);
		
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
		.threadPriority(Thread.NORM_PRIORITY - 2)
		.denyCacheImageMultipleSizesInMemory()
		.diskCacheFileNameGenerator(new Md5FileNameGenerator())
		.diskCacheSize(100 * 1024 * 1024) // 100 Mb
		.diskCacheFileCount(300)
		.tasksProcessingOrder(QueueProcessingType.LIFO)
		.build();
		// ImageLoader is a process-wide singleton, so this configuration applies to every later
		// load: newest requests first (LIFO), lowered thread priority, and a disk cache of at most
		// 300 MD5-named files.
		ImageLoader.getInstance().init(config);

		initViews();
		initFragments();
		// initTabLine must run before setCurrentItem, because selecting a page can call
		// onPageSelected, which reads tabWidth.
		initTabLine();
		if(licenseType==1){
			contentPager.setCurrentItem(1);
		}else{
			contentPager.setCurrentItem(0);
		}
	}
	
	private void initViews() {
		titleView = (TextView) findViewById(R.id.titleName);
		titleView.setText(StringUtils.getString(R.string.illegal));
		backButton = (RelativeLayout) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);

		contentPager = (ViewPager) findViewById(R.id.content_pager);

		vehicleTab = (TextView) findViewById(R.id.tvTag1);
		licenseTab = (TextView) findViewById(R.id.tvTag2);
		thirdTab = (TextView) findViewById(R.id.tvTag3);
		
		vehicleTab.setOnClickListener(this);
		licenseTab.setOnClickListener(this);
		thirdTab.setOnClickListener(this);
		
		tabLineView = (ImageView) findViewById(R.id.id_tab_line_iv);
	}
	@Override
	public void onPause() {
		super.onPause();
		// The exception is printed and swallowed, so a failing push or probe agent cannot break
		// the pause.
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
			// Same guard as onPause, for the resume notifications.
			XGPushManager.onActivityStarted(this);
			UEProbAgent.onResume(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void initFragments() {
		vehicleFragment=new MyVehicleFragment();
		driverLicenseFragment=new MyDriverLicenseFragment();
		fragments.add(vehicleFragment);
		fragments.add(driverLicenseFragment);
		// the third tab: pay by penalty notice number
		payBillFragment=new PayIllegalBillFragment();
		fragments.add(payBillFragment);

		pagerAdapter = new BeatLocalTyrantsFragmentAdapter(
				getSupportFragmentManager(), fragments);
		contentPager.setAdapter(pagerAdapter);
		// With three pages, a limit of 2 keeps every fragment alive from any page, so switching
		// tabs does not recreate them.
		contentPager.setOffscreenPageLimit(2);
		contentPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// All tabs turn grey first and then only the selected one turns blue, so exactly
				// one tab is highlighted.
				resetTabColors();
				switch (position) {
				case 0:
					vehicleTab.setTextColor(getResources().getColor(R.color.bg_blue_actionbar));
					break;
				case 1:
					licenseTab.setTextColor(getResources().getColor(R.color.bg_blue_actionbar));
					break;
				case 2:
					thirdTab.setTextColor(getResources().getColor(R.color.bg_blue_actionbar));
					break;
				default:
					break;
				}
				currentPage = position;
				// The left margin adds whole slots plus the gaps before this slot. On a 1080 px
				// screen, tabWidth is 840 and the line is 280 wide. Page 2 then gives 2*280 + 40*5
				// = 760, so the line ends at 1040 and leaves the final 40 px gap.
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabLineView
						.getLayoutParams();
				//三个item宽度相同, 各占1/3
				lp.leftMargin = currentPage*(tabWidth/3) +  LAYOUT_MARGIN *(currentPage*2 + 1);
				tabLineView.setLayoutParams(lp);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
	}

	private void initTabLine() {
		DisplayMetrics dpMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
		//总宽度减去六个间隔
		tabWidth = dpMetrics.widthPixels-  LAYOUT_MARGIN*6;
		// One gap of left margin places the line under tab 0, matching the default page.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabLineView.getLayoutParams();
		lp.width = tabWidth /3; //三个item宽度相同, 各占1/3
		lp.height = 8;
		lp.leftMargin = LAYOUT_MARGIN;
		tabLineView.setLayoutParams(lp);
	}
	
	
	
	private void resetTabColors() {
		vehicleTab.setTextColor(getResources().getColor(R.color.text_communicate_gray));
		licenseTab.setTextColor(getResources().getColor(R.color.text_communicate_gray));
		thirdTab.setTextColor(getResources().getColor(R.color.text_communicate_gray));
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.btn_back:
			finish();
			break;
		//按钮
		case R.id.tvTag1:
			// Tabs only change the page; recolouring and moving the underline happen in the
			// page-change listener.
			contentPager.setCurrentItem(0);
			break;
		case R.id.tvTag2:
			contentPager.setCurrentItem(1);
			break;
		case R.id.tvTag3:
			contentPager.setCurrentItem(2);
			break;
		default:
			break;
		}
	}
}
