/*
 * Gathers static Android helpers (network and running-service checks, package name and version,
 * keyboard hiding, toasts, rendering a view to a bitmap) and an inner Update class that asks a
 * server whether a newer app build exists. Update has two independent checks: ClientUpdate queries
 * an HTTP endpoint on a worker thread and posts the result to its Handler, while GetAppVersion
 * sends a protocol request and handles the reply in a completion listener. Both checks fill the
 * same instance fields (apkUrl, versionCode, appSize, updateContent, limitUpdate), which
 * showUpdateDialog and downloadApk read afterwards.
 */
package com.jx.cmcc.ict.ibelieve.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.GetAppVersion;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.activity.communicate.GoldCoinParkFragmentActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.MyFlowJuanActivity;
import com.jx.cmcc.ict.ibelieve.activity.nocmcc.ShakeGoldCoinActivity;
import com.jx.cmcc.ict.ibelieve.global.Global;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpCommunication;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.thread.UpdataVersion;
import com.jx.cmcc.ict.ibelieve.thread.VersionUpdateService;
import com.jx.cmcc.ict.ibelieve.widget.LoadingDialog;

import org.json.JSONObject;

/**
 * 更新工具类，用于判断是否需要升级
 *
 */
public class UpdateUtil {

	/**
	 * Returns true as soon as any network reported by ConnectivityManager is CONNECTED; if the
	 * array is null or no entry is connected, the result stays false.
	 */
	public static boolean isNetworkAvailable(Context mContext) {
		boolean is_network_available = false;
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);  
        NetworkInfo[] info = cm.getAllNetworkInfo();  
        if (info != null) {  
            for (NetworkInfo network:info) {  
                if (network.getState() == NetworkInfo.State.CONNECTED) {  
                	is_network_available = true;
                    break;  
                }  
            } 
        } 

