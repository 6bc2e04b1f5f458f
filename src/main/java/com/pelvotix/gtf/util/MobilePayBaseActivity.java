/*
 * Base activity that sends network actions, shows a progress dialog, reads error codes from
 * responses, and renews the session when the server requires it. Each send records its parameters,
 * action name, context and message in fields. When a renewal response arrives, refreshUI resends
 * that recorded request. Shared state lives in ApplicationConfig statics: the serial counter, the
 * activity list, the general request parameters and the payment callback. Every lifecycle method
 * calls the callback before super, when one is set.
 */
package com.pelvotix.gtf.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Toast;

import com.pelvotix.gtf.activity.StartActivity;
import com.pelvotix.gtf.config.ApplicationConfig;
import com.pelvotix.gtf.db.GeneralReqParamDbHelper;
import com.pelvotix.gtf.pojo.GeneralReqParam;
import com.nornetro.androidapp.CyberActivity;
import com.nornetro.androidapp.action.CyberActionResponse;
import com.brinofen.b2c.api.core.IPOSUtils;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * 基础Activity
 * 
 */
@SuppressWarnings("deprecation")
public abstract class MobilePayBaseActivity extends CyberActivity {

	/**
	 * 参数哈希表
	 */
	private Hashtable<String, String> pendingParams;
	/**
	 * These fields keep the last request so it can be sent again after a new session. getNewSession
	 * keeps them for that.
	 */
	private String actionName;
	/**
	 * Used for dialogs, the database helper and network checks; onDestroy removes it from
	 * ApplicationConfig.activityList.
	 */
	private Context context;
	/**
	 * Null means the request is sent without a progress dialog.
	 */
	private String processMsg;
	/**
	 * 极速支付回调
	 */
	private TopSpeedPayCallback topSpeedPayCallback;
	/**
	 * IPOS工具
	 */
	private IPOSUtils iposUtils;

	/**
	 * 退出dialog
	 */
	CyberDialog exitDialog;
	/**
	 * 错误提示dialog
	 */
	private CyberDialog errorDialog;
	/**
	 * 进度条dialog
	 */
	CyberProgressDialogHebao progressDialog = null;

	/**
	 * The callback is read from ApplicationConfig after getInstance, and its onCreate1 runs before
	 * super.onCreate.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// 设置极速支付回调
		ApplicationConfig.getInstance(this);
		topSpeedPayCallback = ApplicationConfig.topSpeedPayCallback;
		if (topSpeedPayCallback != null) {

			topSpeedPayCallback.onCreate1(this);
		}

		super.onCreate(savedInstanceState);
	}

	/**
	 * 发送请求
	 * 
	 * @param param
	 * @param actionName
	 * @param context
	 * @param processMsg
	 */
	public void mobilePaySendAction(
			final Hashtable<String, String> param, String actionName,
			Context context, String processMsg) {

		// These fields are overwritten on every send; getNewSession restores them afterwards so
		// the original request can be resent.
		this.pendingParams = param;
		this.actionName = actionName;
		this.context = context;
		this.processMsg = processMsg;

		ApplicationConfig.issubmited = false;
		// The caller's map is changed: it gets the current serial, then the counter advances.
		// Example: serlNo 5 puts "5" into BODY/SERLNO and leaves 6 for the next send.
		param.put("BODY/SERLNO", ApplicationConfig.serlNo + "");
		ApplicationConfig.serlNo++;
		submitNetwork();
	}

	/**
	 * 网络请求
	 */
	public void submitNetwork() {

		// With no message, the request goes out without a progress dialog. Otherwise one dialog
		// per activity is created and reused. If the send itself throws, the five-argument
		// sendAction is called with processMsg.
		if (processMsg == null) {

			sendAction(actionName, pendingParams);

		} else {
			// The fallback five-argument send runs only if sendAction threw; a failure while
			// creating or showing the dialog sets no resend because sent is already true.
			boolean sent = false;
			try {
				sendAction(actionName, pendingParams);
				sent = true;

				if (progressDialog == null) {
					progressDialog = new CyberProgressDialogHebao(
							context);
				}
				progressDialog.setDialogMsg(processMsg);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setCancelable(false);
				progressDialog.show();

			} catch (Exception e) {

				if (!sent) {
					sendAction(actionName, pendingParams, 0, null, processMsg);
				}
			}
		}
	}

