/*
 * Builds an endless pager of tip cards, each an inflated layout holding an image and optional text
 * from a TipModule. Pager positions wrap onto the module list with a modulo. Every new page is
 * added at 0.4 alpha and 0.8 scale, and setPrimaryItem brings the current page back to full alpha
 * and size. Live pages sit in a SparseArray keyed by raw pager position: instantiateItem records
 * them, destroyItem drops them, and setPrimaryItem and getLiveView look them up. Clicks go to one
 * shared listener, and each page's tag gives its module index.
 */
package com.jx.cmcc.ict.ibelieve.adapter.life;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.model.life.TipModule;
import com.jx.cmcc.ict.ibelieve.util.VersionDiffUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TipViewPagerAdapter extends PagerAdapter {

	private ArrayList<TipModule> modules;
	private Activity activity;
	/**
	 * Keyed by raw pager position, not module index, so two positions showing the same module hold
	 * separate entries.
	 */
	private final SparseArray<View> views;
	private View.OnClickListener listener;
	public TipViewPagerAdapter(ArrayList<TipModule> modules, Activity context, View.OnClickListener listener) {
		this.modules = modules;
		this.activity = context;
		views = new SparseArray<View>();
		this.listener = listener;
	}

	/**
	 * Leaves modules, activity and listener null; instantiateItem needs the first two.
	 */
	public TipViewPagerAdapter() {
		views = new SparseArray<View>();
	}

	@Override
	public int getCount() {
		// effectively endless paging; positions wrap around the module list
		return Integer.MAX_VALUE;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(View container, final int position) {
		// E.g. with 4 modules position 10 shows module 2; an empty list throws ArithmeticException
		// here, outside the try block.
		final int posi = position % modules.size();

		View view = View.inflate(activity, R.layout.item_life_tip, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.iv_image);
		TextView textView = (TextView) view.findViewById(R.id.tv_desc);
		// Any failure while filling the page is swallowed, and the page is still added and
		// recorded, showing whatever was set before the failure.
		try {
			if ((modules.get(posi).imageUrl != null) && !"".equals(modules.get(posi).imageUrl)) {
				Picasso.with(activity).load(modules.get(posi).imageUrl).placeholder(R.drawable.icon_default_no_photo_240)
						.error(R.drawable.icon_default_no_photo_240).into(imageView);
			} else {
                // With no image URL, ids "water", "electronic" and "gas" pick their own
                // backgrounds; any other id, or none, falls back to the default drawable.
                if(modules.get(posi).id != null && modules.get(posi).id.equals("water")){
	                imageView.setBackgroundResource(R.drawable.bg_tip_water);
                }else if(modules.get(posi).id != null && modules.get(posi).id.equals("electronic")){
                    imageView.setBackgroundResource(R.drawable.bg_tip_electronic);
                }else if(modules.get(posi).id != null && modules.get(posi).id.equals("gas")){
                    imageView.setBackgroundResource(R.drawable.bg_tip_gas);
                }else{
                    imageView.setBackgroundResource(R.drawable.icon_default_no_photo_240);
                }
			}

			if (modules.get(posi).content != null) {
				textView.setVisibility(View.VISIBLE);
				textView.setText(modules.get(posi).content);
			} else {
				textView.setVisibility(View.GONE);
			}
			// The tag holds the module index, not the pager position, so the shared listener can
			// go straight to modules.get(tag).
			view.setTag(posi);
			if (listener != null) {
				view.setOnClickListener(listener);
			}

		} catch (Exception e) {
		}

		// pages start dimmed and shrunk; setPrimaryItem restores the current one
		((ViewPager) container).addView(view, 0);
		view.setAlpha(0.4f);
		VersionDiffUtils.scaleY(view, 0.8f);
		VersionDiffUtils.scaleX(view, 0.8f);
		// Recorded by raw position so setPrimaryItem and getLiveView can find this page from the
		// pager's position.
		views.put(position, view);

		return view;
	}

	public View getLiveView(int position) {
		// Returns null when no page has been recorded, or when the position was never
		// instantiated or has since been destroyed.
		return views != null && views.size() <= 0 ? null : views.get(position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
		// Dropping the entry keeps the array from holding pages already removed from the pager.
		views.remove(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object o) {
		return view == o;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// Looks the page up by raw position, so it must still be in views; only the current page
		// is restored here.
		views.get(position).setAlpha(1F);
		VersionDiffUtils.scaleY(views.get(position), 1f);
		VersionDiffUtils.scaleX(views.get(position), 1f);
		super.setPrimaryItem(container, position, object);
	}
}
