/*
 * Shows a two-page message screen: a ViewPager holds an activity-message page and a
 * traffic-warning page, with two tag labels and a sliding underline above it. onCreate binds the
 * views, builds the pager, then sizes the underline. The page-change listener recolours the tags
 * and places the underline using availableWidth, which initTabLine sets. After 500 ms the pager
 * jumps to the page named by the "intoFragment" intent extra. Back, from the title button or the
 * system key, may start one of two main tab screens, chosen by a stored preference, before
 * finishing.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cmcc.ueprob.agent.UEProbAgent;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.adapter.life.BeatLocalTyrantsFragmentAdapter;
import com.jx.cmcc.ict.ibelieve.fragment.mine.message.ActivityMessageFragment;
import com.jx.cmcc.ict.ibelieve.fragment.mine.message.TrafficWarningFragment;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends FragmentActivity implements View.OnClickListener {

	private RelativeLayout backButton;
	private TextView titleText;

	/**
	 * Pages in display order: index 0 pairs with tagText1 and index 1 with tagText2.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private BeatLocalTyrantsFragmentAdapter pagerAdapter;
	private ViewPager contentPager;
	private ActivityMessageFragment activityMessageFragment;
	private TrafficWarningFragment trafficWarningFragment;
	/**
	 * Underline image; its width is set in initTabLine and its left margin is rewritten on every
	 * page selection.
	 */
	private ImageView tabLine;
	private TextView tagText1;
	private TextView tagText2;
	// tabLine的左边距40
	public static final int LAYOUT_MARGIN = 40;
	// 屏幕的可使用宽度：布局铺满减去边距后的宽度
	private int availableWidth;
	// 当前ViewPager的页面状态页卡索引（可使用navigation或者slide进行切换）
	private int currentPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		// Views are bound first because initViewPager and initTabLine both use contentPager and
		// tabLine.
		initViews();
		initViewPager();
		initTabLine();
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.titleName);
		titleText.setText(StringUtils.getString(R.string.title_message ));

		backButton = (RelativeLayout) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);

		contentPager = (ViewPager) findViewById(R.id.content_pager);

		tagText1 = (TextView) findViewById(R.id.tvTag1);
		tagText2 = (TextView) findViewById(R.id.tvTag2);

		tagText1.setOnClickListener(this);
		tagText2.setOnClickListener(this);
		tabLine = (ImageView) findViewById(R.id.id_tab_line_iv);

	}

	// 创建两个Fragment并初始化ViewPager
		private void initViewPager() {

			trafficWarningFragment = new TrafficWarningFragment();

			activityMessageFragment = new ActivityMessageFragment();

			// This add order fixes the page indices that the tags and the "intoFragment" extra
			// refer to.
			fragments.add(activityMessageFragment);
			fragments.add(trafficWarningFragment);

			pagerAdapter = new BeatLocalTyrantsFragmentAdapter(
					getSupportFragmentManager(), fragments);

			contentPager.setAdapter(pagerAdapter);
			// 设置预加载
			contentPager.setOffscreenPageLimit(2);
			// 设置起始位置（第一页）
			contentPager.setCurrentItem(0);

			contentPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				public void onPageScrollStateChanged(int state) {
				}

				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				}

				public void onPageSelected(int position) {
					// Both tags are greyed first, so only the selected page's tag ends up blue.
					resetTagColors();
					switch (position) {
					case 0:
						tagText1.setTextColor(getResources().getColor(
								R.color.bg_blue_actionbar));
						break;
					case 1:
						tagText2.setTextColor(getResources().getColor(
								R.color.bg_blue_actionbar));
						break;

					default:

						break;
					}
					currentPage = position;
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabLine
							.getLayoutParams();
					// The line moves one half-width per page plus two margins per page. With a
					// 1080-pixel screen, availableWidth is 920, so page 0 gives 40 and page 1
					// gives 460 + 120 = 580. The 460-pixel line then ends at 1040, 40 pixels from
					// the right edge.
					lp.leftMargin = (currentPage) * (availableWidth / 2)
							+ (2 * currentPage + 1) * LAYOUT_MARGIN;
					tabLine.setLayoutParams(lp);

				}
			});
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					// This runs on the handler 500 ms after setup. Selecting a different page here
					// fires onPageSelected, which recolours the tags and moves the underline.
					contentPager.setCurrentItem(getIntent().getExtras().getInt("intoFragment"));
				}
			}, 500);
			
		}

		// 初始化tabLine的宽度、左边距
		private void initTabLine() {
			DisplayMetrics dm = new DisplayMetrics();
			getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Four margins are removed: one at each outer edge and one on each inner side. This
			// leaves two equal halves for the line width.
			availableWidth = dm.widthPixels - 4 * LAYOUT_MARGIN;
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabLine
					.getLayoutParams();
			// TabLine的宽度设定为可使用宽度除以2
			lp.width = availableWidth / 2;
			// TabLine的高度
			lp.height = 8;
			// Starting at one margin places the line under page 0 before any selection happens.
			lp.leftMargin = LAYOUT_MARGIN;
			tabLine.setLayoutParams(lp);
		}

		private void resetTagColors() {
			tagText1.setTextColor(getResources().getColor(
					R.color.text_communicate_gray));
			tagText2.setTextColor(getResources().getColor(
					R.color.text_communicate_gray));
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				// A main tab screen is started unless Util.isExsitActivity returns true for both
				// MainTabActivity and MainExTabActivity. In that case the activity only finishes.
				if(!Util.isExsitActivity(MessageActivity.this, MainTabActivity.class)){
					SharePreferenceUtil sp = new SharePreferenceUtil(MessageActivity.this);
					// A stored value of "0" picks MainTabActivity; any other value picks
					// MainExTabActivity.
					if(sp.getYwState().equals("0")){
						Intent intent = new Intent(MessageActivity.this, MainTabActivity.class);
						startActivity(intent);
					}else{
						Intent intent = new Intent(MessageActivity.this, MainExTabActivity.class);
						startActivity(intent);
					}
				}else{
					if(!Util.isExsitActivity(MessageActivity.this, MainExTabActivity.class)){
						SharePreferenceUtil sp = new SharePreferenceUtil(MessageActivity.this);
						if(sp.getYwState().equals("0")){
							Intent intent = new Intent(MessageActivity.this, MainTabActivity.class);
							startActivity(intent);
						}else{
							Intent intent = new Intent(MessageActivity.this, MainExTabActivity.class);
							startActivity(intent);
						}
					}
				}
				// finish runs in every back case, whether or not a main screen was started.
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
		public void onBackPressed() {
			// super.onBackPressed is not called, so the system back key makes the same choice as
			// the title back button and then finishes.
			if(!Util.isExsitActivity(MessageActivity.this, MainTabActivity.class)){
				SharePreferenceUtil sp = new SharePreferenceUtil(MessageActivity.this);
				if(sp.getYwState().equals("0")){
					Intent intent = new Intent(MessageActivity.this, MainTabActivity.class);
					startActivity(intent);
				}else{
					Intent intent = new Intent(MessageActivity.this, MainExTabActivity.class);
					startActivity(intent);
				}
			}else{
				if(!Util.isExsitActivity(MessageActivity.this, MainExTabActivity.class)){
					SharePreferenceUtil sp = new SharePreferenceUtil(MessageActivity.this);
					if(sp.getYwState().equals("0")){
						Intent intent = new Intent(MessageActivity.this, MainTabActivity.class);
						startActivity(intent);
					}else{
						Intent intent = new Intent(MessageActivity.this, MainExTabActivity.class);
						startActivity(intent);
					}
				}
			}
			finish();
		}
		
		
		@Override
		public void onResume() {
			super.onResume();
			try{
				// The push and probe agents are told of each resume; any exception is printed and
				// swallowed so the lifecycle carries on.
				XGPushManager.onActivityStarted(this);
				UEProbAgent.onResume(this);
			}catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		@Override
		public void onPause() {
			super.onPause();
			try{
				// Mirrors onResume with the matching stop and pause calls on the same agents.
				XGPushManager.onActivityStoped(this);
				UEProbAgent.onPause(this);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
