/*
 * Pages through a fixed list of prebuilt views: each page object is the View itself,
 * instantiateItem adds it to the ViewPager, destroyItem removes it, and isViewFromObject is an
 * identity check. A null list yields zero pages, and no state is saved or restored.
 */
package unnamed;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter2 extends PagerAdapter {
	private List<View> views;

	public ViewPagerAdapter2(List<View> list) {
		views = list;
	}

	public void destroyItem(View view, int i, Object obj) {
		((ViewPager) view).removeView((View) views.get(i));
	}

	public void finishUpdate(View view) {
	}

	public int getCount() {
		int i;
		if (views != null) {
			i = views.size();
		} else {
			i = 0;
		}
		return i;
	}

	public Object instantiateItem(View view, int i) {
		((ViewPager) view).addView(views.get(i), 0);
		return views.get(i);
	}

	public boolean isViewFromObject(View view, Object obj) {
		boolean flag;
		if (view == obj) {
			flag = true;
		} else {
			flag = false;
		}
		return flag;
	}

	public void restoreState(Parcelable parcelable, ClassLoader classloader) {
	}

	public Parcelable saveState() {
		return null;
	}

	public void startUpdate(View view) {
	}
}
