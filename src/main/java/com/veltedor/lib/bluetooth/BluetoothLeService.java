/*
 * Manages a single BLE link. initialize gets the adapter and registers a receiver for adapter and
 * bond changes. connect posts a GATT connect to the main thread and starts a once-per-second
 * timeout task. Given the discovered services, setupCharacteristics picks the write and notify
 * characteristics of the configured service and turns on notifications; once both are found, it
 * schedules a state task two seconds later. Outgoing bytes go through WriteToDevice, and incoming
 * bytes are formatted and passed to the static listener in BTLinkerUtils.
 */
package com.veltedor.lib.bluetooth;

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

import com.veltedor.lib.devices.DevicesList;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.UUID;

import unnamed.ConnectStateTask;
import unnamed.ConnectTimeoutTask;
import unnamed.GattConnectTask;
import unnamed.GattEventCallback;
import unnamed.StateChangeReceiver;

public class BluetoothLeService {
	public static final String BLUETOOTH_STATE_CHANGED = "android.bluetooth.adapter.action.STATE_CHANGED";
	public static final String BLUETOOTH_GATT_DISCONNECTED = "com.xinruizhi.bluetooth.BLUETOOTH_GATT_DISCONNECTED";
	public static final String BLUETOOTH_DATA_AVAILABLE = "com.xinruizhi.bluetooth.BLUETOOTH_DATA_AVAILABLE";
	public final static String EXTRA_DATA = "com.xinruizhi.bluetooth.EXTRA_DATA";
	public final static String SCAN_BLUETOOTH_SERVICE_SUCCESS = "com.xinruizhi.bluetooth.SCAN_SERVICE_SUCCESS";
	public final static String SCAN_BLUETOOTH_SERVICE_FAIL = "com.xinruizhi.bluetooth.SCAN_BLUETOOTH_SERVICE_FAIL";
	
	private BluetoothManager bluetoothManager;
	public BluetoothAdapter mBluetoothAdapter;
	public BluetoothGatt mBluetoothGatt;
	public BluetoothGattCharacteristic mNotifyCharacteristic;
	public BluetoothGattCharacteristic mWriteCharacteristic;

	/**
	 * Set true only when the matching characteristic is found, and never cleared in this class, so
	 * they stay true across later discoveries.
	 */
	public boolean notifyReady;
	public boolean writeReady;

	private UUID descriptorUuid = UUID.fromString("");
	private UUID serviceUuid = UUID.fromString("");
	private UUID writeCharUuid = UUID.fromString("");
	private UUID notifyCharUuid = UUID.fromString("");
	
	/**
	 * connectedDevice is recorded as soon as a connect is posted, before any link exists;
	 * connected is the flag that BTLinkerUtils reads for the state check and before connecting.
	 */
	BluetoothDevice connectedDevice;
	public boolean connected;

	public ArrayList<byte[]> pendingData;
	
	public void Closebroad() {
		context.unregisterReceiver(stateReceiver);
	}

	public void GetRSSI() {
		if (mBluetoothGatt != null) {
			mBluetoothGatt.readRemoteRssi();
		}
	}


	public boolean RegetService() {
		if (mBluetoothGatt != null) {
			return mBluetoothGatt.discoverServices();
		}
		return false;
	}

	/**
	 * Puts the bytes on the characteristic, then asks GATT to write it; returns false when no
	 * write characteristic has been found yet or the GATT write is refused.
	 */
	public boolean WriteToDevice(byte[] value) {
		boolean res = false;

		if (mWriteCharacteristic != null
				&& (mWriteCharacteristic.getProperties() | 0x08) > 0) {
			mWriteCharacteristic.setValue(value);
			res = writeCharacteristic(mWriteCharacteristic);
		}
		return res;
	}

	/**
	 * Unlike disconnect, this releases the GATT client and clears the reference, so read, write
	 * and notification calls do nothing until mBluetoothGatt is set again.
	 */
	public void close() {
		if (mBluetoothGatt != null) {
			mBluetoothGatt.close();
			mBluetoothGatt = null;
		}
	}

	public int connectAttempts = 0;
	public Context context = null;
	public int counter = 0;
	/**
	 * Default only; each connect replaces it with DevicesList.getConnectTime.
	 */
	public int connectTimeout = 15;

	public Timer timer;

	private final BluetoothGattCallback gattCallback = new GattEventCallback(
			this);

	private final BroadcastReceiver stateReceiver = new StateChangeReceiver(
			this);

	public static BluetoothGattCallback getGattCallback(
			BluetoothLeService service) {
		return service.gattCallback;
	}

	public static void refreshGatt(BluetoothLeService service,
			BluetoothGatt gatt, boolean flag) {
		try {
			// refresh() is a hidden API that clears the GATT cache
			Method method = gatt.getClass().getMethod("refresh");
			if (method != null) {
				((Boolean) method.invoke(gatt)).booleanValue();
			}
		} catch (Exception e) {
			// the refresh is best effort
		}
	}

	/**
	 * Builds one string with one format call per byte and hands it to the shared listener; null or
	 * empty input sends an empty string instead.
	 */
	public static void notifyDataReceived(BluetoothLeService service,
			String action, byte[] bytes) {
		final Intent intent = new Intent(action);

		if (bytes != null && bytes.length > 0) {
			final StringBuilder stringBuilder = new StringBuilder(bytes.length);
			for (byte byteChar : bytes) {
				stringBuilder.append(String.format("", byteChar));
			}

			BTLinkerUtils.mblueToothDataListener.getBluetoothData(stringBuilder
					.toString());
		} else {
			BTLinkerUtils.mblueToothDataListener.getBluetoothData("");
		}

	}

