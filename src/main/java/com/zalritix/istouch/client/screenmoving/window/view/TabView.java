/*
 * Builds a horizontal radio-button tab bar and keeps it in step with a ViewPager. Each addTabs
 * call appends a button tagged with its index, and checking a button moves the pager to that
 * index. setViewPager must be called before any tab becomes checked, since both the group listener
 * and setCurrentItem call the pager directly.
 */
package com.zalritix.istouch.client.screenmoving.window.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

public class TabView extends LinearLayout{
	private RadioGroup tabGroup;
	private List<RadioButton> mTabs = new ArrayList<RadioButton>();
	private ViewPager mViewPager;
	private Activity context;
	private List<Fragment> mListViews = new ArrayList<Fragment>();
	/**
	 * Index of the tab last checked or set, shared by the group listener and setCurrentItem.
	 */
	private int currentItem;
	private PagerTabStrip pagerTabStrip;
	
	public TabView(Context context) {
		super(context);
		init();
	}

	public TabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private RadioButton getTabButton(String Title) {
		RadioButton button = new RadioButton(getContext());
		button.setText(Title);
		button.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0));
		button.setMinimumWidth(100);
		button.setGravity(Gravity.CENTER);
		// A transparent button drawable hides the radio circle, so only the text shows.
		button.setButtonDrawable(getResources().getDrawable(
				android.R.color.transparent));
		button.setPadding(10, 10, 10, 10);
		button.setTextColor(Color.parseColor("#666666"));
		button.setTextSize(20);
		return button;
	}

	private void init() {
		setOrientation(VERTICAL);
		tabGroup = new RadioGroup(getContext());
		tabGroup.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT,0));
		tabGroup.setPadding(5, 0, 5, 0);
		tabGroup.setGravity(Gravity.CENTER_HORIZONTAL);
		tabGroup.setOrientation(HORIZONTAL);
		tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				View view = group.findViewById(checkedId);
				// The tag holds the tab's index from addTabs; a button added to the group by other
				// means would carry no Integer tag.
				int index = (Integer) view.getTag();
				currentItem = index;
				mViewPager.setCurrentItem(index);
			}
		});
		this.addView(tabGroup);
	}

	public void addTabs(String titles,Fragment fragment) {
		RadioButton button = getTabButton(titles);
		// The tag is taken before the button is added, so the first tab gets 0 and the second gets
		// 1, matching pager positions.
		button.setTag(mTabs.size());
		tabGroup.addView(button);
		mTabs.add(button);
		button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Both branches set the same background and padding, so only the text colour marks
				// the checked tab.
				if (isChecked) {
					buttonView.setTextColor(Color.parseColor("#ffffff"));
					buttonView.setBackgroundColor(Color.BLUE);
					buttonView.setPadding(10, 10, 10, 10);
				} else {
					buttonView.setTextColor(Color.parseColor("#666666"));
					buttonView.setBackgroundColor(Color.BLUE);
					buttonView.setPadding(10, 10, 10, 10);
				}
			}
		});
		mListViews.add(fragment);
		
	}
	
	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * currentItem must be a valid index into the added tabs. Checking the tab fires the group
	 * listener, which sets the pager to the same index again; the isChecked test skips this when
	 * the tab is already checked.
	 */
	public void setCurrentItem(int currentItem) {
		this.currentItem = currentItem;
		mViewPager.setCurrentItem(this.currentItem);
		if(!mTabs.get(this.currentItem).isChecked()){
			mTabs.get(currentItem).setChecked(true);
		}
	}

	public void setViewPager(ViewPager mViewPager) {
		this.mViewPager = mViewPager;
	}

}