	/**
	 * 错误解析
	 * 
	 * @param callBack
	 *            回调接口
	 * @param responseHashTable
	 *            解析结果对象
	 * @param contextTemp
	 *            结果错误提示页
	 * @param closeContextFlag
	 *            页面是否 finish
	 */
	public void generalIntefaceMethod(CallBackInterface callBack,
			Hashtable<Object, Object> responseHashTable, Context contextTemp,
			boolean closeContextFlag) {

		// Code checks come before the error text, so a listed code wins even when ERRORINFO is
		// filled.
		if (responseHashTable != null) {
			String tmpError = (String) responseHashTable.get("BODY/ERRORINFO");// 错误信息
			String verificationError = (String) responseHashTable
					.get("HEAD/RSPCD");
			// These three codes are treated like a response with no error text: the callback runs.
			if (("CLI01009".equals(verificationError))
					|| ("CLI01010".equals(verificationError))
					|| ("URM20051".equals(verificationError))) {

				callBack.generalIntefaceMethod();
			} else if (("CLI99993".equals(verificationError))
					|| ("CLI99996".equals(verificationError))
					|| ("CLI99997".equals(verificationError))
					|| ("CLI99998".equals(verificationError))) {

				getNewSession();
			} else if ((tmpError != null) && (!"".equals(tmpError))) {
				// Error text containing this phrase also renews the session; any other non-empty
				// text goes to a dialog.
				if (tmpError.indexOf("重新登") > -1) {

					getNewSession();
				} else {
					showErroDialog1(contextTemp, tmpError, closeContextFlag);
				}
			} else {
				callBack.generalIntefaceMethod();
			}
		} else if (Pair.getAPNType(context, ApplicationConfig.cmwapFlag) != -1) {

			showErroDialog1(contextTemp, "网络忙，请稍后再试...", closeContextFlag);
		} else {
			baseCheckNetWork(context);
		}
	}

	/**
	 * 检查网络
	 * 
	 * @param context
	 */
	public void baseCheckNetWork(Context context) {

		// A result of -1 selects the network-settings message; any other result selects the
		// system-time message.
		boolean bf = Pair.getAPNType(context, ApplicationConfig.cmwapFlag) == -1;
		if (bf) {
			Toast.makeText(context, "无法连接网络，请检查您的网络设置",
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(context, "无法连接网络，请检查您的手机系统时间或网络",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 用于获取最新session
	 */
	public void getNewSession() {

		// The renewal request is sent under action name "dandiandengluGTF", which refreshUI
		// recognises.
		Hashtable<String, String> param = new Hashtable<String, String>();
		param.put("HEAD/TXNCD", "2107000");
		param.put("url", "/CCLIMCA2/2107000.dor");
		param.put("BODY/MBLNO", ApplicationConfig.appGeneralReqParam.getMobile());

		// Without this restore, the fields would hold the renewal request, and refreshUI would
		// resend that instead of the original. The renewal send still uses up one serial number.
		Hashtable<String, String> lastParams = pendingParams; String lastAction = actionName, lastMsg = processMsg;
		mobilePaySendAction(param, "dandiandengluGTF", context, "正在加载,请稍后...");
		pendingParams = lastParams; actionName = lastAction; processMsg = lastMsg;
	}

	/**
	 * 提示错误对话框
	 * 
	 * @param context
	 * @param msgContext
	 * @param canFinish
	 */
	public void showErroDialog1(final Context context, String msgContext,
			final boolean canFinish) {

		// Builds a new dialog on each call and replaces errorDialog. OK and the back or search key
		// both dismiss it, and finish the page when canFinish is set; on StartActivity that closes
		// every registered activity.
		errorDialog = new CyberDialog(context,
				MResource.getIdByName(context, "style",
						"CyberDialog_cyber_gtf"),
				new CyberDialogBtOkInterface() {

					@Override
					public void btOkListener() {

						errorDialog.dismiss();
						if (canFinish) {
							// 如果是启动页面的话
							if (context instanceof StartActivity) {
								finishAppActivity();
							} else {
								((Activity) context).finish();
							}
						}
					}
				}, new CyberDialogBtCancelInterface() {

					@Override
					public void cancelBtListner() {

					}
				});
		errorDialog.setIcon(MResource.getIdByName(context, "drawable",
				"tooltip_error_cyber_gtf"));// 设置Dialog中包含的ICON
		errorDialog.setTitle("温馨提示"); // 设置Dialog的标题
		errorDialog.setMsg(msgContext);// 设置Dialog的信息文本
		errorDialog.setCanceledOnTouchOutside(false);// 设置点击外部不能退出
		errorDialog.setOnlyBt();// 只有一个ok按钮

		errorDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK
						|| keyCode == KeyEvent.KEYCODE_SEARCH) {

					errorDialog.dismiss();
					if (canFinish) {
						// 如果是启动页面的话
						if (context instanceof StartActivity) {
							finishAppActivity();
						} else {
							((Activity) context).finish();
						}
					}
				}
				// Returning false leaves the key event unconsumed.
				return false;
			}
		});

		// context must be an Activity for this cast; the dialog is skipped while it is finishing.
		if (!((Activity) context).isFinishing()) {
			errorDialog.show();
		}
	}

