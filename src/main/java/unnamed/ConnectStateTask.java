/*
 * Marks the service as connected, clears its write and notify readiness flags, and reports a
 * connected state to the shared listener.
 */
package unnamed;

import com.veltedor.lib.bluetooth.BTLinkerUtils;
import com.veltedor.lib.bluetooth.BluetoothLeService;

import java.util.TimerTask;

/**
 * 连接状态任务实现类。重置读写就绪标志，标记为已连接并通知监听器。
 */
public final class ConnectStateTask extends TimerTask
{
	private BluetoothLeService service;

	/**
	 * 连接状态任务类构造器。
	 * @param bluetooth BluetoothLeService实例
	 */
	public ConnectStateTask(BluetoothLeService bluetooth) {
		service = bluetooth;
	}

	// 线程实现方法
	@Override
	public final void run()
	{
		// 重置状态标志
		service.writeReady = false;
		// Both readiness flags are cleared here, so the connection starts with neither write nor
		// notify ready.
		service.notifyReady = false;
		service.connected = true;

		// 通知监听器已连接
		BTLinkerUtils.mblueToothDataListener.getBluetoothConnectState(true);
	}
}
