/*
 * Sets the recharge screen's ViewPager to page 0 when run; it touches a view, so it must be run on
 * the main thread.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBusCardRechargeMainActivity;

/**
 * 页面重置任务
 * 重置视图分页到最初状态
 *
 */
public class PagerResetTask implements Runnable {
	final ServiceBusCardRechargeMainActivity activity;

	public PagerResetTask(ServiceBusCardRechargeMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ServiceBusCardRechargeMainActivity.getViewPager(activity).setCurrentItem(0);
	}
}
