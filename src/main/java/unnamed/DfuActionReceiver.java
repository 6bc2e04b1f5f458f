/*
 * Turns an integer action code from a broadcast into state changes on a DfuBaseService. When the
 * transfer is to stop, it wakes the threads waiting on that service's lock.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.veltedor.lib.ota.DfuBaseService;

/**
 * 本地广播接收器，按广播中携带的操作码更新 {@link DfuBaseService} 的状态，并在需要时唤醒等待中的服务。
 */
public final class DfuActionReceiver extends BroadcastReceiver
{
	/** {@link DfuBaseService} 服务连接实例。 */
	private DfuBaseService service;

	/**
	 * 动作广播接收器构造器。
	 * @param DfuService DfuBaseService服务连接实例
	 */
	public DfuActionReceiver(final DfuBaseService DfuService) {
		service = DfuService;
	}

	/**
	 * 广播接收回调方法。
	 * @param context 上下文
	 * @param intent Intent内部消息载体
	 */
	@Override
	public final void onReceive(final Context context, final Intent intent)
	{
		// A missing extra reads as 0 and is handled like an explicit 0; codes other than 0, 1 and
		// 2 are ignored.
		final int action = intent.getIntExtra("no.nordicsemi.android.dfu.extra.EXTRA_ACTION", 0);
		switch (action)
		{
			case 0:
				DfuBaseService.setDfuRunning(service, true);
				break;
			case 1:
				DfuBaseService.setDfuRunning(service, false);
				// notifyAll must be called while holding this same lock object, otherwise it
				// throws IllegalMonitorStateException.
				synchronized ( DfuBaseService.getLock(service) )
				{
					DfuBaseService.getLock(service).notifyAll();
				}
				break;
			case 2:
				DfuBaseService.setDfuRunning(service, false);
				DfuBaseService.setAborted(service, true);
				synchronized ( DfuBaseService.getLock(service) )
				{
					DfuBaseService.getLock(service).notifyAll();
				}
				break;
		}
	}
}
