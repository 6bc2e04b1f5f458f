/*
 * Reacts to a ViewPager page change by updating views and state held on the SMS activity, which it
 * reaches only through that activity's static accessors. The activity's current state decides
 * which view is hidden and whether the other one is shown. The selected position is then stored as
 * the current page. Any exception raised on the way is printed and swallowed.
 */
package unnamed;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.mine.SpaceLocalMcloudSMSActivity;

public class LocalSmsPageChangeListener implements OnPageChangeListener {

	final SpaceLocalMcloudSMSActivity activity;

	public LocalSmsPageChangeListener(SpaceLocalMcloudSMSActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageScrollStateChanged(int position) {
		
	}

	@Override
	public void onPageScrolled(int position, float offset, int positionOffset) {
		
	}

	@Override
	public void onPageSelected(int position) {
		try {
			// In state 0 the first view is hidden and the second is shown only for position 1.
			// State 1 does the reverse for position 0. Any other state changes no views.
			switch (SpaceLocalMcloudSMSActivity.getState(activity)) {
			case 0:
				SpaceLocalMcloudSMSActivity.getFirstView(activity).setVisibility(View.INVISIBLE);
				if (position == 1) {
					SpaceLocalMcloudSMSActivity.getSecondView(activity).setVisibility(View.VISIBLE);
				}
				if (SpaceLocalMcloudSMSActivity.getPendingList(activity) != null) {
					SpaceLocalMcloudSMSActivity.getPendingList(activity).clear();
				}
				SpaceLocalMcloudSMSActivity.setPageState(activity, 1, true);
				SpaceLocalMcloudSMSActivity.setLoading(activity, false);
				break;
			case 1:
				SpaceLocalMcloudSMSActivity.getSecondView(activity).setVisibility(View.INVISIBLE);
				if (position == 0) {
					SpaceLocalMcloudSMSActivity.getFirstView(activity).setVisibility(View.VISIBLE);
				}
				break;
			}
			SpaceLocalMcloudSMSActivity.setCurrentPage(activity, position);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
