/*
 * Keeps the two communication-record tabs in step with the ViewPager. Each page selection
 * refreshes the tab colours, highlights the tab at the new position, stores that position and
 * moves the indicator image by its left margin. Scroll callbacks do nothing.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.jx.cmcc.ict.ibelieve.activity.mine.CommunicationRecordActivity;

public class RecordPageChangeListener implements ViewPager.OnPageChangeListener {
    final CommunicationRecordActivity activity;

    public RecordPageChangeListener(CommunicationRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        CommunicationRecordActivity.refreshTabs(activity);
        // A position other than 0 or 1 highlights no tab but still sets the indicator position.
        switch (position) {
        case 0:
            CommunicationRecordActivity.getTabOneText(activity).setTextColor(activity.getResources().getColor(R.color.tab_text_selected));
            break;
        case 1:
            CommunicationRecordActivity.getTabTwoText(activity).setTextColor(activity.getResources().getColor(R.color.tab_text_selected));
            break;
        }
        
        CommunicationRecordActivity.setIndicatorPosition(activity, position);
        
        
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) CommunicationRecordActivity.getIndicatorImage(activity).getLayoutParams();
        // The margin is position * (indicatorWidth / 2) + (2 * position + 1) * 40 with integer
        // division; for example, width 600 and position 1 give 300 + 120 = 420, and position 0
        // gives 40.
        params.leftMargin = 
                   CommunicationRecordActivity.getIndicatorPosition(activity) * (CommunicationRecordActivity.getIndicatorWidth(activity) / 2) 
                  + (CommunicationRecordActivity.getIndicatorPosition(activity) * 2 + 1 ) 
                  * 40;
        CommunicationRecordActivity.getIndicatorImage(activity).setLayoutParams(params);
    }

}
