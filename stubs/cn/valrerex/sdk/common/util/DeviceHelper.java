/*
 * Stand-in for the video billing SDK: facts about the device for the launch report.
 */
package cn.valrerex.sdk.common.util;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public class DeviceHelper {

	public static Map<String, String> getDeviceInfo() {
		Map<String, String> info = new HashMap<String, String>();
		info.put("BRAND", Build.BRAND);
		info.put("MANUFACTURER", Build.MANUFACTURER);
		info.put("DEVICE_MODEL", Build.MODEL);
		return info;
	}
}
