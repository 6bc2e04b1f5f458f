/*
 * Broadcast receiver that logs each incoming intent's action and its "content" extra, then
 * branches on the action; only the exit-screen-casting branch does anything, writing a log line.
 * The class also declares action strings for push message types and two private helpers that query
 * ActivityManager for running services and the foreground task. onReceive does not call either
 * helper.
 */
package com.zalritix.istouch.client.screenmoving.receiver;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

public class MessageReceiver extends BroadcastReceiver{
	private static final String TAG = MessageReceiver.class.getSimpleName();
	/**视频推送*/
	public static final String VIDEO = "com.zalritix.message.mobile.VIDEO";
	/**快媒推送*/
	public static final String FASTPAPER = "com.zalritix.message.mobile.FASTPAPER";
	/**邀请推送*/
	public static final String INVITE = "com.zalritix.message.mobile.INVITE";
	/**秒语推送*/
	public static final String MIAO = "com.zalritix.message.mobile.MIAO";
	/**秒语回传推送*/
	public static final String MIAOBACK = "com.zalritix.message.mobile.MIAOBACK";
	/**赠送功能推送*/
	public static final String GIFT = "com.zalritix.message.mobile.GIFT";
	/**分享*/
	public static final String SHARE = "com.zalritix.message.mobile.SHARE";
	/**退出投屏*/
	public static final String EXITCASTSCREEN = "com.zalritix.message.mobile.EXITCASTSCREEN";
	/**引导*/
	public static final String GUIDES = "com.zalritix.message.mobile.GUIDES";
	/**
	 * Being static, it is shared by every instance of this receiver in the process.
	 */
	private static AlertDialog alertDialog;
	
	/**
     * 检查指定服务是否存活
     * @param serviceName 服务的类名.
     */
    private boolean _isServiceExist(String serviceName, Context context) {
        // serviceName must be the fully qualified class name, for example "a.b.FooService",
        // because it is compared with ComponentName.getClassName(). Only the first 100 running
        // services are searched.
        boolean ret = false;
        if (serviceName == null)
            return ret;
 
        ActivityManager mngr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (mngr == null) {
            return ret;
        }
        //获取系统的服务列表
        List<ActivityManager.RunningServiceInfo> serviceList = mngr.getRunningServices(100);
        int iSize = serviceList.size();
 
        for (int i=0; i<iSize; i++) {
            ActivityManager.RunningServiceInfo sinfo = serviceList.get(i);
            if (serviceName.equals(sinfo.service.getClassName())) {//判断是否存在名为serviceName的服务
                ret = true;
                break;
            }
        }
        return ret;
    }
	
	/**
	 * 判断当前手机应用是否在前台运行
	 * @param context
	 * @return
	 */
	private boolean isRunningForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Takes the top activity of the most recent task and reports true when its package equals
		// this app's package.
		ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
		String currentPackageName = cn.getPackageName();
		if(!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(context.getPackageName())) {
			return true;
		}
		return false;
	}
	
	@Override
	@SuppressLint("NewApi")
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Log.d(TAG, "onReceive()------action:" + action);
		String content = intent.getStringExtra("content");
		Log.d(TAG, "onReceive()------content:" + content);
		
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Actions are matched by exact string equality against the system action names and the
		// constants above.
		if(action.equals("android.intent.action.USER_PRESENT")) {
			
		} else if(action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
			
		} else if(action.equals(EXITCASTSCREEN)) {
			Log.d(TAG, "退出投屏");
		}
	}

}