	/**
	 * Keeps the whole list in pendingData but writes only its first element here; an empty list
	 * makes get(0) throw.
	 */
	public void writeData(ArrayList<byte[]> data) {
		pendingData = data;
		WriteToDevice(pendingData.get(0));
	}

	/**
	 * Only the service whose UUID equals serviceUuid is scanned. The notify characteristic has
	 * notifications enabled before it is stored. A service holding both characteristics sets both
	 * flags in one pass, and ConnectStateTask then runs 2000 ms later on a new local Timer, not
	 * the timer field.
	 */
	public static void setupCharacteristics(BluetoothLeService service,
			List gattServices) {
		if (gattServices == null) {
			return;
		}

		for (BluetoothGattService gattService : (List<BluetoothGattService>) gattServices) {
			final List<BluetoothGattCharacteristic> gattCharacteristics = gattService
					.getCharacteristics();

			if (service.serviceUuid.equals(gattService.getUuid())) {
				for (BluetoothGattCharacteristic characteristic : gattCharacteristics) {
					if (service.writeCharUuid.equals(characteristic.getUuid())) {
						service.mWriteCharacteristic = characteristic;
						service.writeReady = true;
					} else if (service.notifyCharUuid.equals(characteristic
							.getUuid())) {
						service.setCharacteristicNotification(characteristic,
								true);
						service.mNotifyCharacteristic = characteristic;
						service.notifyReady = true;
					}
				}

				// Because the flags persist, any later call that reaches a matching service
				// schedules another task.
				if (service.writeReady && service.notifyReady) {
					Timer timer = new Timer();
					timer.schedule(new ConnectStateTask(service), 2000);
				}
			}
		}

	}

	/**
	 * True means the connect task was posted, not that the link is up. The timeout timer and
	 * attempt count are set up only when no timer exists, so a repeat call while one is running
	 * keeps its count.
	 */
	public boolean connect(final String address) {
		boolean res = false;
		if (mBluetoothAdapter != null && address != null) {
			final BluetoothDevice device = mBluetoothAdapter
					.getRemoteDevice(address);
			if (device != null) {
				connectTimeout = DevicesList.getConnectTime();
				new Handler(this.context.getMainLooper()).post(new GattConnectTask(this, device));
				connectedDevice = device;
				deviceAddress = address;

				if (timer == null) {
					timer = new Timer();
					connectAttempts = 0;
					mTimeout();
				}
				res = true;
			}
		}

		return res;
	}

	public String deviceAddress;

	public void disconnect() {
		if (mBluetoothAdapter != null && mBluetoothGatt != null) {
			mBluetoothGatt.disconnect();
		}
	}

	public List<BluetoothGattService> getSupportedGattServices() {
		return (mBluetoothGatt == null) ? null : mBluetoothGatt.getServices();
	}

	/**
	 * Returns false when the system has no Bluetooth manager or adapter, and in that case the
	 * receiver is not registered.
	 */
	public boolean initialize(Context context) {
		this.context = context;

		if (bluetoothManager == null) {
			bluetoothManager = (BluetoothManager) context
					.getSystemService(Context.BLUETOOTH_SERVICE);

			if (bluetoothManager == null) {
				return false;
			}

		}

		mBluetoothAdapter = bluetoothManager.getAdapter();
		if (mBluetoothAdapter == null) {
			return false;
		}

		IntentFilter intent = new IntentFilter();
		intent.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		intent.addAction("android.bluetooth.device.action.PAIRING_REQUEST");
		intent.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
		intent.addAction("android.bluetooth.device.extra.BOND_STATE");
		intent.addAction("android.bluetooth.device.extra.PREVIOUS_BOND_STATE");
		context.registerReceiver(stateReceiver, intent);

		return true;
	}

	public void mTimeout() {
		// First run after 1000 ms, then every 1000 ms on the shared timer.
		timer.schedule(new ConnectTimeoutTask(this), 1000, 1000);
	}

	public void readCharacteristic(
			BluetoothGattCharacteristic characteristic) {
		if (mBluetoothAdapter != null && mBluetoothGatt != null) {
			mBluetoothGatt.readCharacteristic(characteristic);
		}

	}

	/**
	 * Enabling notification locally is not enough for BLE; writing ENABLE_NOTIFICATION_VALUE to
	 * the descriptor tells the device to start sending.
	 */
	public void setCharacteristicNotification(
			BluetoothGattCharacteristic characteristic, boolean enabled) {
		if (mBluetoothAdapter != null && mBluetoothGatt != null) {
			mBluetoothGatt.setCharacteristicNotification(characteristic,
					enabled);
			BluetoothGattDescriptor descriptor = characteristic
					.getDescriptor(descriptorUuid);
			descriptor
					.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
			mBluetoothGatt.writeDescriptor(descriptor);
		}

	}

	public boolean writeCharacteristic(
			BluetoothGattCharacteristic characteristic) {
		return (mBluetoothAdapter == null || mBluetoothGatt == null) ? false
				: mBluetoothGatt.writeCharacteristic(characteristic);
	}

}
