/*
 * Shows a swipeable series of full-screen images with a row of indicator dots and a start button
 * on the last page. onCreate builds one ImageView per guideImageIds entry into pages for
 * GuidePagerAdapter and one dot per page. The page-change callbacks keep the dots and the button
 * in step with the pager. The start button's action lives in GuideStartClickListener, and
 * sharedPrefs is reached only through the static accessors.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jx.cmcc.ict.ibelieve.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.GuidePagerAdapter;
import unnamed.GuideStartClickListener;

public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener,View.OnClickListener{
	

	private SharedPreferences sharedPrefs;

	private ViewPager viewPager;
	private List<View> pages;
	private GuidePagerAdapter pagerAdapter;
	private Button startButton;
	
	/**
	 * The order and count of these ids fix the pages: five entries give pages 0 to 4, and the
	 * start button appears at index 4.
	 */
	public final static int[] guideImageIds={R.drawable.bg_2,R.drawable.bg_3,R.drawable.bg_4,R.drawable.bg_5,R.drawable.bg_6};
	ImageView[] dots; 
	private ViewGroup dotsContainer;
	
	public static SharedPreferences getSharedPrefs(GuideActivity a){
		return a.sharedPrefs;
	}
	
	public static SharedPreferences setSharedPrefs(GuideActivity a, SharedPreferences s){
		a.sharedPrefs=s;
		return s;
	}
	
	private void bindStartButton(){
		startButton=(Button)findViewById(R.id.start_now_button);
	    startButton.setOnClickListener(new GuideStartClickListener(this));
	}
	
	private void setCurrentPage(int index){
		// Out-of-range indices such as 5 or -1 are ignored.
		if(index>=0&&index<guideImageIds.length){
		    viewPager.setCurrentItem(index);
		}
	}
	
	public void updateDots(int position){
		for(int i=0;i<dots.length;i++){
			if(i==position){
				dots[i].setBackgroundResource(R.drawable.d_selected);
			}else{
				dots[i].setBackgroundResource(R.drawable.d_normal);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// Views using this listener must carry an Integer tag; a missing tag fails when it is
		// unboxed.
		setCurrentPage((Integer)v.getTag());
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.guide);
	    pages=new ArrayList<View>();
	    LinearLayout.LayoutParams coveredLayoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
	    for(int i=0;i<guideImageIds.length;i++){
		    ImageView imageView=new ImageView(this);
		    imageView.setLayoutParams(coveredLayoutParams);
		    imageView.setImageResource(guideImageIds[i]);
		    // FIT_XY stretches each image to fill its page regardless of aspect ratio.
		    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		    pages.add(imageView);
	    }
	    viewPager=(ViewPager)findViewById(R.id.guide_scroller);
	    pagerAdapter=new GuidePagerAdapter(pages);
	    viewPager.setAdapter(pagerAdapter);
	    viewPager.setOnPageChangeListener(this);
	    
		dotsContainer=(ViewGroup) findViewById(R.id.dots_container);
		dots = new ImageView[pages.size()];
		
		// One indicator dot per page, the first one selected.
		for(int i=0; i<dots.length; i++){
			ImageView iv = new ImageView(this);
			iv.setLayoutParams(new FrameLayout.LayoutParams(10, 10));
			dots[i] = iv;
			if(i==0){
				dots[i].setBackgroundResource(R.drawable.d_selected);
			}else{
				dots[i].setBackgroundResource(R.drawable.d_normal);
			}
			// addView applies these 10-by-10 pixel params with 5-pixel side margins, replacing the
			// FrameLayout params set above.
			LinearLayout.LayoutParams margin=new LinearLayout.LayoutParams(10, 10);
			margin.leftMargin=5;
			margin.rightMargin=5;
			dotsContainer.addView(iv, margin);
		}
	    
	    bindStartButton();
	}

	@Override
	public void onPageScrollStateChanged(int arg0){
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels){
		 // While scrolling, position is the page at the left edge, so the button shows only once
		 // the last page (index 4) is that page, and the dots are hidden while it shows.
		 if(position==guideImageIds.length-1){
			startButton.setEnabled(true);
			startButton.setVisibility(View.VISIBLE);
			dotsContainer.setVisibility(View.GONE);
		 }else{
			 startButton.setVisibility(View.GONE);
			 dotsContainer.setVisibility(View.VISIBLE);
		 }
	}

	@Override
	public void onPageSelected(int page){
		// The modulo keeps the index inside the dots array; with five pages each page maps to its
		// own dot.
		updateDots(page%dots.length);
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
