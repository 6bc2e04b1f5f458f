package unnamed;

import android.bluetooth.BluetoothDevice;

import com.veltedor.lib.bluetooth.BluetoothLeService;

/**
 * GATT客户端 - 连接设备任务实现类。
 */
public final class GattConnectTask implements Runnable
{
	// 被连接的蓝牙设备
	private final BluetoothDevice device;

	// BluetoothLeService实例
	private BluetoothLeService service;

	/**
	 * GATT客户端 连接设备任务类构造器。
	 * @param bluetooth BluetoothLeService实例
	 * @param argDevice 被连接的蓝牙设备
	 */
	public GattConnectTask(BluetoothLeService bluetooth, BluetoothDevice argDevice) {
		// Nothing connects here. run later calls connectGatt with autoConnect false and stores the
		// result in service.mBluetoothGatt, replacing any earlier instance.
		service = bluetooth;
		device = argDevice;
	}

	/**
	 * GATT客户端 连接设备线程实现方法。
	 */
	@Override
	public final void run()
	{
	   // 保存了与蓝牙服务器通信的连接实例。
		service.mBluetoothGatt = device.connectGatt(service.context, false,
		BluetoothLeService.getGattCallback(service));
	}
}
