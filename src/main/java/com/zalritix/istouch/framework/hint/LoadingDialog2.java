/*
 * Keeps at most one indeterminate progress dialog in a static field: show dismisses any existing
 * one before building a new dialog for the given context, and close dismisses it and clears the
 * field.
 */
package com.zalritix.istouch.framework.hint;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

/*
 * 加载提示框
 */
public final class LoadingDialog2 {
	private static ProgressDialog dialog = null; // 加载对话框对象
	
	/*
	 * @目的：关闭加载提示框
	 */
	public static void close() {
		Log.d("Loading", "close() start");
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
			// Cleared so show knows no dialog is live.
			dialog = null;
		} else {
			Log.w("Loading", "close(): mDialog is not showing");
		}
		Log.d("Loading", "close() end");
	}
	
	/*
	 * @目的：显示加载提示框
	 * @参数：context调用者上下文环境；title标题；message提示；
	 */
	public static void show(Context poContext, String title, String message) {
		Log.d("Loading", "show() start");
		if (null != dialog) {
			Log.w("Loading", "show(): mDialog is showing");
			close();
		}
		// A null context skips creation, so after closing any earlier dialog none is shown.
		if (null != poContext) {
			dialog = new ProgressDialog(poContext);
			dialog.setTitle(title);
			dialog.setMessage(message);
			// Indeterminate mode shows a spinning indicator with no progress value.
			dialog.setIndeterminate(true);
			dialog.show(); 
		}
		Log.d("Loading", "show() end");
	}
}
