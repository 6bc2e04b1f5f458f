/*
 * Counts each run as one connection attempt. Once the count exceeds service.connectTimeout, it
 * disconnects, closes, cancels the service timer, resets the reconnect counter and reports a
 * failed connection.
 */
package unnamed;

import com.veltedor.lib.bluetooth.BTLinkerUtils;
import com.veltedor.lib.bluetooth.BluetoothLeService;

import java.util.TimerTask;

/**
 * 连接超时处理任务实现类。每次执行时累加计数，超过上限后断开并关闭连接、取消定时器，
 * 清零重连计数并通知监听器连接失败。
 */
public final class ConnectTimeoutTask extends TimerTask
{
	private BluetoothLeService service;

	/**
	 * GATT客户端 超时检测线程实现类构造器。
	 * @param bluetooth BluetoothLeService实例
	 */
	public ConnectTimeoutTask(BluetoothLeService bluetooth){
		service = bluetooth;
	}

	// 超时检测线程实现方法
	@Override
	public final void run()
	{
		service.connectAttempts++;

		// With connectTimeout 10, the eleventh run is the first to pass this check.
		if (service.connectAttempts > service.connectTimeout)
		{
			service.disconnect();
			service.close();
			if (service.timer != null)
			{
				service.timer.cancel();
				service.timer = null;
			}

			// 把重连计数进行了清零
			service.counter = 0;

			BTLinkerUtils.mblueToothDataListener.getBluetoothConnectState(false);
		}
	}
}
