/*
 * Shows housing-fund results in two swipeable pages, a HouseFundBalanceFragment and a
 * HouseFundLoanRecordFragment, with two tab labels and a sliding underline. onCreate first reads
 * pubsys_id, pubsys_name and type from the intent, which the public getters expose, then builds
 * the views, the pager and the underline. Selecting a page, by swiping or by tapping a label,
 * grays both labels, colors the selected one and moves the underline under it.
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

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.adapter.life.BeatLocalTyrantsFragmentAdapter;
import com.jx.cmcc.ict.ibelieve.fragment.life.HouseFundBalanceFragment;
import com.jx.cmcc.ict.ibelieve.fragment.life.HouseFundLoanRecordFragment;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:住房公积金查询结果
 */
public class ServiceHouseFundQueryResultActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Pixel margin for the underline, used as its starting inset and in the width and position
	 * math.
	 */
	public static final int LAYOUT_MARGIN = 40;

	private TextView titleView;
	private RelativeLayout backLayout;
	private ViewPager viewPager;
	private TextView tagView1;
	private TextView tagView2;
	private BeatLocalTyrantsFragmentAdapter pagerAdapter;
	private HouseFundBalanceFragment balanceFragment;
	private HouseFundLoanRecordFragment loanRecordFragment;
	/**
	 * Index of the selected page, 0 or 1, updated whenever a page is selected.
	 */
	private int currentTab;
	/**
	 * Screen width less four margins; the underline is half of this.
	 */
	private int tabLineWidth;
	private ImageView tabLine;

	private List<Fragment> fragments = new ArrayList<>();

	private String pubsysId;
	private String pubsysName;
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_house_fund);

		pubsysId = getIntent().getStringExtra("pubsys_id");
		pubsysName = getIntent().getStringExtra("pubsys_name");
		type = getIntent().getStringExtra("type");

		initViews();
		initPager();
		initTabLine();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		titleView = (TextView) findViewById(R.id.titleName);
		titleView.setText(StringUtils.getString(R.string.life_house_fund_title));
		backLayout = (RelativeLayout) findViewById(R.id.btn_back);
		backLayout.setOnClickListener(this);
		backLayout.setVisibility(View.VISIBLE);
		viewPager = (ViewPager) findViewById(R.id.content_pager);
		tagView1 = (TextView) findViewById(R.id.tvTag1);
		tagView2 = (TextView) findViewById(R.id.tvTag2);
		tagView1.setOnClickListener(this);
		tagView2.setOnClickListener(this);
		tabLine = (ImageView) findViewById(R.id.id_tab_line_iv);
	}

	/**
	 * 初始化Pager
	 */
	private void initPager() {
		balanceFragment = new HouseFundBalanceFragment();
		loanRecordFragment = new HouseFundLoanRecordFragment();

		fragments.add(balanceFragment);
		fragments.add(loanRecordFragment);

		pagerAdapter = new BeatLocalTyrantsFragmentAdapter(getSupportFragmentManager(), fragments);

		viewPager.setAdapter(pagerAdapter);

		// With only two pages, a limit of 2 keeps both fragments alive while switching.
		viewPager.setOffscreenPageLimit(2);

		viewPager.setCurrentItem(0);

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Both labels go gray first so only the selected one ends up colored.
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
					/*调整页面跳转时线的移动*/
				currentTab = position;
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabLine
						.getLayoutParams();
				// Example on a 1080px screen: tabLineWidth is 1080 - 160 = 920 and the line is 460
				// wide; tab 0 gives 0 + 1*40 = 40, tab 1 gives 460 + 3*40 = 580, so the line ends
				// at 1040, leaving 40 on the right.
				lp.leftMargin = currentTab * (tabLineWidth / 2) + (currentTab * 2 + 1)
						* LAYOUT_MARGIN;
				tabLine.setLayoutParams(lp);
			}
		});
	}

	/**
	 * 初始化tabLine
	 */
	private void initTabLine() {
		DisplayMetrics disp_metrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay()
				.getMetrics(disp_metrics);

		// Four margins, one on each side of each of the two half-width tabs.
		tabLineWidth = disp_metrics.widthPixels - LAYOUT_MARGIN * 4;// 左右各留的距离
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabLine
				.getLayoutParams();
		// Half the usable width, one share per tab.
		lp.width = tabLineWidth / 2;// 大小为该控件的均分
		lp.height = 8;
		lp.leftMargin = LAYOUT_MARGIN;
		tabLine.setLayoutParams(lp);

	}

	/**
	 * 重置tab选中状态
	 */
	private void resetTabColors() {
		tagView1.setTextColor(getResources().getColor(
				R.color.text_communicate_gray));
		tagView2.setTextColor(getResources().getColor(
				R.color.text_communicate_gray));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_back: // 返回
				this.finish();
				break;
			case R.id.tvTag1:
				// Selecting the page through the pager triggers onPageSelected, which updates the
				// colors and the underline.
				viewPager.setCurrentItem(0);
				break;
			case R.id.tvTag2:
				viewPager.setCurrentItem(1);
				break;
		}
	}

	/**
	 * Null when the launching intent lacked the matching extra.
	 */
	public String getPubsysId() {
		return pubsysId;
	}

	public String getPubsysName() {
		return pubsysName;
	}

	public String getType() {
		return type;
	}

}
