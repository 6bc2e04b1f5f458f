/*
 * Keeps the three tabs of ServiceIllegalMainActivity in step with its ViewPager. On each page
 * selection it resets the tab colours through refreshTabColors, colours the selected tab, records
 * the position as the current tab and moves the indicator by changing its left margin. The scroll
 * callbacks are left empty.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceIllegalMainActivity;

public class PageChangeListener implements ViewPager.OnPageChangeListener {

    final ServiceIllegalMainActivity activity;

    public PageChangeListener(ServiceIllegalMainActivity paramServiceIllegalMainActivity){
        this.activity = paramServiceIllegalMainActivity;
    }

    public void onPageScrollStateChanged(int paramInt) {}

    public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {}
    
    public void onPageSelected(int position){
    	
    	// The reset runs first, so only the newly selected tab ends up with the selected colour.
    	ServiceIllegalMainActivity.refreshTabColors(activity);
    	switch (position)
    	{
    	case 0:
			ServiceIllegalMainActivity.getTabOne(activity).setTextColor(activity.getResources().getColor(R.color.tab_selected_color)); 
    		break;
    	case 1:
    		ServiceIllegalMainActivity.getTabTwo(activity).setTextColor(activity.getResources().getColor(R.color.tab_selected_color)); 
    		break;
    	case 2:
			ServiceIllegalMainActivity.getTabThree(activity).setTextColor(activity.getResources().getColor(R.color.tab_selected_color));
			break;
    	default: 
    		break;
    	}
    	// The position is stored before the margin is computed because the formula reads it back
    	// through getCurrentTab.
    	ServiceIllegalMainActivity.setCurrentTab(activity, position);
    	LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)ServiceIllegalMainActivity.getIndicator(activity).getLayoutParams();
		// The left margin is tab × (indicator width / 3) + (tab + 1) × 40, using integer division.
		// For width 300 and tab 1 that gives 1×100 + 2×40 = 180.
		layoutParams.leftMargin = ServiceIllegalMainActivity.getCurrentTab(activity) * (ServiceIllegalMainActivity.getIndicatorWidth(activity) / 3) + (ServiceIllegalMainActivity.getCurrentTab(activity) + 1) * 40;
		ServiceIllegalMainActivity.getIndicator(activity).setLayoutParams(layoutParams);
    }

}
