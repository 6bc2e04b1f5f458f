package unnamed;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;

/**
 * 
 * 说明： 页面启动工具类
 */
public class ActivityLauncher {

	/**
	 * Holds the intent of the most recent launch. Each launch overwrites it.
	 */
	public static Intent lastIntent = null;
	/**
	 * 普通方式启动
	 * @param context
	 * @param destCls
	 * @param params
	 */
	public static void start(Activity context, Class<?> destCls, Map<String, String> params) {
		launch(context, destCls, params);
	}

	/**
	 * 启动页面
	 * 
	 * @param context
	 * @param destCls
	 * @param params
	 */
	private static void launch(Activity context, Class<?> destCls,
			Map<String, String> params) {
		lastIntent = new Intent(context, destCls);
		if (params != null) {
			// Each map entry becomes a String extra. A null map means no extras.
			for (String key : params.keySet()) {
				lastIntent.putExtra(key, params.get(key));
			}
		}
		// setFlags replaces any other flags. CLEAR_TOP finishes activities above an existing
		// instance of the destination.
		lastIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(lastIntent);
	}
}
