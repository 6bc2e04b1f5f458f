/*
 * Reads phone and network details from platform system services: operator name, connection type,
 * subscriber and device ids, model, and the current cell's area and id. The managers are fetched
 * once in the constructor. telephonyManager is static, so each new instance replaces it for every
 * instance. Getters that store into fields refresh those fields on every call.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

public class PhoneInfo {
	private static TelephonyManager telephonyManager;
	private ConnectivityManager connectivityManager;
	private WifiManager wifiManager;
	private String subscriberId;
	private String deviceId;
	private String model;

	public PhoneInfo(Context context) {
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	}

	public String getOperatorName() {
		// An unknown or null operator code gives an empty string; three codes map to one name, and
		// two other codes each map to their own name.
		String OperatorName = "";
		String OperatorType = telephonyManager.getSimOperator();
		if (OperatorType != null) {
			if (OperatorType.equals("46000") || OperatorType.equals("46002")|| OperatorType.equals("46007")) 
				OperatorName = "中国移动";
			 else if (OperatorType.equals("46001"))
				OperatorName = "中国联通";
			 else if (OperatorType.equals("46003")) 
				OperatorName = "中国电信";
		}
		return OperatorName;
	}
	
	public String getNetworkType() {
		String network = "";
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		
		//如果有WIFI连接，则输出"WIFI"
		if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			// When Wi-Fi is the active network but reported as off, this turns Wi-Fi on before
			// answering.
			if (!wifiManager.isWifiEnabled()) {
				wifiManager.setWifiEnabled(true);
			}
			network =  "WIFI"; 
		}//没有WIFI连接，则判断是哪种移动网络
		else if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
			switch (networkInfo.getSubtype()) {
				//2g
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_EDGE:
					network =  "2G"; 
					break;
				//3g
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSPAP:
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
				case TelephonyManager.NETWORK_TYPE_EHRPD:
					network =  "3G"; 
					break;
				case TelephonyManager.NETWORK_TYPE_LTE:
					network =  "LTE"; 
					break;
				// Mobile subtypes not listed above are also reported as 3G.
				default:
					network =  "3G"; 
					break;
			}
		}	
		else {
			// No active network, or a type other than Wi-Fi or mobile, gives the literal text null
			// rather than a null reference.
			network = "null";
		}
		return network;
	}
	
	public String getSubscriberId() {
		subscriberId = telephonyManager.getSubscriberId();
		return subscriberId;
	}
	
	
	public String getDeviceId() {
		deviceId = telephonyManager.getDeviceId();
		return deviceId;
	}
	
	public String getModel() {
		model = Build.MODEL;
		return model;
	}
	
	
	public String getLocationAreaCode() {
		String lac = null;
		try {
			// The subscriber id prefix picks the kind of cell location: three prefixes read a GSM
			// location area code, and one reads a CDMA base station id.
			subscriberId = getSubscriberId();
			if (subscriberId.startsWith("46000") || subscriberId.startsWith("46002") 
					|| subscriberId.startsWith("46001")) {
				GsmCellLocation gsmCellLocation = (GsmCellLocation) telephonyManager.getCellLocation();
				lac = String.valueOf(gsmCellLocation.getLac());
			}
			else if (subscriberId.startsWith("46003")) {
				CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) telephonyManager.getCellLocation();
				lac = String.valueOf(cdmaCellLocation.getBaseStationId());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return lac;
	}
	
	public String getCellId() {
		String cellId = null;
		subscriberId = getSubscriberId();
		// 没有SIM卡时取不到用户标识
		if (subscriberId == null) {
			return cellId;
		}
		if (subscriberId.startsWith("46000") || subscriberId.startsWith("46002") 
				|| subscriberId.startsWith("46001")) {
			GsmCellLocation gsmCellLocation = (GsmCellLocation) telephonyManager.getCellLocation();
			cellId = String.valueOf(gsmCellLocation.getCid());
		}
		else if (subscriberId.startsWith("46003")) {
			CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) telephonyManager.getCellLocation();
			cellId = String.valueOf(cdmaCellLocation.getNetworkId());
		}
		return cellId;
	}
}
