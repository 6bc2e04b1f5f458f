/*
 * Shows a four-page award-record screen: a ViewPager holds four record fragments, and four tag
 * labels above it select the pages. onCreate runs initViews, initPager and initTabLine in that
 * order. A tag click only changes the pager's page. The pager's onPageSelected callback then does
 * the visual work: it recolours the tags and slides the thin underline image. That callback
 * depends on availableWidth, which initTabLine derives from the screen width. onResume and onPause
 * forward the activity lifecycle to two third-party agents.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine;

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
import com.jx.cmcc.ict.ibelieve.fragment.mine.awardrecord.HongbaoRecordFragment;
import com.jx.cmcc.ict.ibelieve.fragment.mine.awardrecord.HuodongAwardRecordFragment;
import com.jx.cmcc.ict.ibelieve.fragment.mine.awardrecord.RecommendRecordFragment;
import com.jx.cmcc.ict.ibelieve.fragment.mine.awardrecord.TaskAwardRecordFragment;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.List;

public class AwardRecordActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView titleText, tagText1, tagText2, tagText3, tagText4;
	private RelativeLayout backLayout;
	private ViewPager contentPager;
	private BeatLocalTyrantsFragmentAdapter pagerAdapter;
	/**
	 * Index in this list is the page index, so it must stay in the same order as tvTag1 to tvTag4.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();

	private RecommendRecordFragment recommendFragment;
	private HongbaoRecordFragment hongbaoFragment;
	private HuodongAwardRecordFragment huodongFragment;
	private TaskAwardRecordFragment taskFragment;
	/** 当前页面 */
	private int currentPosition;

	/** 滚动条 */
	private ImageView tabLineImage;
	/** 左右margin */
	public static final int LAYOUT_MARGIN = 40;
	/** 安全区域 */
	private int availableWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_award_record);
		initViews();
		initPager();
		initTabLine();
	}
	
	/**
	 * Must run first, because initPager and initTabLine use contentPager and tabLineImage, which
	 * are only looked up here.
	 */
	private void initViews() {
		titleText = (TextView) findViewById(R.id.titleName);
		titleText.setText(StringUtils.getString(R.string.mine_reward_record));
		backLayout = (RelativeLayout) findViewById(R.id.btn_back);
		backLayout.setOnClickListener(this);
		backLayout.setVisibility(View.VISIBLE);
		contentPager = (ViewPager) findViewById(R.id.content_pager);
		tagText1 = (TextView) findViewById(R.id.tvTag1);
		tagText2 = (TextView) findViewById(R.id.tvTag2);
		tagText3 = (TextView) findViewById(R.id.tvTag3);
		tagText4 = (TextView) findViewById(R.id.tvTag4);
		tagText1.setOnClickListener(this);
		tagText2.setOnClickListener(this);
		tagText3.setOnClickListener(this);
		tagText4.setOnClickListener(this);
		tabLineImage = (ImageView) findViewById(R.id.id_tab_line_iv);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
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
			
		default:
			break;
		}
	}

	private void initPager() {
		recommendFragment = new RecommendRecordFragment();
		hongbaoFragment = new HongbaoRecordFragment();
		huodongFragment = new HuodongAwardRecordFragment();
		taskFragment = new TaskAwardRecordFragment();
		fragments.add(recommendFragment);
		fragments.add(hongbaoFragment);
		fragments.add(huodongFragment);
		fragments.add(taskFragment);
		pagerAdapter = new BeatLocalTyrantsFragmentAdapter(getSupportFragmentManager(), fragments);
		contentPager.setAdapter(pagerAdapter);
		// With four pages, a limit of 3 keeps every fragment alive, so switching tabs never
		// rebuilds a page.
		contentPager.setOffscreenPageLimit(3);
		contentPager.setCurrentItem(0);
		// The listener is attached after setCurrentItem(0), so that initial call does not run
		// onPageSelected.
		contentPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// All tags go back to grey first, so only the selected one ends up blue.
				resetTagColors();
				switch (position) {
				case 0:
					tagText1.setTextColor(getResources().getColor(R.color.bg_blue_actionbar));
					break;
				case 1:
					tagText2.setTextColor(getResources().getColor(R.color.bg_blue_actionbar));
					break;
				case 2:
					tagText3.setTextColor(getResources().getColor(R.color.bg_blue_actionbar));
					break;
				case 3:
					tagText4.setTextColor(getResources().getColor(R.color.bg_blue_actionbar));
					break;	
				default:
					break;
				}
				currentPosition = position;
				// The cast assumes the underline image sits inside a LinearLayout.
				LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) tabLineImage.getLayoutParams();
				// Each tab slot is availableWidth/4 wide with one margin on each side, so the line
				// for tab i starts at i*(w/4 + 2M) + M. Example: 1080 px wide gives availableWidth
				// 760, so page 2 gets 2*190 + 5*40 = 580.
				lp.leftMargin = currentPosition * (availableWidth / 4) + (2 * currentPosition + 1) * LAYOUT_MARGIN;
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
		DisplayMetrics ds = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(ds);
		// Four tabs each get a margin on both sides, hence 8 margins removed from the width; a
		// 1080 px screen leaves 1080 - 320 = 760.
		availableWidth = ds.widthPixels - 8 * LAYOUT_MARGIN;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabLineImage.getLayoutParams();
		lp.width = availableWidth / 4;
		// Height is a fixed 8 pixels regardless of screen density; the initial left margin puts
		// the line under the first tab.
		lp.height = 8;
		lp.leftMargin = LAYOUT_MARGIN;
		tabLineImage.setLayoutParams(lp);
	}

	private void resetTagColors() {
		tagText1.setTextColor(getResources().getColor(R.color.text_communicate_gray));
		tagText2.setTextColor(getResources().getColor(R.color.text_communicate_gray));
		tagText3.setTextColor(getResources().getColor(R.color.text_communicate_gray));
		tagText4.setTextColor(getResources().getColor(R.color.text_communicate_gray));
	}

	@Override
	public void onResume() {
		super.onResume();
		// An exception from either agent is only printed, so it cannot stop the activity from
		// resuming.
		try {
			XGPushManager.onActivityStarted(this);
			UEProbAgent.onResume(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			XGPushManager.onActivityStoped(this);
			UEProbAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
