package com.zalritix.istouch.framework.hint;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/*
 * 文本浮动框
 */
public final class ToastHint {
	/**
	 * One shared toast, replaced on each show call.
	 */
	private static Toast toast = null; // Toast对象
	
	/*
	 * @目的：关闭文本浮动框
	 */
	public static void close() {
		Log.d("ToastHint", "close() start");
		if (null != toast) {
			toast.cancel();
			toast = null;
		} else {
			Log.w("ToastHint", "close(): mToast is not showing");
		}
		Log.d("ToastHint", "close() end");
	}
	
	/*
	 * @目的：显示文本浮动框
	 * @参数：context调用者上下文环境；message显示内容；duration时长；
	 */
	public static void show(Context poContext, String message, int duration) {
		Log.d("ToastHint", "show() start");
		// The previous toast is cancelled so a new message replaces it at once.
		if (null != toast) {
			Log.w("ToastHint", "show(): mToast is showing");
			close();
		}
		if (null != poContext) {
			// duration goes straight to Toast.makeText, e.g. Toast.LENGTH_SHORT or
			// Toast.LENGTH_LONG.
			toast = Toast.makeText(poContext, message, duration);
			toast.show(); 
		}
		Log.d("ToastHint", "show() end");
	}
	
	/*
	 * @目的：判断ToastHint是否处于显示状态
	 */
	public static boolean isShowing() {
		Log.d("ToastHint", "isShowing() start");
		// True while a toast reference is held, even after its duration has passed, until close
		// runs.
		boolean result = (toast != null);
		Log.d("ToastHint", "isShowing() end");
		return result;
	}
}
