/*
 * Stand-in for the Java face of the growth game's native library (libWoxin, not in the tree).
 * is_no_op is set: the tab host loads no native library. What the app hands to the game is kept
 * here (the last data of each kind, the share result, the city code, the download progress), as
 * the game would keep it; returnType is 0, the type of a host with no game screen
 * open (its Back key closes the app after a second press).
 */
package com.jx.cmcc.ict.jni;

import java.util.HashMap;
import java.util.Map;

public class GetJavaData {
	public static boolean is_no_op = true;

	private static final Map<Integer, String> data = new HashMap<Integer, String>();
	static Boolean lastShare;
	static String cityCode;
	static int downloadStatus;
	static int downloadProgress;
	static int type = 0;

	public static synchronized void getjavadata(String value, int kind) {
		data.put(kind, value);
	}

	public static synchronized void shareBack(boolean shared) {
		lastShare = shared;
	}

	public static synchronized void returnCityCode(String code) {
		cityCode = code;
	}

	public static synchronized void downLoadStatus(int status, int progress) {
		downloadStatus = status;
		downloadProgress = progress;
	}

	public static synchronized int returnType() {
		return type;
	}

	public static synchronized void releaseData() {
		data.clear();
		lastShare = null;
		cityCode = null;
	}

	public static synchronized void clickExit() {
		releaseData();
	}

	public static synchronized void clickTabCallBack() {
		// The game would redraw its tab; with no game there is nothing to redraw.
	}
}
