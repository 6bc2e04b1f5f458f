/*
 * Keeps the award record tabs in step with the pager. On each page selection it resets the tab
 * colors, paints the selected tab blue, stores the page and slides the indicator under it. The
 * scroll callbacks do nothing.
 */
package unnamed;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.widget.LinearLayout;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.mine.AwardRecordActivity;

public class AwardPageChangeListener implements OnPageChangeListener {

	final AwardRecordActivity activity;
	
	public AwardPageChangeListener(AwardRecordActivity pActivity)
	{
		activity = pActivity;
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{

	}

	@Override
	public void onPageSelected(int arg0)
	{
		// Called before coloring so the blue set below is the last color applied; a page above 3
		// leaves no tab blue.
		AwardRecordActivity.refreshTabColors(activity);
		switch (arg0)
		{
			case 0:
				AwardRecordActivity.getTabOne(activity).setTextColor(
						activity.getResources().getColor(R.color.common_bg_blue));
				break;
			case 1:
				AwardRecordActivity.getTabTwo(activity).setTextColor(
						activity.getResources().getColor(R.color.common_bg_blue));
				break;
			case 2:
				AwardRecordActivity.getTabThree(activity).setTextColor(
						activity.getResources().getColor(R.color.common_bg_blue));
				break;
			case 3:
				AwardRecordActivity.getTabFour(activity).setTextColor(
						activity.getResources().getColor(R.color.common_bg_blue));
				break;
			default:
				break;
		}
		// Stored before the margin is worked out, because the formula reads the page back from the
		// activity.
		AwardRecordActivity.setCurrentPage(activity, arg0);
		// Move the indicator under the selected tab
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) AwardRecordActivity.getIndicator(activity).getLayoutParams();
		// Margin is page × (indicatorWidth / 4) + (2 × page + 1) × 40 with integer division; for
		// width 400 and page 2 that gives 2×100 + 5×40 = 400.
		lp.leftMargin = AwardRecordActivity.getCurrentPage(activity)
				* (AwardRecordActivity.getIndicatorWidth(activity) / 4)
				+ (AwardRecordActivity.getCurrentPage(activity) * 2 + 1) * 40;
		AwardRecordActivity.getIndicator(activity).setLayoutParams(lp);
	}

	@Override
	public void onPageScrollStateChanged(int arg0)
	{
	
	}

}
