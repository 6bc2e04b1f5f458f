/*
 * Pages a fixed list of views in a ViewPager. instantiateItem adds the view for a position and
 * returns that same view as the page key, so isViewFromObject can match by identity. destroyItem
 * removes the view again.
 */
package com.jx.cmcc.ict.ibelieve.adapter.mine;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class MyPagerAdapter extends PagerAdapter {
	
	private List<View> views;  
	
	public MyPagerAdapter(List<View> views){  
		this.views = views;
	}  

	
	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	@Override
	public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position));
			return views.get(position);
	}
	
	//获取指定位置的页面视图
	public View getItemAtPosition(int position) {
		return views.get(position);
	}

}
