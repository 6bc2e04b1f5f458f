/*
 * Hosts a two-page pager of communication records: page 0 holds the flow fragment and page 1 the
 * pay-record fragment. The "TYPE" intent extra picks which page opens first. Two text tabs and an
 * underline image sit above the pager, and tapping a tab moves the pager. Each page selection
 * recolours the tabs and slides the underline by recomputing its left margin from the screen
 * width. The underline must be sized before the pager is set up, because selecting the first page
 * already reads tabWidth.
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
import com.jx.cmcc.ict.ibelieve.fragment.mine.communicationrecord.CommunicationPayRecordFragment;
import com.jx.cmcc.ict.ibelieve.fragment.mine.communicationrecord.FlowIsWhereFragment;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 通信记录/充值记录
 */
public class CommunicationRecordActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Compared against the "TYPE" extra in setupPager: a value of 1 opens the pay-record page, and
	 * any other value opens page 0.
	 */
	public static int ShowPayRecord = 1;//展示话费充值记录
	public static int Normal = 0;//展示通信记录
	
	private RelativeLayout btnBack;
	private TextView initPager;
	private ViewPager contentPager;
	private ImageView tabLine;// 菜单背后游标动画
	private TextView tagOne, tagTwo;
	
	private BeatLocalTyrantsFragmentAdapter pagerAdapter;
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private FlowIsWhereFragment flowFragment;
	private CommunicationPayRecordFragment payRecordFragment;
	
	private int initTabLine;// 初始展示类型，决定初始页
	private int currentPage;
	/**
	 * Screen width minus four margins, in pixels. The underline is half of this width, as set in
	 * initTabLine.
	 */
	private int tabWidth;
	/**
	 * Pixel gap used at both outer edges and between the two underline positions.
	 */
	public static final int LAYOUT_MARGIN = 40;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before the pager is built. A missing extra defaults to Normal (0).
		initTabLine = getIntent().getIntExtra("TYPE", Normal);
		setContentView(R.layout.activity_communication_record);
		initViews();
		// Runs after initViews, which finds tabLine, and before setupPager, whose onPageSelected
		// reads tabWidth when setCurrentItem(1) selects the pay page.
		initTabLine();
		setupPager();
	}
	
	private void initViews() {
		initPager = (TextView) findViewById(R.id.titleName);
		initPager.setText(StringUtils.getString(R.string.mine_communication_record));
		btnBack = (RelativeLayout)findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);
		btnBack.setVisibility(View.VISIBLE);
		contentPager = (ViewPager) findViewById(R.id.content_pager);
		tagOne = (TextView) findViewById(R.id.tvTag1);
		tagTwo = (TextView) findViewById(R.id.tvTag2);
		tagOne.setOnClickListener(this);
		tagTwo.setOnClickListener(this);
		
		tabLine = (ImageView) findViewById(R.id.id_tab_line_iv);
	}
	
	private void setupPager() {
		flowFragment = new FlowIsWhereFragment();
		payRecordFragment = new CommunicationPayRecordFragment();
		fragments.add(flowFragment);
		fragments.add(payRecordFragment);
		
		pagerAdapter = new BeatLocalTyrantsFragmentAdapter(getSupportFragmentManager(),
				fragments);
		contentPager.setAdapter(pagerAdapter);
		// With only two fragments, a limit of 2 keeps both alive instead of recreating them on
		// each swipe.
		contentPager.setOffscreenPageLimit(2);
		contentPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrolled(int position, float offset, int offsetPixels) {

			}

			public void onPageScrollStateChanged(int position) {
			}

			public void onPageSelected(int position) {
				// Both tabs turn gray first, then only the selected one turns blue.
				resetTabColors();
				switch (position) {
				case 0:
					tagOne.setTextColor(CommunicationRecordActivity.this.getResources().getColor(R.color.bg_blue_actionbar));
					break;
				case 1:
					tagTwo.setTextColor(CommunicationRecordActivity.this.getResources().getColor(R.color.bg_blue_actionbar));
					break;
				}
				
				currentPage = position;
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabLine.getLayoutParams();
				// On a 1080-pixel-wide screen, tabWidth is 920 and the line is 460 wide. Page 0
				// gives 0 + 1*40 = 40, and page 1 gives 460 + 3*40 = 580, so the line ends at 1040
				// and leaves a 40-pixel right edge.
				lp.leftMargin = currentPage * (tabWidth/2)+(currentPage*2+1)*LAYOUT_MARGIN;
				tabLine.setLayoutParams(lp);
			}
		});
		if(ShowPayRecord == initTabLine){
			contentPager.setCurrentItem(1);
		} else {
			contentPager.setCurrentItem(0);
		}
	}

	
	/****
	 * 得到屏幕宽高， 设定切换条状态
	 */
	private void initTabLine() {
		DisplayMetrics dpMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
		// Subtracting four margins leaves room for the left edge, the right edge and a double gap
		// between the two halves.
		tabWidth = dpMetrics.widthPixels-LAYOUT_MARGIN*4;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabLine.getLayoutParams();
		lp.width = tabWidth/2;
		// The height is a fixed 8 pixels, and the left margin starts at the page 0 position.
		lp.height = 8;
		lp.leftMargin = LAYOUT_MARGIN;
		tabLine.setLayoutParams(lp);
	}
	
	/**
	 * 手动设置Tab颜色
	 */
	private void resetTabColors() {
		tagOne.setTextColor(getResources().getColor(R.color.text_communicate_gray));
		tagTwo.setTextColor(getResources().getColor(R.color.text_communicate_gray));
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_back:
			finish();
			break;
		case R.id.tvTag1:
			contentPager.setCurrentItem(0);
			break;
		case R.id.tvTag2:
			contentPager.setCurrentItem(1);
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		try {
			// The push and probe agents are told of each resume and pause. Any exception they
			// throw is printed and swallowed, so the lifecycle continues.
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
