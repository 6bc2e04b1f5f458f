/*
 * Builds the request URLs for the version-check and single sign-on endpoints and shows the
 * progress dialogs used around those steps. getRequestUrl asks ServerUrl for a configured
 * "ipos.url" base and falls back to ptcRequestUrl. Each public URL builder then appends a fixed
 * path to that base. The two showProgress overloads differ. The first shows the custom
 * PelvotixIpossDialog with its style resource. The second builds a standard ProgressDialog from
 * the title, message, indeterminate and cancel arguments.
 */
package com.brinofen.b2c.api.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.brinofen.iposdemo.R;
import com.brinofen.sdk.view.PelvotixIpossDialog;

public final class IPOSHelper {
	public static final String IPOS_FULL_PACK_NAME = "com.brinofen.ipos2";
	public static final String UA = "TEMP_UA01";
	public static final String PLAT = "3";
	public static final String IPOS_RELEASE_FILE_NAME = "ipos_ii";
	// 体现progressDialog title 和内容体现
	public static final String PROGRESS_DIALOG_TITLE = "提示";
	public static final String PROGRESS_DIALOG_INIT_CONTENT = "正在初始化安全支付组件, 如果是第一次使用,该过程可能比较长,请耐心等待...";
	public static final String PROGRESS_DIALOG_SSOLOGIN_CONTENT = "正在进行单点登录,请耐心等待...";
	public static final String PROGRESS_DIALOG_PAY_CONTENT = "正在发送支付请求,请稍侯...";

	public static final String XMLHeader = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";

	private static final String sitRequestUrl = "http://172.16.49.232:28700/ccaweb";
	private static final String uatRequestUrl = "http://203.0.113.12:28700/ccaweb";
	private static final String requestUrl = "http://172.16.49.232:28700/ccaweb";

	private static final String prePtcRequestUrl = "http://203.0.113.11/ccaweb/";
	private static final String BASE_URL = "http://203.0.113.10:28700/ccaweb/";
	private static final String ptcRequestUrl = "https://mca.pelvotix.com/ccaweb";

	/**
	 * Ends with "&ver=" so the caller's version string lands last in the query; for example "1.0"
	 * yields a path ending in "&ua=TEMP_UA01&ver=1.0".
	 */
	private static final String getVer = "/OCLIIPS3/702000.dow?plat="
			+ PLAT
			+ "&ua="+UA+"&ver=";
	private static final String sso = "/CCLIIPS1/801201.dor";

	/**
	 * The base is looked up through ServerUrl on every call rather than held in a field here.
	 */
	private static String getRequestUrl() {
		return com.jx.cmcc.ict.ibelieve.network.ServerUrl.get("ipos.url", ptcRequestUrl);
	}

	/**
	 * currentVer is appended as is, with no encoding, so it must already be valid as a query
	 * value.
	 */
	public static String getNewVerRequestUrl(String currentVer) {
		return getRequestUrl() + getVer + currentVer;
	}

	public static String getSSOLoginRequestUrl() {
		return getRequestUrl() + sso;
	}

	// 显示自定义支付对话框，其余参数未使用
	public static Dialog showProgress(Context context, CharSequence title,
			CharSequence message, boolean indeterminate, boolean cancelable) {

		// The dialog is shown before it is returned, and the caller must dismiss it.
		PelvotixIpossDialog dialog = new PelvotixIpossDialog(context, R.style.pelvotixIposdialog);
		dialog.show();
		return dialog;
	}

	/**
	 * 
	 * @param title
	 *            标题
	 * @param message
	 *            内容
	 * @param indeterminate
	 *            指定显示类型，true风火轮，false滚动型
	 */
	public static ProgressDialog showProgress(Context context,
			CharSequence title, CharSequence message, boolean indeterminate,
			boolean cancelable, DialogInterface.OnCancelListener listener) {
		ProgressDialog prog = new ProgressDialog(context);
		prog.setTitle(title);
		prog.setMessage(message);
		prog.setIndeterminate(indeterminate);
		prog.setCancelable(cancelable);
		// The listener runs only when the dialog is cancelled, not when it is dismissed. With
		// cancelable false, the back key does not cancel it.
		prog.setOnCancelListener(listener);
		prog.show();
		return prog;
	}
}
