/*
 * Receives GATT events for one BluetoothLeService and moves it through its connection life cycle.
 * A successful connect is followed by service discovery, discovery results set up the
 * characteristics, and a disconnect or failure tears the connection down and may reconnect.
 * Incoming characteristic values go to notifyDataReceived, and completed writes send the
 * pendingData queue one packet at a time. The counter, timer and connectAttempts fields are shared
 * with ConnectTimeoutTask.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import com.veltedor.lib.bluetooth.BTLinkerUtils;
import com.veltedor.lib.bluetooth.BluetoothLeService;

/**
 * 蓝牙GATT回调实现类。根据连接状态、服务发现以及特征读写等事件更新 BluetoothLeService 的状态，
 * 并通知监听器。
 */
public final class GattEventCallback extends BluetoothGattCallback
{
	private BluetoothLeService service;

	/**
	 * 蓝牙信息回调类构造器。
	 * @param bluetooth BluetoothLeService实例
	 */
	public GattEventCallback(BluetoothLeService bluetooth) {
		service = bluetooth;
	}

	/**
	 * 远程特征通知回调方法，将收到的特征值交给 BluetoothLeService 处理。
	 * @param bluetoothGatt 蓝牙客户端GATT类
	 * @param bluetoothGattCharacteristic 发生变化的特征对象
	 */
	@Override
	public final void onCharacteristicChanged(BluetoothGatt bluetoothGatt,
            BluetoothGattCharacteristic bluetoothGattCharacteristic)
	{
		BluetoothLeService.notifyDataReceived(service, BluetoothLeService.BLUETOOTH_DATA_AVAILABLE, bluetoothGattCharacteristic.getValue());
	}

	/**
	 * 特征读取回调方法，读取成功时将特征值交给 BluetoothLeService 处理。
	 * @param bluetoothGatt 蓝牙客户端GATT类
	 * @param bluetoothGattCharacteristic 被读取的特征对象
	 * @param status 读取操作的状态
	 */
	@Override
	public final void onCharacteristicRead(BluetoothGatt bluetoothGatt,
            BluetoothGattCharacteristic bluetoothGattCharacteristic,
            int status)
	{
		if (status == BluetoothGatt.GATT_SUCCESS)
		{
			BluetoothLeService.notifyDataReceived(service, BluetoothLeService.BLUETOOTH_DATA_AVAILABLE, bluetoothGattCharacteristic.getValue());
		}
	}

	// 特征写入完成回调方法：打印写入的数据与状态，
	// 写入成功时移除队首数据包并继续写入下一个数据包。
	@Override
	public final void onCharacteristicWrite(BluetoothGatt gatt,
            BluetoothGattCharacteristic characteristic,
            int status)
	{
		// The hex dump is used only for logging; a value of three bytes 1, 2, 3 logs as "01 02 03
		// ".
		StringBuilder stringBuilder = new StringBuilder(characteristic.getValue().length);
		byte[] value = characteristic.getValue();
		int length = value.length;
		for (int i = 0; i < length; i++)
		{
			stringBuilder.append(String.format("%02X ", Byte.valueOf(value[i])));
		}
		Log.i("xju", "xju write value=" + stringBuilder.toString());
		Log.i("xju", "write status==" + status);
		// A failed write leaves its packet at the head of pendingData and does not start the next
		// one.
		if (status != BluetoothGatt.GATT_SUCCESS) {
			return;
		}

		// 写入成功
		service.pendingData.remove(0);
		if (!service.pendingData.isEmpty()) {
			service.WriteToDevice(service.pendingData.get(0));
		}
	}

	// 连接状态改变回调方法。
	// status 为操作结果，newState 为新的连接状态。
	@Override
	public final void onConnectionStateChange(BluetoothGatt gatt,
		int status,
		int newState)
	{
		if (BluetoothGatt.GATT_SUCCESS == status) {
			// 操作成功，清零重连计数器
			service.counter = 0;
			if (newState == BluetoothProfile.STATE_CONNECTED)
			{
				// 等待一段时间后再搜索服务
				try {
					// This blocks the calling thread for 1.6 seconds before discovery starts.
					Thread.sleep(1600L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				service.mBluetoothGatt.discoverServices();
			}
            // 断开连接
			else if (newState == BluetoothProfile.STATE_DISCONNECTED)
			{
				service.connected = false;
				service.close();
				if (service.timer != null)
				{
					service.timer.cancel();
					service.timer = null;
				}

				// 线程睡眠(阻断)一段时间 2000毫秒
				try {
					Thread.sleep(2000L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// 超时计数未超过上限时通知监听器连接已断开
				if (service.connectAttempts <= service.connectTimeout)
				{
					BTLinkerUtils.mblueToothDataListener.getBluetoothConnectState(false);
				}
			}
		} else {
			// 操作失败：计数加一，刷新并关闭当前连接，未达到次数上限时用原地址重连
			service.counter++;

			if (service.mBluetoothGatt != null)
			{
				BluetoothLeService.refreshGatt(service, service.mBluetoothGatt, true);
				service.close();
			}

			// First failure: counter becomes 1 and the service reconnects to deviceAddress. A
			// second consecutive failure makes it 2, skips the reconnect and resets it to 0. Any
			// success status also resets it to 0.
			if (service.counter < 2)
			{
				service.connect(service.deviceAddress);
			}
			else
			{
				service.counter = 0;
			}
		}
	}

	/**
	 * 读取远程信号强度的回调方法，值不为0时通知监听器。
	 * @param gatt 蓝牙 client
	 * @param rssi 远程的 RSSI 值
	 * @param status 读取操作的状态
	 */
	@Override
	public final void onReadRemoteRssi(BluetoothGatt gatt ,int rssi,
            int status)
	{
		super.onReadRemoteRssi(gatt, rssi, status);
		// An rssi of 0 is never forwarded.
		if(rssi !=0) {
			BTLinkerUtils.mblueToothDataListener.getBluetoothRSSI(rssi);
		}
	}

	// 服务发现完成回调方法：取消定时器，成功时处理发现的服务，否则通知监听器连接失败
	@Override
	public final void onServicesDiscovered(BluetoothGatt gatt, int status)
	{
		// The timer is cancelled whatever the status, so tasks scheduled on it stop once discovery
		// answers.
		if (service.timer != null)
		{
			service.timer.cancel();
			service.timer = null;
		}

		if (status == BluetoothGatt.GATT_SUCCESS)
		{
			BluetoothLeService.setupCharacteristics(service, service.getSupportedGattServices());
		}
		else
		{
			BTLinkerUtils.mblueToothDataListener.getBluetoothConnectState(false);
		}
	}
}
