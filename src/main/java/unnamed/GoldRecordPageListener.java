/*
 * Keeps the four gold-record tabs in step with the ViewPager. On each page selection it lets the
 * activity reset the tab colours, marks the tab at the new position as selected, stores that
 * position as the selected tab and slides the indicator view by changing its left margin. Scroll
 * callbacks are ignored.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.jx.cmcc.ict.ibelieve.activity.mine.GoldRecordActivity;

public class GoldRecordPageListener implements ViewPager.OnPageChangeListener {
    final GoldRecordActivity activity;

    public GoldRecordPageListener(GoldRecordActivity activity) {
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
        GoldRecordActivity.updateTabColorsFor(activity);
        // A position outside 0 to 3 recolours no tab but still becomes the selected tab and moves
        // the indicator.
        switch (position) {
        case 0:
            GoldRecordActivity.getFirstTabView(activity).setTextColor(activity.getResources().getColor(R.color.tab_text_selected));
            break;
        case 1:
            GoldRecordActivity.getSecondTabView(activity).setTextColor(activity.getResources().getColor(R.color.tab_text_selected));
            break;
        case 2:
            GoldRecordActivity.getThirdTabView(activity).setTextColor(activity.getResources().getColor(R.color.tab_text_selected));
            break;
        case 3:
            GoldRecordActivity.getFourthTabView(activity).setTextColor(activity.getResources().getColor(R.color.tab_text_selected));
            break;
        }
        GoldRecordActivity.setSelectedTab(activity, position);
        // change the position of the indicator:
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) GoldRecordActivity
                .getIndicatorView(activity).getLayoutParams();
        // The margin is tab * (indicatorWidth / 4) + (2 * tab + 1) * 40 with integer division; for
        // example, width 400 and tab 2 give 2 * 100 + 5 * 40 = 400, while tab 0 gives 40.
        params.leftMargin = GoldRecordActivity.getSelectedTab(activity)
                * (GoldRecordActivity.getIndicatorWidth(activity) / 4)
                + (GoldRecordActivity.getSelectedTab(activity) * 2 + 1) * 40;
        GoldRecordActivity.getIndicatorView(activity).setLayoutParams(params);
    }

}