        return is_network_available;
	}
	
	/**
	 * service_cls must be the fully qualified class name, because it is compared with equals
	 * against each running service's ComponentName class name; Integer.MAX_VALUE asks for the
	 * whole list rather than a capped prefix.
	 */
	public static boolean isServiceRunning(Context mContext, String service_cls) {
		boolean is_service_running = false;
		ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
	        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
	        	if (service_cls.equals(service.service.getClassName())) {
	        		is_service_running = true;
	        		break;
	        	}
	        }
	        
		return is_service_running;
	}
    
	public static String getAppPackageName(Context mContext){
		return mContext.getApplicationInfo().packageName;
	}
	
	/**
	 * 当前应用的版本名
	 */
	public static String getAppVersion(Context mContext) throws PackageManager.NameNotFoundException{
		// Flags 0 requests only basic package info, which is enough for versionName; the checked
		// exception comes from looking the package up by name, even though it is this app's own
		// package.
		PackageInfo packageInfo =  mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
		return packageInfo.versionName;
	}
	
	
	public static void hideVirtualKeyboard(Context mContext, EditText editText){
		InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 0 hides the keyboard however it was opened; the EditText's window token only
		// identifies which window to hide it from.
		inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	} 
	
	public static void showToast(Context mContext,String msg){
		 Toast.makeText(mContext,msg,Toast.LENGTH_LONG).show();
	} 
	
	public static Bitmap getBitmapFromView(View view){  
        // Dropping any old cache first makes the returned bitmap reflect the new measure and
        // layout rather than a stale image.
        view.destroyDrawingCache();    
        // UNSPECIFIED in both directions lets the view take its natural content size, so a view
        // that was never laid out still gets dimensions.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));    
        // Lays the view out at the origin with the measured size, which the drawing cache then
        // uses as the bitmap size.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());    
        view.setDrawingCacheEnabled(true);    
        // Passing true requests an auto-scaled cache; the bitmap belongs to the view's cache and
        // is replaced by a later destroyDrawingCache call.
        return view.getDrawingCache(true);  
    } 	
	
	/**
	 * Non-static inner class, so creating one needs an enclosing UpdateUtil instance. isActive
	 * marks a user-started check that shows progress and "already latest" or timeout feedback;
	 * passive checks stay quiet unless an update dialog is due.
	 */
	public class Update {
		public static final int UPDATE_TYPE_AUTO = 0;
		public static final int UPDATE_TYPE_MANUAL = 1;
		
		private String versionCode;
		private String apkUrl;
		private String appSize;
		/**
		 * Starts empty so each content item is appended after a newline; content "a|b" yields
		 * "\na\nb".
		 */
		private String updateContent = "";
		private String[] contentItems;
		private Activity activity;
		private boolean isActive;
		private boolean forceUpgrade;
		//recommend为1时总是弹出更新对话框，为0时只在手动更新时弹出
		private String recommendFlag;
		private String updateDate;
		/**
		 * updateType是更新的类型：UPDATE_TYPE_AUTO（被动更新）或UPDATE_TYPE_MANUAL（主动更新）
		 */
		private int updateType;
		/**
		 * "1" makes the update mandatory: the dialog cannot be dismissed with back, and Cancel
		 * finishes the activity.
		 */
		private String limitUpdate;
		private Dialog loadingDialog;
		private String noticeUpgradeReward;
		private String rewardName;
		private String rewardNum;
		private String actionUrl;
		private String actionType;
		private String showMessageVersion;
		
		public Update(Activity mContext, boolean isActive, boolean isForceUpgrade, int updateType) {
			this.activity = mContext;
			this.isActive = isActive;
			this.forceUpgrade = isForceUpgrade;
			this.updateType = updateType;
		}
		
		public void ClientUpdate() {
			if (isActive) {
				// Created before the thread starts so the handler can dismiss it when the result
				// arrives; it stays null for passive checks, which the handler tests for.
				loadingDialog = LoadingDialog.createLoadingDialog(activity);
				loadingDialog.setCancelable(true);
				loadingDialog.show();
			}
			new Thread(new Runnable() {
				
				public void run() {
					Message msg = new Message();
					Bundle bundle = new Bundle();
					// what 0 is the only case the handler acts on.
					msg.what = 0;
					try {
						String localVersion = UpdataVersion.getVersionName(activity);
						String localPackageName = UpdataVersion.getPackageName(activity);
						new HttpCommunication();
						// Sends the local package name and version name as a query string, with
						// 10000 as the last argument.
						String strRet = HttpCommunication.updateCommunication("app/appVersionCheck.action", "packageName="+localPackageName+"&versionCode="+localVersion, 10000);
						JSONObject json = new JSONObject(strRet);
						String is_update = json.getString("is_update");
						// Only "1" is followed by reading the app object; for other values only
						// is_update is forwarded, and the handler treats "0" as already up to
						// date.
						if (is_update.equals("1")) {
							apkUrl = json.getJSONObject("app").getString("file_url");
							versionCode = json.getJSONObject("app").getString("version_code");
							updateDate = json.getJSONObject("app").getString("update_date");
							limitUpdate = json.getJSONObject("app").getString("is_free");
							String str_content = json.getJSONObject("app").getString("content");
							// The server separates content items with "|", which must be escaped
							// because split takes a regular expression.
							contentItems = str_content.split("\\|");
							for (int i = 0; i < contentItems.length; i++) {
								updateContent = updateContent + "\n" + contentItems[i];
							}
							appSize = json.getJSONObject("app").getString("app_size");
							recommendFlag = json.getJSONObject("app").getString("recommend");
							bundle.putString("update_content", updateContent);
						}
						bundle.putString("is_update", is_update);
					} catch (Exception e) {
						e.printStackTrace();
						// Any failure in the request or JSON parsing, including a missing key,
						// becomes "-1", which the handler turns into the timeout toast for active
						// checks.
						bundle.putString("is_update", "-1");
					}
					msg.setData(bundle);
					// Fields written on this worker thread are read in handleMessage once the
					// message is delivered.
					handler.sendMessage(msg);
				}
			}).start();
		}

		/**
		 * Unlike ClientUpdate, this path reads different JSON keys and decides by comparing an
		 * integer from the reply with the local version code.
		 */
		public void GetAppVersion() {
			try {
				GetAppVersion.Builder b = new GetAppVersion.Builder();
				b.type("android");
				b.cellphone(new SharePreferenceUtil(activity).getTelephone());
				GetAppVersion msg = b.build();
				// The serialized request goes through Util.getTString and is wrapped with a
				// protocol header tagged "1.7.1", the same tag given to the request below.
				String tString = Util.getTString(activity,new String(msg.toByteArray()));
				String msgString = Util.addProtocolHeader(activity,"1.7.1", tString);
				HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
						activity, msgString,
						"1.7.1",new SharePreferenceUtil(activity).getTelephone(),new SharePreferenceUtil(activity).getCity());
				httpProtocalRequest.setIsTestZ(false);
				httpProtocalRequest.run();

				if (isActive) {
					// For active checks the request's own progress dialog is shown.
					httpProtocalRequest.showDialog();
				}

				httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
					@Override
					public void loadComplete(String strRet, String resultCode,
							String resultMsg) {
						// Only resultCode "0" leads to parsing; any other code ends the callback
						// with nothing shown.
						boolean success = resultCode.equals("0");
						try {
							if (success) {
								JSONObject json = new JSONObject(strRet);
								apkUrl = json.getString("url");
								versionCode = json.getString("version");
								appSize = json.getString("packageSize");
								String str_content = json.getString("update");
								contentItems = str_content.split("\\|");
								for (int i = 0; i < contentItems.length; i++) {
									updateContent = updateContent + "\n" + contentItems[i];
								}
								limitUpdate =  json.getString("isLimitUpdate");
								showMessageVersion = json.getString("isShowMessage");
								
								// isShowMessage is read as an integer version code: "35" against a
								// local code of 34 shows the dialog, while 34 or lower falls
								// through to the toast or reward check. A non-numeric value throws
								// and is caught below.
								if(Integer.parseInt(showMessageVersion) > Util.getVersionCode(activity)){
									showUpdateDialog(updateContent);
								} else if(isActive){
									Toast.makeText(activity, StringUtils
											.getString(R.string.toast_is_new_version), Toast.LENGTH_LONG)
											.show();
								} else{//判断是否有升级的奖励
									Global global = (Global)(activity.getApplication());
									// A missing reward key throws here, before any Global field is
									// set.
									try {
										//判断版本是否有升级的奖励
										noticeUpgradeReward = json.getString("isNoticeUpgradeReward");
										rewardName = json.getString("rewardName");
										rewardNum = json.getString("rewardNum");
										// Only the part before the first "|" is kept; "a|b" gives
										// "a".
										actionUrl = json.getString("actionURL").split("\\|")[0];
										actionType = json.getString("actionType");
										// 当前前台的activity
										ActivityManager am = (ActivityManager) activity
												.getSystemService(Context.ACTIVITY_SERVICE);
										// getRunningTasks(1) returns the foreground task, whose
										// top activity decides whether the reward notice may
										// appear.
										ComponentName cn = am.getRunningTasks(1)
												.get(0).topActivity;
										// The reward is announced only when the flag is "0" and
										// the top activity's class name contains one of the two
										// tab activity names; otherwise the Global flag is
										// cleared.
										if((noticeUpgradeReward.equals("0") && cn.getClassName().contains("MainTabActivity")) || (noticeUpgradeReward.equals("0") && cn.getClassName().contains("MainExTabActivity"))){
											global.setNoticeUpgradeReward(true);
											global.setRewardName(rewardName);
											global.setRewardNum(rewardNum);
											global.setActionURL(actionUrl);
											global.setActionType(actionType);
											// "h5" opens the URL in WebViewActivity, "native" with
											// a known activity name opens that screen, and any
											// other pair only stores the values in Global; each
											// launch carries isNoticeUpgradeReward=true.
											if(actionType.equals("h5")){
												Bundle bundle = new Bundle();
												bundle.putString("title", StringUtils.getString(R.string.text_upgrade_award));
												bundle.putString("url", actionUrl);
												activity.startActivity(new Intent().setClass(activity,WebViewActivity.class).putExtras(bundle).putExtra("isNoticeUpgradeReward", true));
											} else if(actionType.equals("native") && actionUrl.equals("GoldCoinParkFragmentActivity")){
												// YwState "0" selects the gold coin park screen; any
												// other value selects the shake screen.
												if(new SharePreferenceUtil(activity).getYwState().equals("0")){
													activity.startActivity(new Intent().setClass(activity, GoldCoinParkFragmentActivity.class).putExtra("isNoticeUpgradeReward", true));
												} else{
													activity.startActivity(new Intent().setClass(activity, ShakeGoldCoinActivity.class).putExtra("isNoticeUpgradeReward", true));
												}
											} else if(actionType.equals("native") && actionUrl.equals("MyFlowJuanActivity")){
												activity.startActivity(new Intent().setClass(activity, MyFlowJuanActivity.class).putExtra("isNoticeUpgradeReward", true));
											}
										} else{
											global.setNoticeUpgradeReward(false);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();		
						}
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		@SuppressLint("HandlerLeak")
		private	Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what) {
				case 0:
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					// ClientUpdate puts is_update into every message, in both the success and the
					// failure path.
					String is_update = msg.getData().getString("is_update");
					if (is_update.equals("1")) {
						//recommend为1时，不管是手动更新还是被动更新都弹出更新对话框
						if (recommendFlag.equals("1")) {
							showUpdateDialog(msg.getData().getString("update_content"));
						} 
						//recommend为0时，被动更新的时候不需要弹出更新对话框，手动更新的时候需要弹出更新对话框
						else if (recommendFlag.equals("0") && updateType == UPDATE_TYPE_MANUAL) {
							showUpdateDialog(msg.getData().getString("update_content"));
						}
						
					} else if (isActive && is_update.equals("0")) {
						Toast.makeText(activity, StringUtils
								.getString(R.string.toast_is_new_version), Toast.LENGTH_LONG)
								.show();
					} else if (isActive && is_update.equals("-1")) {
						Toast.makeText(activity, StringUtils
								.getString(R.string.toast_link_server_time_out), Toast.LENGTH_LONG)
								.show();
					}
					break;
				}
			}	
		};
		
		@SuppressLint("NewApi")
		private void showUpdateDialog(String update_content) {
			AlertDialog.Builder builder = null;
			// The theme-taking Builder constructor and THEME_HOLO_LIGHT exist from API 11; older
			// devices get the default theme.
			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
			} else {
				builder = new AlertDialog.Builder(activity);
			}
			
			// While the download service is running, no dialog is built or shown, so no second
			// download prompt appears.
			if (!isServiceRunning(activity, "com.jx.cmcc.ict.ibelieve.thread.VersionUpdateService")) {
				builder.setTitle(StringUtils.getString(R.string.dialog_find_new_version) + versionCode);
				builder.setPositiveButton(StringUtils.getString(R.string.dialog_update), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						downloadApk();
						dialog.dismiss();
					}
				});
				// The format string receives the joined content and appSize as its two arguments.
				builder.setMessage(String.format(
						StringUtils.getString(R.string.dialog_update_content),
						update_content, appSize));
				builder.setNegativeButton(StringUtils.getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// A declined mandatory update closes the current activity after the dialog
						// is dismissed.
						if("1".equals(limitUpdate)){
							activity.finish();
						}
					}
				});
				if("1".equals(limitUpdate)){
					builder.setCancelable(false);
				}
				builder.show();
			}
		}
		
		private void downloadApk() {
			// VersionUpdateService receives the address as the "url" extra; apkUrl holds whatever
			// the most recent successful check stored.
			activity.startService(new Intent(activity, VersionUpdateService.class).putExtra("url", apkUrl));
		}
	}
	
	
}
