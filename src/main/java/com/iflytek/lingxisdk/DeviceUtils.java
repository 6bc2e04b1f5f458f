/*
 * Static helpers that read device state from a Context: whether an active network is connected,
 * the default display's width in pixels, dp-to-pixel conversion, scaling against a 720-pixel-wide
 * baseline, and whether any installed service answers a given intent action.
 */
package com.iflytek.lingxisdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Display;
import android.view.WindowManager;

import java.util.List;

/**
 * 设备相关功能
 * 
 */
public class DeviceUtils {
    
    public static boolean isNetworkAvailable(Context context) {

        ConnectivityManager cManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cManager.getActiveNetworkInfo();
        // When there is no active network the info is null, and the method falls through to false.
        if (info != null && info.isAvailable() && info.isConnected()) {
            return true;
        }

        return false;

    }
    
    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = display.getWidth();

        return screenWidth;
    }
    
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel; for example, 3 dp at density
        // 1.5 gives 4.5 + 0.5, which casts to 5.
        return (int) (dp * scale + 0.5f);
    }
    

	/**
	 * 将数据值按照分辨率宽度进行缩放
	 * @param context
	 * @param value
	 */
	public static int scaleToScreenWidth(Context context,int value) {
		int width = DeviceUtils.getScreenWidth(context);
		// Multiplying before dividing keeps integer precision: on a 1080-pixel-wide screen, a
		// value of 100 becomes 108000 / 720 = 150.
		return width * value / 720;
	}

	/**
	 * 检测服务可用性<br/>
	 * 
	 * @param action
	 *            服务标识
	 */
	public static boolean isServiceAvailable(Context context, String action) {
		try {
			PackageManager packageManager = context.getPackageManager();
			Intent intent = new Intent(action);
			List<ResolveInfo> resolveInfo = packageManager.queryIntentServices(
					intent, PackageManager.GET_INTENT_FILTERS);
			// Returns true when at least one service matches the action; any exception during the
			// query is logged and yields false.
			if (resolveInfo.size() > 0) {
				return true;
			}
		} catch (Exception e) {
			Logger2.debug("IflyHelper", "", e);
		}
		return false;
	}

    private static Throwable callerStack = new Throwable();
}
