/*
 * Pages an endless image carousel over PreferentialModel entries and opens an entry's address in
 * WebViewActivity when its image is tapped. The count is effectively unbounded, and each page
 * position wraps onto the list by modulo, so swiping keeps cycling through the pictures. Each page
 * is a bare ImageView that instantiateItem creates and adds and destroyItem removes.
 */
package com.jx.cmcc.ict.ibelieve.adapter.preferential;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.model.preferential.PreferentialModel;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {

	private ArrayList<PreferentialModel> pics;
	private Activity activity;

	public ViewPagerAdapter(ArrayList<PreferentialModel> array,
			Activity context) {
		pics = array;
		activity = context;
	}

	/**
	 * Leaves pics and activity null, and instantiateItem needs both, so only the two-argument
	 * constructor gives a working adapter.
	 */
	public ViewPagerAdapter() {

	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// Needs a non-empty list, or the modulo divides by zero. With 3 pictures, page 7 shows
		// picture 7 % 3 = 1.
		int posi = position % pics.size();
		final int index = posi;
		ImageView imageView = new ImageView(activity);
		if (pics.get(posi).Img != null && !"".equals(pics.get(posi).Img)) {
			Picasso.with(activity).load(pics.get(posi).Img).placeholder(R.drawable.icon_default_no_photo_240).error(
					R.drawable.icon_default_no_photo_240).into(imageView);
		} else {
			imageView.setBackgroundResource(R.drawable.icon_default_no_photo_240);
		}

		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A null or empty address makes the tap do nothing. Otherwise the address and name
				// go to WebViewActivity, and the click is logged afterwards.
				if (pics.get(index).address != null
						&& !"".equals(pics.get(index).address)) {
					Bundle bundle = new Bundle();
					bundle.putString("url", pics.get(index).address);
					bundle.putString("title", pics.get(index).name);
					activity.startActivity(new Intent()
							.setClass(activity, WebViewActivity.class)
							.putExtras(bundle));
					Util.uploadLog(activity, "ClickEvent", "5", "3", "");
				}

			}
		});

		ViewGroup.LayoutParams para = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		imageView.setAdjustViewBounds(true);
		imageView.setLayoutParams(para);
		((ViewPager) container).addView(imageView, 0);
		// The view itself is the page key, so isViewFromObject compares by identity and
		// destroyItem removes that same view.
		return imageView;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
