/*
 * Hosts four gold-record lists (obtain, exchange, donate, steal) in a ViewPager with four
 * clickable tab labels and a sliding underline. Tapping a label changes the page, and the
 * page-change listener recolors the labels, records currentPosition and moves the underline. The
 * calendar button seeds a shared Calendar from the current fragment's year and month and opens a
 * month picker. The picker pushes the choice back into that fragment with resetMonth and
 * refreshList. onResume and onPause report to the push and probe agents.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cmcc.ueprob.agent.UEProbAgent;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.adapter.mine.GoldRecordFragmentAdapter;
import com.jx.cmcc.ict.ibelieve.fragment.mine.goldrecord.DonateGoldRecordFragment;
import com.jx.cmcc.ict.ibelieve.fragment.mine.goldrecord.ExchangeGoldRecordFragment;
import com.jx.cmcc.ict.ibelieve.fragment.mine.goldrecord.GoldRecordBaseFragment;
import com.jx.cmcc.ict.ibelieve.fragment.mine.goldrecord.ObtainGoldRecordFragment;
import com.jx.cmcc.ict.ibelieve.fragment.mine.goldrecord.StealGoldRecordFragment;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.widget.MonthDatePickerDialog;
import com.tencent.android.tpush.XGPushManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GoldRecordActivity extends BaseActivity implements View.OnClickListener{

	private RelativeLayout backButton;
	private TextView titleView;
	private ImageButton calendarButton;
	private TextView tabView1;
	private TextView tabView2;
	private TextView tabView3;
	private TextView tabView4;
	private ImageView tabLineImage;
	private ViewPager contentPager;
	
	/**
	 * Pixel gap on each side of every tab; four tabs give eight gaps, which initTabLine subtracts
	 * from the screen width.
	 */
	public static final int LAYOUT_MARGIN = 40;
	
    private ObtainGoldRecordFragment obtainFragment;
    private ExchangeGoldRecordFragment exchangeFragment;
    private DonateGoldRecordFragment donateFragment;
    private StealGoldRecordFragment stealFragment;
    private GoldRecordFragmentAdapter pagerAdapter;
	/**
	 * Selected page index, 0 at start and updated only in onPageSelected; it picks the fragment
	 * the calendar acts on.
	 */
	private int currentPosition;
	/**
	 * Screen width minus all margins; each underline is a quarter of it.
	 */
	private int tabWidth;
	private Calendar calendar;
	private String dateText;

	/**
	 * Insertion order fixes the page index: 0 obtain, 1 exchange, 2 donate, 3 steal, matching
	 * tvTag1 to tvTag4.
	 */
	private List<GoldRecordBaseFragment> fragments = new ArrayList<GoldRecordBaseFragment>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gold_record);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			setTheme(android.R.style.Theme_Holo_Light);
		}
		// Starts at the current date. Later the day is set to 1 before the year and month are
		// overwritten, so the picker's day is the first of the month.
		calendar = Calendar.getInstance();
		
		// bindViews must come first because initFragments needs contentPager and the labels, and
		// initTabLine needs tabLineImage.
		bindViews();
		
		initFragments();
		
		initTabLine();
	}
	
	private void bindViews() {
		titleView = (TextView) findViewById(R.id.titleName);
		titleView.setText(StringUtils.getString(R.string.mine_flow_coin_record));
		backButton = (RelativeLayout) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
		calendarButton = (ImageButton) findViewById(R.id.btn_calendar);
		calendarButton.setOnClickListener(this);
		contentPager = (ViewPager)findViewById(R.id.content_pager);
		tabView1 = (TextView) findViewById(R.id.tvTag1);
		tabView2 = (TextView) findViewById(R.id.tvTag2);
		tabView3 = (TextView) findViewById(R.id.tvTag3);
		tabView4 = (TextView) findViewById(R.id.tvTag4);
		tabView1.setOnClickListener(this);
		tabView2.setOnClickListener(this);
		tabView3.setOnClickListener(this);
		tabView4.setOnClickListener(this);
		tabLineImage = (ImageView)findViewById(R.id.id_tab_line_iv);
	}
	
	private void initFragments() {
		obtainFragment = new ObtainGoldRecordFragment();
        exchangeFragment = new ExchangeGoldRecordFragment();
        donateFragment = new DonateGoldRecordFragment();
        stealFragment = new StealGoldRecordFragment();
        fragments.add(obtainFragment);
		fragments.add(exchangeFragment);
		fragments.add(donateFragment);
		fragments.add(stealFragment);
        pagerAdapter = new GoldRecordFragmentAdapter(getSupportFragmentManager(), fragments);
        contentPager.setAdapter(pagerAdapter);
        // A limit of 3 on each side keeps all four pages alive while swiping.
        contentPager.setOffscreenPageLimit(3);   
        // The listener is attached after this call, so starting on page 0 triggers no recolor; the
        // first tab's color comes from the layout and its underline position from initTabLine.
        contentPager.setCurrentItem(0);
        contentPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// 重置颜色
				resetTabColors();
				switch (position) {
				case 0:
					tabView1.setTextColor(getResources().getColor(R.color.bg_blue_actionbar));
					break;
				case 1:
					tabView2.setTextColor(getResources().getColor(R.color.bg_blue_actionbar));
					break;
				case 2:
					tabView3.setTextColor(getResources().getColor(R.color.bg_blue_actionbar));
					break;
				case 3:
					tabView4.setTextColor(getResources().getColor(R.color.bg_blue_actionbar));
					break;
				}
				currentPosition = position;
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)
						tabLineImage.getLayoutParams();
				// Left edge is position quarter-widths plus (2*position+1) margins. Example: a
				// 1080-pixel screen gives tabWidth 760 and a quarter of 190, so position 2 gives
				// 2*190 + 5*40 = 580.
				lp.leftMargin = currentPosition*(tabWidth/4) +
						(2*currentPosition + 1)*LAYOUT_MARGIN;
				tabLineImage.setLayoutParams(lp);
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
        // Eight margins, one each side of four tabs; the integer division below drops any
        // remainder.
        tabWidth = dpMetrics.widthPixels - 8 * LAYOUT_MARGIN;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabLineImage.getLayoutParams();
		lp.width = tabWidth/4;
		// 8 raw pixels, not scaled by density.
		lp.height = 8;
		lp.leftMargin = LAYOUT_MARGIN;
		tabLineImage.setLayoutParams(lp);
	}

	private void resetTabColors() {
		tabView1.setTextColor(getResources().getColor(R.color.text_communicate_gray));
		tabView2.setTextColor(getResources().getColor(R.color.text_communicate_gray));
		tabView3.setTextColor(getResources().getColor(R.color.text_communicate_gray));
		tabView4.setTextColor(getResources().getColor(R.color.text_communicate_gray));
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tvTag1:
			contentPager.setCurrentItem(0);
			break;
		case R.id.tvTag2:
			contentPager.setCurrentItem(1);
			break;
		case R.id.tvTag3:
			contentPager.setCurrentItem(2);
			break;
		case R.id.tvTag4:
			contentPager.setCurrentItem(3);
			break;
		case R.id.btn_calendar:
			// The picker opens on the year and month reported by the fragment on the current page.
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			calendar.set(Calendar.YEAR, fragments.get(currentPosition).getYear());
			calendar.set(Calendar.MONTH, fragments.get(currentPosition).getMonthOfYear());
			showMonPicker();
			break;
		default:
			break;
		}
	}
	
	

	/**
	 * Opens the month picker seeded from calendar. On selection the calendar keeps the new year
	 * and month, and the fragment at currentPosition when the date is set is reset to that month
	 * and refreshed.
	 */
	public void showMonPicker() {
		new MonthDatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			// 选中时间后回调
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				calendar.set(Calendar.YEAR, year);
				calendar.set(Calendar.MONTH, monthOfYear);
				fragments.get(currentPosition).resetMonth(year, monthOfYear);
				fragments.get(currentPosition).refreshList();
			}
		}, calendar.get(Calendar.YEAR), // 传入年份 年
				calendar.get(Calendar.MONTH), // 传入月份 月
				calendar.get(Calendar.DAY_OF_MONTH) // 传入天数 日
		).show();
	}

	@SuppressLint("SimpleDateFormat")
	public Date strToDate(String style, String date) {
		SimpleDateFormat formatter = new SimpleDateFormat(style);
		Date parsedDate;
		try {
			parsedDate = formatter.parse(date);
		} catch (Exception e) {
			e.printStackTrace();
			parsedDate = new Date(); // 解析失败时使用当前时间
		}

		return parsedDate;
	}

	@SuppressLint("SimpleDateFormat")
	public String dateToStr(String style, Date date) {
		SimpleDateFormat formatter = new SimpleDateFormat(style);
		return formatter.format(date);
	}
	
	/**
	 * Registers the screen with XGPushManager and UEProbAgent, paired with onPause; exceptions are
	 * only logged so they cannot interrupt resuming.
	 */
	@Override
	public void onResume() {
		super.onResume();
		try {
			XGPushManager.onActivityStarted(GoldRecordActivity.this);
			UEProbAgent.onResume(GoldRecordActivity.this); 
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			XGPushManager.onActivityStoped(GoldRecordActivity.this);
			UEProbAgent.onPause(GoldRecordActivity.this); 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
