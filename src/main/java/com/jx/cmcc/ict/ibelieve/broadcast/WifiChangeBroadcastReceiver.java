/*
 * On each broadcast it receives, reads the current Wi-Fi connection and, when the device is
 * associated with an access point, saves a pipe-separated summary through SharePreferenceUtil;
 * onReceive stores the Context first because the saving step reads it from the field.
 */
package com.jx.cmcc.ict.ibelieve.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;

/**
 * Description：接收wifi连接的广播
 */
public class WifiChangeBroadcastReceiver extends BroadcastReceiver {

	private Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		//存储连接的wifi信息到本地
		saveConnectedWifi();
	}

	/**
	 * 存储wifi的信息到本地
	 */
	private void saveConnectedWifi() {
		// Any exception, such as one from a missing Wi-Fi service, is caught and dropped, so a
		// failed read just saves nothing.
		try {
			//wifi的系统服务
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			// getBSSID is null when no network is associated, so nothing is written in that case.
			if (wifiInfo.getBSSID() != null){
				String wifiSSID = wifiInfo.getSSID();
				String wifiMacAddress = wifiInfo.getMacAddress();
				// Maps the RSSI into 5 buckets, giving a level from 0 to 4.
				int wifiSignalLevel = wifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5);
				int wifiUplinkSpeed = wifiInfo.getLinkSpeed();
				String wifiLinkSpeedUnit = "Mbps";
				// Example: level 3 and link speed 72 give "<ssid>|<mac>|3|72|Mbps"; a reader has
				// to split on | in this field order.
				String wifiInfomation = wifiSSID +"|"+ wifiMacAddress+"|"+wifiSignalLevel+"|"+wifiUplinkSpeed+"|"+wifiLinkSpeedUnit;
				new SharePreferenceUtil(context).saveWifiInfo(wifiInfomation);
			}
		}catch (Exception e){
		}
	}
}
