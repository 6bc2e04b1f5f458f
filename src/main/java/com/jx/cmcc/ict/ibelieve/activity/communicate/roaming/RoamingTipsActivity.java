/*
 * Shows three tips pages in a ViewPager backed by three fragments, in the order open, fee, help.
 * Three text tabs sit above the pages with an indicator bar beneath them. Tapping a tab moves the
 * pager; selecting a page recolors the tabs and shifts the indicator using the tab width that
 * initTabLine derives from the screen width. Pause and resume are reported to the push and probe
 * agents.
 */
package com.jx.cmcc.ict.ibelieve.activity.communicate.roaming;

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
import com.jx.cmcc.ict.ibelieve.fragment.communicate.RoamingFeeFragment;
import com.jx.cmcc.ict.ibelieve.fragment.communicate.RoamingHelpFragment;
import com.jx.cmcc.ict.ibelieve.fragment.communicate.RoamingOpenFragment;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.List;

public class RoamingTipsActivity extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout backLayout;
	private TextView tabTag1;
	private TextView tabTag2;
	private TextView tabTag3;
	private ImageView tabLineImage;

	private ViewPager contentPager;
	private BeatLocalTyrantsFragmentAdapter pagerAdapter;
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private RoamingOpenFragment openFragment;
	private RoamingFeeFragment feeFragment;
	private RoamingHelpFragment helpFragment;

	private int tabAreaWidth;
	private int currentPosition;

	/**
	 * Pixels of space on each side of every tab, so the three tabs use six margins in all.
	 */
	public static final int LAYOUT_MARGIN = 40;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_roaming_tips);
		initViews();
		initPager();
		initTabLine();
	}

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.btn_back);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(this);

		contentPager = (ViewPager) findViewById(R.id.content_pager);

		tabTag1 = (TextView) findViewById(R.id.tvTag1);
		tabTag2 = (TextView) findViewById(R.id.tvTag2);
		tabTag3 = (TextView) findViewById(R.id.tvTag3);
		tabTag1.setOnClickListener(this);
		tabTag2.setOnClickListener(this);
		tabTag3.setOnClickListener(this);

		tabLineImage = (ImageView) findViewById(R.id.id_tab_line_iv);
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			// Errors from the agents are caught so the lifecycle call still completes.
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
			XGPushManager.onActivityStarted(this);
			UEProbAgent.onResume(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initPager() {
		feeFragment = new RoamingFeeFragment();
		helpFragment = new RoamingHelpFragment();
		openFragment = new RoamingOpenFragment();

		// The order of these adds fixes the page indices 0 to 2, which match tvTag1 to tvTag3 in
		// onClick and onPageSelected.
		fragments.add(openFragment);
		fragments.add(feeFragment);
		fragments.add(helpFragment);

		pagerAdapter = new BeatLocalTyrantsFragmentAdapter(
				getSupportFragmentManager(), fragments);
		contentPager.setAdapter(pagerAdapter);
		// A limit of 2 keeps all three fragments alive while any one page is shown.
		contentPager.setOffscreenPageLimit(2);
		contentPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// All tabs are set back to gray before the selected one is highlighted in blue.
				resetTabColors();
				switch (position) {
				case 0:
					tabTag1.setTextColor(getResources().getColor(
							R.color.bg_blue_actionbar));
					break;
				case 1:
					tabTag2.setTextColor(getResources().getColor(
							R.color.bg_blue_actionbar));
					break;
				case 2:
					tabTag3.setTextColor(getResources().getColor(
							R.color.bg_blue_actionbar));
					break;
				}

				currentPosition = position;

				// move the indicator under the selected tab, each tab padded by a margin on both sides
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabLineImage
						.getLayoutParams();
				// For a screen 1080 pixels wide, tabAreaWidth is 840 and each tab is 280. Position
				// 1 gives 280 + 3*40 = 400, and position 2 gives 560 + 5*40 = 760.
				lp.leftMargin = currentPosition * (tabAreaWidth / 3)
						+ (currentPosition * 2 + 1) * LAYOUT_MARGIN;
				tabLineImage.setLayoutParams(lp);
			}
		});
	}

	private void initTabLine() {
		DisplayMetrics dpMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay()
				.getMetrics(dpMetrics);
		// Takes two margins per tab off the screen width; the rest is split evenly among the three
		// tabs.
		tabAreaWidth = dpMetrics.widthPixels - 6 * LAYOUT_MARGIN;

		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabLineImage
				.getLayoutParams();
		lp.width = tabAreaWidth / 3;
		// The indicator is 8 pixels tall and starts at the same left margin that onPageSelected
		// computes for position 0.
		lp.height = 8;
		lp.leftMargin = LAYOUT_MARGIN;

		tabLineImage.setLayoutParams(lp);
	}

	private void resetTabColors() {
		tabTag1.setTextColor(getResources().getColor(
				R.color.text_communicate_gray));
		tabTag2.setTextColor(getResources().getColor(
				R.color.text_communicate_gray));
		tabTag3.setTextColor(getResources().getColor(
				R.color.text_communicate_gray));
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
		}
	}
}
