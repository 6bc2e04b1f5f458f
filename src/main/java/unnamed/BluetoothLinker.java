/*
 * Public facade over a BleConnection: the constructor creates and initializes it, connect and
 * disconnect delegate to it, and sendData posts a SendDataRunnable to the main looper. The static
 * listener is the callback that BleConnection.broadcastUpdate calls with received data. A firmware
 * update runs as OTAService, started with DFU extras and stopped through the same stored Intent.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.veltedor.lib.ota.OTAService;

import java.util.ArrayList;

public class BluetoothLinker {
	
	/**
	 * Static and shared by every instance; the last setListener wins, and BleConnection reads it
	 * directly.
	 */
	public static BluetoothListener listener;
	
	private Context context = null;
	
	BleConnection bleConnection;
	
	ArrayList<byte[]> packets = new ArrayList<byte[]>();
	
	/**
	 * Kept so that stopDfuService stops the service that startDfuService started.
	 */
	private Intent dfuIntent;
	
	public BluetoothLinker(Context context) {
		this.context = context;
		bleConnection = new BleConnection();
		// The result of initialize is ignored; if it fails, adapter stays null and connect returns
		// false.
		bleConnection.initialize(this.context);
	}
	
	/**
	 * The calorie formula of BTLinkerUtils.getCalorie, the same arguments under other names. With
	 * the first argument true, mtu 20, totalBlock 1, currentBlockSize 170 and no remaining packets:
	 * 40*20*1*170/170/60 = 13 in integer arithmetic. Otherwise it divides by 160 and scales the
	 * sum by 0.9.
	 */
	public long calculateCalorie(boolean isDataPackage, long currentBlockSize, long totalBlock, long totalPackets, long remainingPackets, long mtu) {
		return isDataPackage
				? (long) (40L * mtu * totalBlock * currentBlockSize / 170L / 60L
						+ remainingPackets * 1.3 * 40.0 * totalBlock * currentBlockSize / 170.0 / 60.0)
				: (long) ((40L * mtu * totalBlock * currentBlockSize / 160L / 60L
						+ remainingPackets * 1.3 * 40.0 * totalBlock * currentBlockSize / 160.0 / 60.0) * 0.9);
	}
	
	/**
	 * 断开BLE连接
	 */
	public void disconnect() {
		if (bleConnection != null) {
			Log.i("xju", "xju=call=disconnect");
			bleConnection.disconnect();
		}
	}
	
	public void stopDfuService(Context context) {
		// Stops the service with the Intent from the latest startDfuService call.
		context.stopService(dfuIntent);
	}
	
	public void startDfuService(Context context, String strAddr, String strFile) {
		dfuIntent = new Intent(context, OTAService.class);
		// Passes the device address, a zip archive path and a keep-bond flag of false to the DFU
		// service.
		dfuIntent.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_ADDRESS", strAddr);
		dfuIntent.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_MIME_TYPE", "application/zip");
		dfuIntent.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_TYPE", 0);
		dfuIntent.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_PATH", strFile);
		dfuIntent.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_KEEP_BOND", false);
		context.startService(dfuIntent);
	}
	
	public void setListener(BluetoothListener bluetoothListener) {
		listener = bluetoothListener;
	}
	
	/**
	 * 发送数据
	 * 
	 * @param packet
	 */
	public void sendData(byte[] packet) {
		// The write runs later on the main thread, so callers get no success result here.
		new Handler(context.getMainLooper()).post(new SendDataRunnable(this, packet));
	}
	
	/**
	 * 连接蓝牙
	 * @return 连接结果
	 */
	public boolean connect(String address) {
		boolean result;
		// Refuses while a connect is already in progress.
		if (bleConnection != null && !bleConnection.connecting) {
			Log.i("xju", "xju=call=connect");
			result = bleConnection.connect(address);
		} else {
			result = false;
		}
		return result;
	}
	
	public BluetoothDevice getConnectedDevice() {
		return (bleConnection != null ? bleConnection.device : null);
	}
	
	/** 
	 * 注销蓝牙状态广播接收器
	 */
	public void close() {
		// Only unregisters the state receiver; the GATT link is not disconnected or closed here.
		bleConnection.unregisterReceiver();
	}
}
