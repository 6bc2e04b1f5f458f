/*
 * Keeps the message screen's tabs and sliding indicator in step with the pager. On each page
 * selection it refreshes the tab colours, highlights the label for page 0 or 1, stores the page
 * and moves the indicator under it.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.jx.cmcc.ict.ibelieve.ui.MessageActivity;

/** 页卡切换监听 */
public class MessagePageChangeListener implements ViewPager.OnPageChangeListener {
    final MessageActivity activity;

    public MessagePageChangeListener(MessageActivity activity){
	this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
	MessageActivity.updateTabColors(activity);
	switch (position) {
	case 0:
	    MessageActivity.getFirstTabView(activity).setTextColor(activity.getResources()
								   .getColor(2131361842));
	    break;
	case 1:
	    MessageActivity.getSecondTabView(activity).setTextColor(activity.getResources()
									      .getColor(2131361842));
	    break;
	default:
	    break;
	}
	MessageActivity.setCurrentPage(activity, position);
	LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) MessageActivity.getIndicator(activity).getLayoutParams();
	// Left margin = page × (indicatorWidth / 2) + (2 × page + 1) × 40, using integer division.
	// With an indicator width of 200, page 0 gives 40 and page 1 gives 100 + 120 = 220.
	params.leftMargin = MessageActivity.getCurrentPage(activity) * (MessageActivity.getIndicatorWidth(activity) / 2) + (MessageActivity.getCurrentPage(activity) * 2 + 1) * 40;
	MessageActivity.getIndicator(activity).setLayoutParams(params);
    }
}
