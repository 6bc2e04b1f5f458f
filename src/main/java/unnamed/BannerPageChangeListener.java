/*
 * Keeps the banner's position dots in step with the pager. On each page selection it maps the
 * pager position to an item index with position modulo the item count, shows the on drawable for
 * that dot and the off drawable for every other. It reads the fragment's dotViews, so that array
 * needs one dot per item.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import java.util.ArrayList;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
	final PreferentialHomeFragment fragment;
	final ArrayList items;

	BannerPageChangeListener(PreferentialHomeFragment fragment, ArrayList flashImageModels) {
		this.fragment = fragment;
		this.items = flashImageModels;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < items.size(); i++) {
			try {
				// For example, with 4 items page 400001 gives 400001 % 4 = 1, which lights the
				// second dot.
				if (i == position % items.size()) {// 第几张广告图
					fragment.dotViews[i].setImageDrawable(
							fragment.getResources().getDrawable(R.drawable.scroll_dot_on));
				} else {
					fragment.dotViews[i].setImageDrawable(
							fragment.getResources().getDrawable(R.drawable.scroll_dot_off));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
