/*
 * Manages one BLE GATT link to a peripheral. initialize(Context) looks up the adapter and
 * registers a state receiver. connect then posts a ConnectRunnable to the main looper and starts a
 * repeating one-second ConnectionTimerTask. When discovered services are passed to
 * displayGattServices, it finds the write and notify characteristics of the fixed service UUID
 * and, once both are found, runs ServicesReadyTask two seconds later. sendData writes bytes to the
 * write characteristic. broadcastUpdate turns received bytes into hex text for BluetoothLinker's
 * static listener. The flags and the gatt, adapter and characteristic fields are package-visible
 * state shared with the callback, runnable and timer classes.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 *  蓝牙连接类 
 *  提供初始化、连接和断开连接等操作 
 * 
 */
public class BleConnection {
	
	/**
	 * Set once the write characteristic is found; together with notifyReady it gates the delayed
	 * ready task.
	 */
	boolean writeReady;

	boolean notifyReady;

	/**
	 * BluetoothLinker.connect refuses to start a new connect while this is true.
	 */
	boolean connecting;

	/**
	 * Stays null until initialize succeeds; most operations here return early while it is null.
	 */
	public BluetoothAdapter adapter;

	/** 与外设连接 */
	public BluetoothGatt gatt;

	/** 通讯特征值 */
	public BluetoothGattCharacteristic writeCharacteristic;

	/** 监听特征值 */
	public BluetoothGattCharacteristic notifyCharacteristic;

	/** 通知描述符的UUID */
	private static final UUID descriptorUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	/** 服务的UUID */
	UUID serviceUuid = UUID.fromString("00008FFF-1212-EFDE-1523-785FEABCD123");

	/** 写特征值的UUID */
	UUID writeCharacteristicUuid = UUID.fromString("00008FFA-1212-EFDE-1523-785FEABCD123");

	/** 读特征值的UUID */
	UUID notifyCharacteristicUuid = UUID.fromString("00008FFB-1212-EFDE-1523-785FEABCD123");

	/**
	 * Remote device from the last connect; BluetoothLinker.getConnectedDevice returns it.
	 */
	BluetoothDevice device;

	/** 当前Activity的上下文 */
	Context context = null;

	private BluetoothManager bluetoothManager;

	/**
	 * Reset to 0 only when connect creates a new timer.
	 */
	int retryCount = 0;

	int sequence = 0;

	/**
	 * Default of 15, replaced by RetrySettings.getRetryLimit() on every connect.
	 */
	int retryLimit = 15;

	/**
	 * Created lazily in connect and only when null, so repeated connects do not add a second
	 * repeating schedule.
	 */
	Timer timer;

	/**
	 * Does no setup; initialize(Context) has to run before connect, which needs both adapter and
	 * context.
	 */
	public BleConnection() {
	}

	/**
	 * Set by sendPackets; sendPackets itself writes only element 0.
	 */
	ArrayList<byte[]> packets;
	
	/** 连接回调函数 */
	final BluetoothGattCallback gattCallback = new GattCallback(this);

	/** 通过反射刷新设备缓存 */
	void refreshDeviceCache(BluetoothGatt gatt, boolean force) {
		// refresh is not part of the public BluetoothGatt API, so it is found by reflection; any
		// failure, such as a missing method or an invocation error, is swallowed and the boolean
		// result is discarded.
		try {
			Method method = gatt.getClass().getMethod("refresh");
			if (method != null) {
				((Boolean) method.invoke(gatt)).booleanValue();
			}
		} catch (Exception e) {
		}
	}

	/** 把收到的数据转成十六进制字符串并回调 */
	void broadcastUpdate(String action, byte[] data) {
		new Intent(action);
		// Null or empty data still reaches the listener, as an empty string.
		// BluetoothLinker.listener must already be set, or this call throws.
		if (data != null && data.length > 0) {
			StringBuilder builder = new StringBuilder(data.length);
			int length = data.length;
			for (int i = 0; i < length; i++) {
				// %02X prints a negative byte as unsigned, so {0x0A, (byte) 0xFF} becomes "0A FF
				// ", with a space after each byte.
				builder.append(String.format("%02X ", Byte.valueOf(data[i])));
			}
			BluetoothLinker.listener.getBluetoothData(builder.toString());
			return;
		}
		BluetoothLinker.listener.getBluetoothData("");
	}

	/** 查找服务中的写特征值和监听特征值 */
	void displayGattServices(List<BluetoothGattService> services) {
		// A null list is ignored, which leaves both ready flags as they were.
		if (services == null) {
			return;
		}
		for (BluetoothGattService service : services) {
			List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
			// Only the service with serviceUuid is searched; other services are skipped.
			if (serviceUuid.equals(service.getUuid())) {
				for (BluetoothGattCharacteristic characteristic : characteristics) {
					if (writeCharacteristicUuid.equals(characteristic.getUuid())) {
						writeCharacteristic = characteristic;
						writeReady = true;
						// A characteristic that matches the write UUID is not tested against the
						// notify UUID.
						continue;
					}
					if (notifyCharacteristicUuid.equals(characteristic.getUuid())) {
						// Notification is enabled before the field is stored; setNotification does
						// nothing unless adapter and gatt are already set.
						setNotification(characteristic, true);
						notifyCharacteristic = characteristic;
						notifyReady = true;
					}
				}
				// Both flags must be true. The one-shot timer is cancelled in finally so its
				// thread ends even when the task throws.
				if (writeReady && notifyReady) {
					final Timer readyTimer = new Timer();
					final TimerTask readyTask = new ServicesReadyTask(this);
					readyTimer.schedule(new TimerTask() {
						@Override
						public void run() {
							try {
								readyTask.run();
							} finally {
								readyTimer.cancel();
							}
						}
					}, 2000L);
				}
			}
		}
	}

