/*
 * Reacts to device broadcasts about the device DfuBaseService is working with. It logs the action
 * name, resets the service status to 0 and wakes every thread waiting on the service lock.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.veltedor.lib.ota.DfuBaseService;

/**
 * 设备广播接收器。广播涉及当前升级的设备时，记录动作、重置状态并唤醒等待中的 {@link DfuBaseService}。
 */
public final class DfuDeviceReceiver extends BroadcastReceiver
{
	/** {@link DfuBaseService} 服务连接实例。 */
	private DfuBaseService service;

	/**
	 * 设备接收广播类构造器。
	 * @param DfuService DfuBaseService服务连接实例
	 */
	public DfuDeviceReceiver(final DfuBaseService DfuService) {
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
		// Broadcasts about any other device are dropped, so only the device being updated can
		// change this service's state.
		final String address = ((BluetoothDevice) intent.getParcelableExtra( BluetoothDevice.EXTRA_DEVICE )).getAddress(); // 广播中的设备地址
		// 仅接收广播内容的地址等于当前APP连接的设备地址的通知
		if (address.equals(DfuBaseService.getDeviceAddress(service)))
		{
			final String action = intent.getAction();
			// 记录log消息
			DfuBaseService.logMessage(service, "Action received: " + action);
			DfuBaseService.setDfuStatus(service, 0);
			// The status write comes before the wake-up, so a thread woken under this lock sees
			// status 0.
			synchronized ( DfuBaseService.getLock(service) )
			{
				DfuBaseService.getLock(service).notifyAll();
			}
		}
	}
}
