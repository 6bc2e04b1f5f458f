/*
 * Keeps the tab labels and the sliding indicator in step with the recharge screen's ViewPager. On
 * each page selection it calls refreshTabs, colours the selected tab blue and records the index on
 * the activity. It then moves the indicator by rewriting its left margin.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBusCardRechargeMainActivity;

/**
 * 页面切换时重设标签显示
 *
 */
public class MainPageChangeListener implements ViewPager.OnPageChangeListener {

	final ServiceBusCardRechargeMainActivity activity;

	public MainPageChangeListener(ServiceBusCardRechargeMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	// 这个方法有三个参数
	// 参数1：表示当前页面。
	// 参数2：表示移动页面的百分比。
	// 参数3：表示移动的像素,相对于当前页面的起始位置
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// refreshTabs runs before the switch, so the selected tab's blue is applied after it;
		// pages other than 0 and 1 get no blue tab here.
		ServiceBusCardRechargeMainActivity.refreshTabs(activity);
		switch (arg0) {
		case 0:
			ServiceBusCardRechargeMainActivity.getTabOne(activity).setTextColor(activity.getResources().getColor(
					R.color.theme_color_blue));
			break;
		case 1:
			ServiceBusCardRechargeMainActivity.getTabTwo(activity).setTextColor(activity.getResources().getColor(
					R.color.theme_color_blue));
			break;
		}
        // The margin below reads the index just stored here.
        ServiceBusCardRechargeMainActivity.setCurrentIndex(activity, arg0);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ServiceBusCardRechargeMainActivity.getIndicator(activity)
                .getLayoutParams();
        // The margin is index × (indicator width / 2) + (2 × index + 1) × 40 in integer pixels.
        // With a width of 300, page 0 gives 40 and page 1 gives 150 + 120 = 270.
        lp.leftMargin = ServiceBusCardRechargeMainActivity.getCurrentIndex(activity)
                * (ServiceBusCardRechargeMainActivity.getIndicatorWidth(activity) / 2) + (ServiceBusCardRechargeMainActivity
                .getCurrentIndex(activity) * 2 + 1) * 40;
        ServiceBusCardRechargeMainActivity.getIndicator(activity).setLayoutParams(lp);
	}
}
