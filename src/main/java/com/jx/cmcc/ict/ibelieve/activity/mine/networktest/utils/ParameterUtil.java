/*
 * Reads telephony and connection details for a test report. It gets the carrier from the IMSI
 * prefix or the SIM operator code, the network generation from the active connection, the device
 * and subscriber identifiers, the model and OS version, and the serving cell id and area code. The
 * constructor fetches the three system services and must run before any getter. The telephony
 * manager is a static field shared by every instance, and each IMSI-reading getter also overwrites
 * the imsi field.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine.networktest.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ParameterUtil {

	/**
	 * Because this field is static, constructing any ParameterUtil replaces the manager that all
	 * instances use.
	 */
	private static TelephonyManager telephonyManager;
	private ConnectivityManager connectivityManager;
	private WifiManager wifiManager;
	private String imsi;
	private String imei;
	private String phoneType;
	private String sdkVersion;

	/**
	 * Looks up the telephony, connectivity and Wi-Fi services from the given context. Nothing else
	 * is read until a getter runs.
	 */
	public ParameterUtil(Context context) {
		telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
	}

	/**
	 * Returns 1, 2 or 3 for the IMSI prefix groups 46000/46002/46007, 46001 and 46003, and 0 otherwise.
	 * The catch also turns a missing IMSI into 0.
	 */
	public int getProvidersCode() {
		int ProvidersCode = 0;
		try {
			imsi = telephonyManager.getSubscriberId();
			// 46000, 46002 and 46007 share one carrier code.
			if (imsi.startsWith("46000") || imsi.startsWith("46002")
					|| imsi.startsWith("46007")) {
				// 中国移动
				ProvidersCode = 1;
			} else if (imsi.startsWith("46001")) {
				ProvidersCode = 2;
			} else if (imsi.startsWith("46003")) {
				ProvidersCode = 3;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ProvidersCode;

	}

	/**
	 * Uses the same prefixes as getProvidersCode and returns an empty name when the IMSI is null.
	 */
	public String getProvidersName() {
		String ProvidersName = "";
		imsi = telephonyManager.getSubscriberId();
		// IMSI号前面3位460是国家，紧接着后面2位00 02是中国移动，01是中国联通，03是中国电信。
		if (imsi == null) {
			return ProvidersName;
		}
		if (imsi.startsWith("46000") || imsi.startsWith("46002")
				|| imsi.startsWith("46007")) {
			ProvidersName = "中国移动";
		} else if (imsi.startsWith("46001")) {
			ProvidersName = "中国联通";
		} else if (imsi.startsWith("46003")) {
			ProvidersName = "中国电信";
		}
		return ProvidersName;
	}

	// 获取运营商
	public String getProviderNameBySimOperator() {
		String ProvidersName = "";
		// getSimOperator gives the MCC plus MNC code, compared with equals, so only exactly 46000,
		// 46002, 46007, 46001 or 46003 map to a name. For example, 46011 yields an empty string.
		String operator = telephonyManager.getSimOperator();
		if (operator != null) {
			if (operator.equals("46000") || operator.equals("46002")
					|| operator.equals("46007")) {
				ProvidersName = "中国移动";
			} else if (operator.equals("46001")) {
				ProvidersName = "中国联通";
			} else if (operator.equals("46003")) {
				ProvidersName = "中国电信";
			}
		}
		return ProvidersName;
	}

	/**
	 * 网络类型
	 */
	public String getNetType() {
		// The literal string "null" is returned in three cases: there is no active network, the
		// network is neither Wi-Fi nor mobile, or the mobile subtype is in none of the lists
		// below.
		String NetType = "null";

		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

		if ((activeNetworkInfo != null) && (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI)) {
			// Turns Wi-Fi on if the manager reports it off while the active network is Wi-Fi. The
			// result is "WIFI" either way.
			if (!wifiManager.isWifiEnabled()) {
				wifiManager.setWifiEnabled(true);
			}
			NetType = "WIFI";

		} else if ((activeNetworkInfo != null) && (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE)) {
			// Subtypes are bucketed by fixed lists. For example, EDGE gives 2G, HSPAP gives 3G and
			// LTE gives LTE.
			if ((activeNetworkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_GPRS) || (activeNetworkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_CDMA)
					|| (activeNetworkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_EDGE)
					|| (activeNetworkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_1xRTT)) {
				NetType = "2G";
			} else if ((activeNetworkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_HSDPA)
					|| (activeNetworkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_UMTS)
					|| (activeNetworkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_HSUPA)
					|| (activeNetworkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_HSPA)
					|| (activeNetworkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_EVDO_0)
					|| (activeNetworkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_EVDO_A)
					|| (activeNetworkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_TD_SCDMA)
					|| (activeNetworkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_IWLAN)
					|| (activeNetworkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_EVDO_B)
					|| (activeNetworkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_EHRPD)
					|| (activeNetworkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_HSPAP)) {
				NetType = "3G";
			} else if ((activeNetworkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE)) {
				NetType = "LTE";
			} else if ("LTE".equals(activeNetworkInfo.getSubtypeName())) {
				NetType = "LTE";
			}
		}
		return NetType;
	}

	public String getIMSI() {
		// Refreshes the imsi field on every call. The cell getters call this method, so they test
		// the prefix of a fresh reading.
		imsi = telephonyManager.getSubscriberId();
		return imsi;
	}

	/**
	 * Stores the getDeviceId result in imei and returns the same value, including null.
	 */
	public String getIMEI() {
		imei = telephonyManager.getDeviceId();
		return imei;
	}

	public String getPhoneType() {
		phoneType = Build.MODEL;
		return phoneType;
	}

	public String getSDK() {
		// Joins codename and release with no separator. A release build with codename REL and
		// release 9 gives "REL9".
		sdkVersion = Build.VERSION.CODENAME + Build.VERSION.RELEASE;
		return sdkVersion;
	}

	/**
	 * 小区CID和LAC
	 */
	public String getGsmCellLocation() {// cell为CID lac是区域
		String gsmCellLocation = null;
		imsi = getIMSI();
		if (imsi == null) {
			return gsmCellLocation;
		}
		// IMSIs starting with 46000, 46002, 46001 or 46007 are read as a GSM cell location, and
		// 46003 as a CDMA one. Any other prefix returns null.
		if (imsi.startsWith("46000") || imsi.startsWith("46002")
				|| imsi.startsWith("46001") || imsi.startsWith("46007")) {
			GsmCellLocation gsmCellLocation_cid = (GsmCellLocation) telephonyManager
					.getCellLocation();
			if (gsmCellLocation_cid == null) {
				return gsmCellLocation;
			}
			int gsmCellLocation_lac = gsmCellLocation_cid.getLac();
			int gsmCellLocation_cid_ = gsmCellLocation_cid.getCid();
			// The result has the form "CID=<cid> LAC=<lac>", so cell 1234 in area 56 gives
			// "CID=1234 LAC=56".
			gsmCellLocation = "CID=" + String.valueOf(gsmCellLocation_cid_)
					+ " LAC=" + String.valueOf(gsmCellLocation_lac);
		} else if (imsi.startsWith("46003")) {
			// For CDMA, the base station id fills the CID slot and the network id fills the LAC
			// slot.
			CdmaCellLocation gsmCellLocation_cid = (CdmaCellLocation) telephonyManager
					.getCellLocation();
			int gsmCellLocation_lac = gsmCellLocation_cid.getNetworkId();
			int gsmCellLocation_cid_ = gsmCellLocation_cid.getBaseStationId();
			gsmCellLocation = "CID=" + String.valueOf(gsmCellLocation_cid_)
					+ " LAC=" + String.valueOf(gsmCellLocation_lac);
		}
		return gsmCellLocation;
	}

	/**
	 * 小区CID
	 */
	public String getGsmCellId() {// cell为CID lac是区域
		// Unlike getGsmCellLocation and getGsmLac, a failed cast returns null here
		// instead of throwing.
		try {
			// A null IMSI makes startsWith throw, and the catch below turns that into a null
			// result. An unlisted prefix also falls through to null.
			imsi = getIMSI();
			if (imsi.startsWith("46000") || imsi.startsWith("46002")
					|| imsi.startsWith("46001") || imsi.startsWith("46007")) {
				GsmCellLocation gsmCellLocation = (GsmCellLocation) telephonyManager
						.getCellLocation();
				int gsmCellLocation_cid_ = gsmCellLocation.getCid();
				return String.valueOf(gsmCellLocation_cid_);
			} else if (imsi.startsWith("46003")) {
				CdmaCellLocation gsmCellLocation = (CdmaCellLocation) telephonyManager
						.getCellLocation();
				int gsmCellLocation_cid_ = gsmCellLocation.getBaseStationId();
				return String.valueOf(gsmCellLocation_cid_);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 小区LAC
	 */
	public String getGsmLac() {// cell为CID lac是区域
		String gsmLac = null;
		imsi = getIMSI();
		if (imsi == null) {
			return gsmLac;
		}
		// Uses the same prefix split as getGsmCellLocation but returns only the area part, as a
		// decimal string: the LAC for GSM, or the network id for CDMA.
		if (imsi.startsWith("46000") || imsi.startsWith("46002")
				|| imsi.startsWith("46001") || imsi.startsWith("46007")) {
			GsmCellLocation gsmCellLocation_cid = (GsmCellLocation) telephonyManager
					.getCellLocation();

			int gsmCellLocation_lac = gsmCellLocation_cid.getLac();
			gsmLac = String.valueOf(gsmCellLocation_lac);
		} else if (imsi.startsWith("46003")) {
			CdmaCellLocation gsmCellLocation_cid = (CdmaCellLocation) telephonyManager
					.getCellLocation();
			int gsmCellLocation_lac = gsmCellLocation_cid.getNetworkId();
			gsmLac = String.valueOf(gsmCellLocation_lac);
		}
		return gsmLac;
	}

	/**
	 * 双卡双待
	 */
	private static void probeGeminiSims() {
		try {
			Class<?> clazzPhone = Class
					.forName("com.android.internal.telephony.Phone");
			Field fieldSim1 = clazzPhone.getField("GEMINI_SIM_1");
			fieldSim1.setAccessible(true);
			int simId_1 = (Integer) fieldSim1.get(null);
			Field fieldSim2 = clazzPhone.getField("GEMINI_SIM_2");
			fieldSim2.setAccessible(true);
			int simId_2 = (Integer) fieldSim2.get(null);

			// IMSI
			Method mtdGetSubscriberIdGemini = TelephonyManager.class
					.getDeclaredMethod("getSubscriberIdGemini", new Class[] { Integer.TYPE });
			String imsi_1 = (String) mtdGetSubscriberIdGemini.invoke(
					telephonyManager, new Object[] { Integer.valueOf(simId_1) });

			String imsi_2 = (String) mtdGetSubscriberIdGemini.invoke(
					telephonyManager, new Object[] { Integer.valueOf(simId_2) });

			// IMEI
			Method mtdGetSubscriberIMEIGemini = TelephonyManager.class
					.getDeclaredMethod("getDeviceIdGemini", new Class[] { Integer.TYPE });
			String strIMEI_1 = (String) mtdGetSubscriberIMEIGemini.invoke(
					telephonyManager, new Object[] { Integer.valueOf(simId_1) });
			String imeis_2 = (String) mtdGetSubscriberIMEIGemini.invoke(
					telephonyManager, new Object[] { Integer.valueOf(simId_2) });

			// type
			Method mtdGetPhoneTypeGemini = TelephonyManager.class
					.getDeclaredMethod("getPhoneTypeGemini", new Class[] { Integer.TYPE });
			int phoneType1 = ((Integer) mtdGetPhoneTypeGemini.invoke(telephonyManager, new Object[] { Integer.valueOf(simId_1) }))
					.intValue();
			int phoneType2 = ((Integer) mtdGetPhoneTypeGemini.invoke(telephonyManager, new Object[] { Integer.valueOf(simId_2) }))
					.intValue();

			if ((TextUtils.isEmpty(imsi_1)) && (!TextUtils.isEmpty(imsi_2))) {
			}
			if (TextUtils.isEmpty(imsi_2)) {
				TextUtils.isEmpty(imsi_1);
			}

		} catch (Exception ignored) {

		}
	}

}
