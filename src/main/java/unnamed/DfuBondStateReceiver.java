/*
 * Watches bond state broadcasts for the device whose address DfuBaseService holds. Once bonding is
 * no longer in progress, it flags the change and wakes threads waiting on the service lock.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.veltedor.lib.ota.DfuBaseService;

/**
 * 本地广播接收器(Receives bond state)接口实现类。
 */
public final class DfuBondStateReceiver extends BroadcastReceiver
{
	/** {@link DfuBaseService} 服务连接实例。 */
	private DfuBaseService service;

	/**
	 * 绑定状态接收回调类构造器。
	 * @param DfuService DfuBaseService服务连接实例
	 */
	public DfuBondStateReceiver(final DfuBaseService DfuService) {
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
		// The broadcast must carry a device extra, and the addresses are compared with exact,
		// case-sensitive string equality.
		final String address = ((BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)).getAddress(); // 广播中的设备地址
		if (address.equals(DfuBaseService.getDeviceAddress(service)))
		{
			final int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
			// 只有配对不处于进行中状态时才会进入
			if (bondState != BluetoothDevice.BOND_BONDING)
			{
				DfuBaseService.setBondStateChanged(service, true);
				synchronized ( DfuBaseService.getLock(service) )
				{
					DfuBaseService.getLock(service).notifyAll();
				}
			}
		}
	}
}