	/**
	 * 统一退出方法
	 */
	public void finishAppActivity() {

		// Finishes each non-null registered activity, then empties the list so none is finished
		// twice.
		for (int i = 0; i < ApplicationConfig.activityList.size(); i++) {
			Activity ac = ApplicationConfig.activityList.get(i);
			if (ac != null) {
				ac.finish();
			}
		}
		ApplicationConfig.activityList.clear();

		// The intent names the service by action and package, and is sent only when the
		// running-service scan finds it.
		if (isBaseServiceRunning()) {
			Intent serviceIntent = new Intent();
			serviceIntent.setAction("com.pelvotix.gtf.base.BaseService");
			serviceIntent.setPackage("com.jx.cmcc.ict.ibelieve");
			stopService(serviceIntent);
		}
	}

	/**
	 * 检查Service是否启动
	 * 
	 * @return
	 */
	private boolean isBaseServiceRunning() {

		// Compares the class name of every running service with the fixed name; the first match
		// returns true.
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> listServices = am
				.getRunningServices(Integer.MAX_VALUE);
		ActivityManager.RunningServiceInfo serviceInfo;
		Iterator<ActivityManager.RunningServiceInfo> iterator = listServices.iterator();
		while (iterator.hasNext()) {
			serviceInfo = iterator.next();
			if ("com.pelvotix.gtf.base.BaseService"
					.equals(serviceInfo.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 退出确认对话框
	 * 
	 * @param context
	 */
	public void menuExit(Context context) {

		// OK closes all registered activities; cancel only dismisses the dialog.
		exitDialog = new CyberDialog(context, MResource.getIdByName(context,
				"style", "CyberDialogTheme_cyber_gtf"),
				new CyberDialogBtOkInterface() {

					@Override
					public void btOkListener() {

						exitDialog.dismiss();
						finishAppActivity();
					}
				}, new CyberDialogBtCancelInterface() {

					@Override
					public void cancelBtListner() {

						exitDialog.dismiss();
					}
				});
		exitDialog.setIcon(MResource.getIdByName(context, "drawable",
				"tooltip_beep_on_error_cyber_gtf"));// 设置Dialog中包含的ICON
		exitDialog.setCanceledOnTouchOutside(false);// 设置点击外部不能退出
		exitDialog.setMsg("您确定要退出柜台付吗？");// 设置Dialog的信息文本
		exitDialog.setTitle("温馨提示"); // 设置Dialog的标题
		exitDialog.show();

	}

	/**
	 * 程序启动时的检查
	 * 
	 * @param context
	 */
	public void baseStartCheckNetWork(Context context) {

		// Always passes this activity and canFinish true, so confirming the dialog closes the
		// page, or the whole app from StartActivity.
		boolean bf = Pair.getAPNType(context, ApplicationConfig.cmwapFlag) == -1;
		if (bf) {
			showErroDialog1(this, "无法连接网络，请检查您的网络设置", true);
		} else {
			showErroDialog1(this, "无法连接网络，请检查您的手机系统时间或网络", true);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		// The callback must be Serializable. The saved mobile number and callback are written back
		// into ApplicationConfig on restore, so the shared state returns with the activity.
		outState.putSerializable("topSpeedPayCallback", topSpeedPayCallback);
		outState.putString("mobile_num",
				ApplicationConfig.appGeneralReqParam.getMobile());
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

		super.onRestoreInstanceState(savedInstanceState);

		topSpeedPayCallback = (TopSpeedPayCallback) savedInstanceState
				.getSerializable("topSpeedPayCallback");
		String mobileTemp = savedInstanceState.getString("mobile_num");

		ApplicationConfig.topSpeedPayCallback = topSpeedPayCallback;

		ApplicationConfig.appGeneralReqParam.setMobile(mobileTemp);
	}

	@Override
	public void refreshUI(CyberActionResponse response) {

		// The progress dialog is hidden, not dismissed, so submitNetwork can reuse it; only
		// renewal responses go further.
		super.refreshUI(response);
		if (progressDialog != null && progressDialog.isShowing()) {

			progressDialog.hide();
		}
		boolean bf = response.getActionName().equals("dandiandengluGTF");
		if (bf) {

			final Hashtable<Object, Object> responseHashTable = (Hashtable<Object, Object>) response
					.getResponseData();
			CallBackInterface callBack = new CallBackInterface() {

				@Override
				public void generalIntefaceMethod() {
					// Stores the new session in memory and in the database, loading the stored
					// parameters first when no mobile is set. It then resends the recorded
					// request, which gets a fresh BODY/SERLNO.
					String sessid = responseHashTable.get("BODY/SESSIONID")
							.toString();
					GeneralReqParamDbHelper generalReqParamDbHelper = new GeneralReqParamDbHelper(
							context);
					GeneralReqParam tempGeneralReqParam = ApplicationConfig.appGeneralReqParam;
					if (tempGeneralReqParam.getMobile() == null) {
						tempGeneralReqParam = generalReqParamDbHelper
								.getSessionGeneralReqParam();
					}
					ApplicationConfig.appGeneralReqParam = tempGeneralReqParam;
					ApplicationConfig.appGeneralReqParam.setSession(sessid);
					generalReqParamDbHelper.updateSession(sessid,
							tempGeneralReqParam.getMobile());

					// 重新开始主流程
					mobilePaySendAction(pendingParams, actionName, context,
							processMsg);

				}
			};
			// closeContextFlag is false, so an error dialog here never finishes the page.
			generalIntefaceMethod(callBack, responseHashTable, context, false);

		}
	}

	@Override
	protected void onResume() {

		if (topSpeedPayCallback != null) {

			topSpeedPayCallback.onResume1(this);
		}

		super.onResume();
	}

	@Override
	protected void onDestroy() {

		// Dismissing here ends the dialog with the activity; the reference is cleared so nothing
		// uses it later.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;

		}

		if (iposUtils != null) {

			iposUtils.onDestroy();
		}

		if (topSpeedPayCallback != null) {

			topSpeedPayCallback.onDestroy1(this);
		}
		// Removes this page's context from the shared list so finishAppActivity does not finish it
		// again.
		if (context != null && ApplicationConfig.activityList.contains(context)) {

			ApplicationConfig.activityList.remove(context);
			context = null;

		}
		super.onDestroy();
	}

	/**
	 * The lifecycle overrides here and below follow one pattern: forward to the callback when set,
	 * then call super.
	 */
	@Override
	protected void onStart() {

		if (topSpeedPayCallback != null) {

			topSpeedPayCallback.onStart1();
		}

		super.onStart();
	}

	@Override
	protected void onStop() {

		if (topSpeedPayCallback != null) {

			topSpeedPayCallback.onStop1(this);
		}
		super.onStop();
	}

	@Override
	protected void onPause() {

		if (topSpeedPayCallback != null) {

			topSpeedPayCallback.onPause1();
		}
		super.onPause();
	}

	@Override
	protected void onRestart() {

		if (topSpeedPayCallback != null) {

			topSpeedPayCallback.onRestart1();
		}
		super.onRestart();
	}

	/**
	 * 接受信息回调
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			try {
				String strRet = (String) msg.obj;
				switch (msg.what) {
				// This message carries an XML string parsed into a path map. On result code "8000"
				// it repeats the session update and resend done in refreshUI. A missing code
				// throws, and the catch below only prints it.
				case 619069:
					Hashtable table = Pair.xmlToPathMap(strRet);
					String resultCode = (String) table.get("RESULT_CODE");
					String sessionID = (String) table.get("SESSIONID");
					@SuppressWarnings("unused")
					String s = (String) table.get("RESULT_MESSAGE");

					if (resultCode.equals("8000")) {

						GeneralReqParamDbHelper generalReqParamDbHelper = new GeneralReqParamDbHelper(
								context);
						GeneralReqParam tempGeneralReqParam = ApplicationConfig.appGeneralReqParam;
						if (tempGeneralReqParam.getMobile() == null) {
							tempGeneralReqParam = generalReqParamDbHelper
									.getSessionGeneralReqParam();
						}
						ApplicationConfig.appGeneralReqParam = tempGeneralReqParam;
						ApplicationConfig.appGeneralReqParam.setSession(sessionID);
						generalReqParamDbHelper.updateSession(sessionID,
								tempGeneralReqParam.getMobile());

						mobilePaySendAction(pendingParams, actionName, context,
								processMsg);

					}
					break;
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
	};

}