	public void startTimer() {
		// First run after 1000 ms, then every 0x3e8 = 1000 ms. timer must be non-null, so connect
		// creates it first.
		timer.schedule(new ConnectionTimerTask(this), 1000L, 0x3e8L);
	}

	/**
	 * Enables or disables notification on a give characteristic
	 * 
	 * @param characteristic
	 *            characteristic to act on
	 * @param enabled
	 *            If true, enable notification
	 */
	public void setNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
		
		// Before initialize, or with no open GATT, notification setup is skipped silently.
		if (adapter == null || gatt == null) {
		    return;
		}
		
		gatt.setCharacteristicNotification(characteristic, enabled);
		
		// 0x2902 is the Client Characteristic Configuration descriptor.
		// setCharacteristicNotification only enables local delivery, and writing this descriptor
		// asks the peripheral to send notifications.
		BluetoothGattDescriptor clientConfig = characteristic.getDescriptor(descriptorUuid);
		clientConfig.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
		gatt.writeDescriptor(clientConfig);
	}

	/**
	 * 发送数据
	 * 
	 * @param mpackets
	 */
	public void sendPackets(ArrayList<byte[]> mpackets) {
		packets = mpackets;
		// Only the first packet is written here; an empty list throws IndexOutOfBoundsException.
		sendData(packets.get(0));
	}
	
	/**
	 * 通过针对这个设备远程Characteristic初始化一个写操作
	 * 
	 * @param characteristic
	 *            The characteristic to write to.
	 */
	public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
		// Returns false without a GATT connection; otherwise it returns whether Android queued the
		// write.
		return adapter == null || gatt == null ? false : gatt.writeCharacteristic(characteristic);
	}

	/**
	 * 初始化返回布尔值
	 */
	public boolean initialize(Context context) {
		this.context = context;
		
		// The manager is looked up only on the first call and reused afterwards.
		if (bluetoothManager == null) {
            // 获取BluetoothManager
		    bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
		    if (bluetoothManager == null)
		        return false;
		}
		
        // 代表设备本地Bluetooth适配器
		adapter = bluetoothManager.getAdapter();
		if (adapter == null)
			return false;

		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
		filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		filter.addAction(BluetoothDevice.EXTRA_BOND_STATE);
		filter.addAction(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE);
		
		// Every successful call registers the receiver again; unregisterReceiver releases it.
		context.registerReceiver(stateReceiver, filter);

		return true;
	}

	/**
	 * Created when the object is constructed, so it already exists when initialize registers it.
	 */
	private final BroadcastReceiver stateReceiver = new BluetoothStateReceiver(this);

	/** 连接 */
	public boolean connect(String address) {
		// Fails fast when initialize has not succeeded or no address is given.
		if (adapter == null || address == null) {
		    return false;
		}
		
		// 获得一个远端设备，使用特定的地址, 成功参数验证,那么一个BluetoothDevice将有效的
		BluetoothDevice device = adapter.getRemoteDevice(address);
		
		if (device == null) {
		    return false;
		}
		
		// The retry limit is refreshed on every connect.
		retryLimit = RetrySettings.getRetryLimit();

		// The connect attempt runs later on the main thread, so true means only that the request
		// was queued, not that the link is up.
		new Handler(context.getMainLooper()).post(new ConnectRunnable(this, device));

		this.device = device;
		this.address = address;
		// Only the first connect, or one after timer is cleared, resets retryCount and starts
		// polling.
		if (timer == null) {
			timer = new java.util.Timer();
			retryCount = 0;
			startTimer();
		}
		return true;
	}

	String address;

	/** 发送数据 */
	public boolean sendData(byte[] packet) {
		// Returns false when no write characteristic has been found yet, or when it can be written
		// neither with a response nor without one.
		if (writeCharacteristic != null) {
			// Writes only if the characteristic allows writing, with or without a response. For
			// example, properties of READ|NOTIFY give 0 and return false.
			if ((writeCharacteristic.getProperties() & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) > 0) {
				writeCharacteristic.setValue(packet);
				return writeCharacteristic(writeCharacteristic);
			}
		}
		return false;
	}

	/** 断开连接 */
	public void disconnect() {
		// Without a GATT connection this does nothing.
		if (adapter == null || gatt == null) {
			return;
		}
		gatt.disconnect();
	}

	/** 关闭蓝牙连接 */
	public void close() {
		if (gatt == null) {
		    return;
		}
		gatt.close();
		// Cleared so that disconnect, writes and getServices treat the link as closed.
		gatt = null;
	}

	public List<BluetoothGattService> getServices() {
		// Returns null while no GATT connection exists.
		return gatt == null ? null : this.gatt.getServices();
	}

	public void unregisterReceiver() {
		// Android throws IllegalArgumentException if the receiver is not currently registered, for
		// example on a second call.
		context.unregisterReceiver(this.stateReceiver);
	}
}
