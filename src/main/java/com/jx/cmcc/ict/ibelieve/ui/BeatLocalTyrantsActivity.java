/*
 * Hosts three fragment pages in a ViewPager under a row of three tab labels and a sliding
 * indicator. onCreate runs initViews, then initPagers, then initIndicator, because the pager and
 * indicator are looked up in initViews before the other two use them. Tab clicks select pages 0, 1
 * and 2. Page changes go to a PageChangeListener built with this activity, which can reach the
 * index, indicator, width, tabs and first fragment through the static accessors. The volume keys
 * are taken over to change the music stream volume.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.fragment.BeatLocalTyrantsFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.TabPagerAdapter;
import unnamed.SecondTabFragment;
import unnamed.ThirdTabFragment;
import unnamed.PageChangeListener;

/**
 * ClassName: BeatLocalTyrantsActivity
 * @Description: 斗土豪（金币乐园） Activity
 */
public class BeatLocalTyrantsActivity extends FragmentActivity implements View.OnClickListener {
	private TextView tabOneView;
	private TextView tabTwoView;
	private TextView tabThreeView;
	private AudioManager audioManager;
	private ViewPager viewPager;
	private TabPagerAdapter pagerAdapter;
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private ImageView indicatorView;
	/**
	 * Index of the current page, as stored through setCurrentIndex; nothing else in this class
	 * writes it, so it starts at 0.
	 */
	private int currentIndex;
	/**
	 * Screen width in pixels; it is zero until initIndicator runs.
	 */
	private int screenWidth;
	private BeatLocalTyrantsFragment tyrantsFragment;
	private SecondTabFragment secondFragment;
	private ThirdTabFragment thirdFragment;

	/**
	 * These static accessors give code outside the class access to private state; setCurrentIndex
	 * returns the index it stores.
	 */
	public static int setCurrentIndex(
			BeatLocalTyrantsActivity beatLocalTyrantsActivity, int index) {
		beatLocalTyrantsActivity.currentIndex = index;
		return index;
	}

	public static ImageView getIndicatorView(
			BeatLocalTyrantsActivity beatLocalTyrantsActivity) {
		return beatLocalTyrantsActivity.indicatorView;
	}

	public static int getCurrentIndex(
			BeatLocalTyrantsActivity beatLocalTyrantsActivity) {
		return beatLocalTyrantsActivity.currentIndex;
	}

	public static int getScreenWidth(
			BeatLocalTyrantsActivity beatLocalTyrantsActivity) {
		return beatLocalTyrantsActivity.screenWidth;
	}

	public static void updateTabColors(
			BeatLocalTyrantsActivity beatLocalTyrantsActivity) {
		beatLocalTyrantsActivity.updateTabColors();
	}

	public static TextView getTabOneView(
			BeatLocalTyrantsActivity beatLocalTyrantsActivity) {
		return beatLocalTyrantsActivity.tabOneView;
	}

	public static BeatLocalTyrantsFragment getTyrantsFragment(
			BeatLocalTyrantsActivity beatLocalTyrantsActivity) {
		return beatLocalTyrantsActivity.tyrantsFragment;
	}

	public static TextView getTabTwoView(
			BeatLocalTyrantsActivity beatLocalTyrantsActivity) {
		return beatLocalTyrantsActivity.tabTwoView;
	}

	public static TextView getTabThreeView(
			BeatLocalTyrantsActivity beatLocalTyrantsActivity) {
		return beatLocalTyrantsActivity.tabThreeView;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume keys are consumed by returning true, so the event stops here; every other key
		// goes to the default handling.
		boolean ret = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			// The music stream is adjusted whatever is playing, and FLAG_SHOW_UI shows the volume
			// panel.
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
			break;

		}
		return ret;
	}

	private void initViews() {
		((Button) this.findViewById(Integer.valueOf(2131296330)))
				.setVisibility(0);
		((Button) this.findViewById(Integer.valueOf(2131296330)))
				.setOnClickListener(this);
		((TextView) this.findViewById(Integer.valueOf(2131296332)))
				.setText("金币乐园");
		viewPager = ((ViewPager) this.findViewById(Integer
				.valueOf(2131296401)));
		tabOneView = ((TextView) this.findViewById(Integer
				.valueOf(2131296397)));
		tabTwoView = ((TextView) this.findViewById(Integer
				.valueOf(2131296398)));
		tabThreeView = ((TextView) this.findViewById(Integer
				.valueOf(2131296399)));
		indicatorView = ((ImageView) this.findViewById(Integer
				.valueOf(2131296400)));
		tabOneView.setOnClickListener(this);
		tabTwoView.setOnClickListener(this);
		tabThreeView.setOnClickListener(this);
	}

	/**
	 * Sets all three tabs to the same color value, so none of them is marked as selected here.
	 */
	private void updateTabColors() {
		tabOneView.setTextColor(getResources().getColor(
				2131361799));
		tabTwoView.setTextColor(getResources().getColor(
				2131361799));
		tabThreeView.setTextColor(getResources().getColor(
				2131361799));
	}

	private void initPagers() {
		audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
		tyrantsFragment = new BeatLocalTyrantsFragment();
		secondFragment = new SecondTabFragment();
		thirdFragment = new ThirdTabFragment();
		fragments.add(tyrantsFragment);
		fragments.add(secondFragment);
		fragments.add(thirdFragment);
		pagerAdapter = new TabPagerAdapter(
				getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		// With three pages, a limit of two keeps every page within reach of any selected page, so
		// switching tabs keeps all three fragments alive.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
	}

	// Sizes the tab indicator to one third of the screen width.
	private void initIndicator() {
		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindow().getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) indicatorView
				.getLayoutParams();
		// For example, a 1080 pixel screen gives 360; integer division drops any remainder, so
		// 1081 also gives 360.
		layoutParams.width = screenWidth / 3;
		layoutParams.height = -2;
		indicatorView.setLayoutParams(layoutParams);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 2131296330:
			this.finish();
			break;
		// Tab ids map to the page order built in initPagers: first, second and third fragment.
		case 2131296397:
			viewPager.setCurrentItem(0);
			break;
		case 2131296398:
			viewPager.setCurrentItem(1);
			break;
		case 2131296399:
			viewPager.setCurrentItem(2);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(Integer.valueOf(2130903052));
		this.initViews();
		this.initPagers();
		this.initIndicator();
	}
}
