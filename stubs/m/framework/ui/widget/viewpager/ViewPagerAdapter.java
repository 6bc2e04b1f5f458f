/* Stand-in for the share SDK's UI framework (not served): gives ViewPagerClassic its pages. */
package m.framework.ui.widget.viewpager;

import android.view.View;
import android.view.ViewGroup;

public abstract class ViewPagerAdapter {
	public abstract int getCount();

	public abstract View getView(int position, ViewGroup parent);

	/** Called after the shown page changed. */
	public void onScreenChange(int currentPosition, int oldPosition) {
	}
}
