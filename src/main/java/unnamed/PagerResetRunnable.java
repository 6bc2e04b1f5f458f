/*
 * Sets the recharge screen's ViewPager back to its first page when run; because it changes a view,
 * it must run on the main thread.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBusCardRechargeMainActivity;

/**
 * 重置视图分页到最初状态
 *
 */
public class PagerResetRunnable implements Runnable {
	final ServiceBusCardRechargeMainActivity activity;

	public PagerResetRunnable(ServiceBusCardRechargeMainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		ServiceBusCardRechargeMainActivity.getViewPager(activity).setCurrentItem(0);
	}
}
