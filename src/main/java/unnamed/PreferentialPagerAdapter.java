/*
 * Feeds a ViewPager an endless loop of banner images: getCount reports Integer.MAX_VALUE, and each
 * page position maps to items by position modulo the list size. Every page is a new ImageView that
 * loads the item's Img through ImageLoader2 and opens the item through PreferentialClickListener.
 * destroyItem removes that view again, and isViewFromObject matches because the page view itself
 * is the key object.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.model.preferential.PreferentialModel;

import java.util.ArrayList;

public class PreferentialPagerAdapter extends PagerAdapter {
	ArrayList<PreferentialModel> items;
	Activity activity;

	public PreferentialPagerAdapter(ArrayList<PreferentialModel> items,
			Activity activity) {
		this.items = items;
		this.activity = activity;
	}

	/**
	 * Leaves items and activity null; instantiateItem needs both set before the pager asks for a
	 * page.
	 */
	public PreferentialPagerAdapter() {
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@SuppressWarnings("deprecation")
	@Override
	public Object instantiateItem(View container, int position) {
		// Example: with 3 items, pager position 7 shows item 7 % 3 = 1. An empty items list makes
		// this a division by zero.
		int p = position % items.size();
		// 动态创建一个imageview作为pager的内容
		ImageView imageView = new ImageView(activity);
		if (items.get(p).Img != null && !"".equals(items.get(p).Img)) {
			ImageLoader2.with(activity).load(items.get(p).Img)
					.placeholder(R.drawable.default_loading_banner)
					.error(R.drawable.default_loading_banner).into(imageView);
		} else {
			// Without an image URL the placeholder banner is shown as the background instead.
			imageView.setBackgroundResource(R.drawable.default_loading_banner);
		}
		imageView.setOnClickListener(new PreferentialClickListener(this,p));
		android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		imageView.setAdjustViewBounds(true);
		imageView.setLayoutParams(params);
		((ViewPager) container).addView(imageView, 0);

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
