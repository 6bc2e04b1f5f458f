/*
 * Receives callbacks from the XG push SDK and turns them into stored records, log lines and local
 * system notifications. When a pushed notification is shown, its nested JSON custom content
 * becomes a flow-exceed record in the database, and the notification itself is saved through
 * NotificationService. Register, unregister, tag and click results are only logged. Pass-through
 * text messages carry a JSON dialogType: "0" posts a notification that opens a target activity
 * over the main tab screen, while "1" or "2" also open PushNotificationDialogActivity on top. Both
 * notification builders resolve the target from a short activity name through
 * findActivityClassName.
 */
package com.jx.cmcc.ict.ibelieve.qq.xinge.reciever;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.PushNotificationDialogActivity;
import com.jx.cmcc.ict.ibelieve.db.dao.FlowExceedMsg;
import com.jx.cmcc.ict.ibelieve.db.manager.FlowExceedMsgDBManager;
import com.jx.cmcc.ict.ibelieve.db.manager.FlowExceedMsgDBManagerImpl;
import com.jx.cmcc.ict.ibelieve.db.manager.RedPointDBManagerImpl;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.qq.xinge.common.NotificationService;
import com.jx.cmcc.ict.ibelieve.qq.xinge.po.XGNotification;
import com.jx.cmcc.ict.ibelieve.ui.MainExTabActivity;
import com.jx.cmcc.ict.ibelieve.ui.MainTabActivity;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *QQ信鸽自定义接收类
 */
public class MessageReceiver extends XGPushBaseReceiver {
	/**
	 * Tag shared by every Log.d call in this receiver.
	 */
	public static final String LogTag = "TPushReceiver";
    /**
     * Only onNotifactionShowedResult uses this field, and it assigns a fresh
     * FlowExceedMsgDBManagerImpl on each call, so no database state carries over between
     * callbacks.
     */
    private FlowExceedMsgDBManager flowExceedMsgManager;

	private void showToast(final Context context, final String msg) {
       Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

	// 通知展示
    @SuppressLint("SimpleDateFormat")
	@Override
    public void onNotifactionShowedResult(Context context,
            XGPushShowedResult notifiShowedRlt) {
        // Nothing is parsed or saved without both a context and a result object.
        if (context == null || notifiShowedRlt == null) {
            return;
        }
        
        // The notification record is filled in two stages: message id, title and content here, and
        // action type, activity and update time after the flow record is stored.
        XGNotification notific = new XGNotification();
        notific.setMsg_id(notifiShowedRlt.getMsgId());
        notific.setTitle(notifiShowedRlt.getTitle());
        notific.setContent(notifiShowedRlt.getContent());
        
        // The payload is nested: an outer JSON object whose "customContent" value is a string
        // holding a second JSON object with "msgType" and a "content" object.
        String customedContent = notifiShowedRlt.getCustomContent();

        try {
            // Any failure from here on jumps to the outer catch: a null or non-JSON payload, or
            // any missing key read with getString. The notification record is then not saved
            // either, because its save comes last.
            JSONObject jsonObj = new JSONObject(customedContent);
            String customContent = jsonObj.getString("customContent");
            JSONObject customObj = new JSONObject(customContent);

            String msgType = customObj.getString("msgType");

            JSONObject content = customObj.getJSONObject("content");
            String cellphone = content.getString("cellphone");
            String leftPercent = content.getString("leftPercent");
            String productId = content.getString("productId");
            String usedCount = content.getString("usedCount");
            String totalCount = content.getString("totalCount");
            String noticeTimeStr = content.getString("noticeTime");
            
            //此通知的服务器发出时间，解析失败时取当前时间
            long noticeTime = 0l;
    		// The single-letter fields take one- or two-digit values, so padded and unpadded times
    		// both parse. The time is read in the device's default zone.
    		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d H:m:s");
    		try {
    			Date date = sdf.parse(noticeTimeStr);
    			noticeTime = date.getTime();
    		} catch (Exception e) {
    			// An unparsable or malformed noticeTime does not drop the message; the receive
    			// time is used instead.
    			noticeTime = new Date().getTime();
    		}

            flowExceedMsgManager = new FlowExceedMsgDBManagerImpl(context);
            //此通知的产品名称
            String productName = content.getString("productName");

            FlowExceedMsg msg = new FlowExceedMsg();
            msg.setMsgType(msgType);
            msg.setCellphone(cellphone);
            msg.setLeftPercent(leftPercent);
            msg.setProductId(productId);
            msg.setUsedCount(usedCount);
            msg.setTotalCount(totalCount);
            msg.setNoticeTime(noticeTime);
            msg.setProductName(productName);
            // The record starts unread ("0"), and the five reserve columns are filled with empty
            // strings, not left null.
            msg.setIsRead("0");
            msg.setResever1("");
            msg.setResever2("");
            msg.setResever3("");
            msg.setResever4("");
            msg.setResever5("");
            
            // The flow record is written before the notification record, so an exception here also
            // leaves the notification unsaved.
            flowExceedMsgManager.insertOrReplaceFlowExceedMsg(msg);
            
            notific.setNotificationActionType(notifiShowedRlt.getNotificationActionType());
            notific.setActivity(notifiShowedRlt.getActivity());
            // The stored update time uses a zero-padded pattern and the current clock, unlike the
            // unpadded server time parsed above.
            notific.setUpdate_time(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime()));
            NotificationService.getInstance(context).save(notific);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	// 注销通知
    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            // Error code 0 means success; any other code is appended to the localized error text.
            // The result is only logged.
            text = StringUtils.getString(R.string.text_xg_unti_regist_success);
        } else {
            text = StringUtils.getString(R.string.text_xg_unti_regist_error)+errorCode;
        }
        Log.d(LogTag, text);
    }

	//标签设置通知
    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            // The tag name is wrapped in quotes in the log text, e.g. "vip"setting success.
            text = "\"" + tagName + "\"setting success";         
        } else {
            text = "\"" + tagName + "\"setting fail, error code："+errorCode;
        }
        Log.d(LogTag, text);
    }

	//标签删除通知
    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            // Same shape as onSetTagResult: the outcome is only logged, with the error code
            // appended on failure.
            text = "\"" + tagName + "\"delete success";         
        } else {
            text = "\"" + tagName + "\"delete fail, error code："+errorCode;
        }
        Log.d(LogTag, text);
    }

    // 通知点击回调	
    @Override
    public void onNotifactionClickedResult(Context context,
            XGPushClickedResult message) {
        // Clicks are only logged here. Navigation after a click comes from the PendingIntent built
        // by the notification methods below.
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // Action types other than 0 and 1 leave text empty.
        if (message.getActionType() == 0L) {
            // 通知在通知栏被点击
            text = "notificationg is opened :" + message;
        } else if (message.getActionType() == 1L) {
            // 通知被清除
            text = "notificationg is deleted :" + message;
        }
        // 获取自定义key-value
        String customContent = message.getCustomContent();
        // Custom content is optional; an empty string skips parsing, and malformed JSON is only
        // printed.
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                // key为前台配置的key
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Log.d(LogTag, "get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        Log.d(LogTag, text);
    }

    //设置注册通知
    @Override
    public void onRegisterResult(Context context, int errorCode,
            XGPushRegisterResult message) {
        // A successful registration is only logged; this callback stores nothing.
        if (context == null || message == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = message + "注册成功";
            message.getToken();
        } else {
            text = message + "regist error，error code：" + errorCode;
        }
        Log.d(LogTag, text);
    }

    //透传消息
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        // Unlike the other callbacks, context is not checked here, although both notification
        // builders below dereference it.
        if (message == null) {
            return;
        }
        String content = message.getContent();
        if (content == null || content.length() == 0) {
            return;
        } else {
            //根据content里的dialogType字段为0、1或2作不同处理
            try {
                // All six keys and the "params" object are required. A missing one throws, is
                // caught below and drops the whole message without any notification.
                JSONObject obj = new JSONObject(content);
                String dialogType = obj.getString("dialogType");
                String activityName = obj.getString("activityName");
                String title = obj.getString("title");
                String dialogUrl = obj.getString("url");
                String messageText = obj.getString("content");
                String imageUrl = obj.getString("imageUrl");

                List<String> keys = new ArrayList<String>();     //带的参数的key值集合
                List<String> values = new ArrayList<String>();	 //带的参数的key值对应value集合

                //该部分用于对params栏的内容的解析
                JSONObject paramObj = obj.getJSONObject("params");
                // names() returns null for an empty params object, which leaves both lists empty.
                // Otherwise keys and values stay parallel, so index j of one pairs with index j of
                // the other.
                if (paramObj.names() != null) {
                    for (int i = 0; i < paramObj.names().length(); i++) {
                        String key = paramObj.names().getString(i);
                        String value = paramObj.getString(key);
                        keys.add(key);
                        values.add(value);
                    }
                }

                //根据dialogType的值判断是显示什么样的通知
                if (dialogType != null && dialogType.equals("0")) {
                    showActivityNotification(context, messageText, activityName,keys,values);
                }
                else if (dialogType != null && (dialogType.equals("1") || dialogType.equals("2"))) {
                    // 1、2 点击通知后在目标activity之上显示PushNotificationDialogActivity
                    showDialogNotification(context,activityName,dialogType,title,messageText,dialogUrl,imageUrl,keys,values);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }		
        }
    }

    //根据跳转到的activity名，查找包名加类名的完整名字，通过代码直接转给PushNotificationDialogActivity界面显示
    //dialogType为1或2
    private void showDialogNotification(Context context,String name,String dialogType,String title,String content,String url,String imageUrl
            ,List<String> keys,List<String> values) {
        try {
            // A null result means the short name was empty or matched no declared activity; the
            // main tab screen is then used as the target.
            String activityName = findActivityClassName(context, name);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            
            // The three intents form the back stack the click creates: the main tab screen at the
            // bottom, the target activity, and the dialog activity in the foreground.
            Intent[] intents = new Intent[3];
            SharePreferenceUtil share = new SharePreferenceUtil(context);
            // ywState "0" selects MainTabActivity; any other value selects MainExTabActivity. The
            // same test picks the fallback target below.
            if(share.getYwState().equals("0"))//基础版
            {
            	// makeRestartActivityTask clears any existing task and makes the main tab activity
            	// its root, so Back from the target returns there.
            	intents[0] = Intent.makeRestartActivityTask(new ComponentName(
                      context, com.jx.cmcc.ict.ibelieve.ui.MainTabActivity.class));
            }else{
            	intents[0] = Intent.makeRestartActivityTask(new ComponentName(
                      context, com.jx.cmcc.ict.ibelieve.ui.MainExTabActivity.class));
            }
            
            Intent targetIntent = new Intent();
            // Params are attached as string extras only when a target activity was resolved. The
            // fallback main tab target gets none of them.
            if (activityName != null && !activityName.equals("")){
            	 targetIntent.setClassName("com.jx.cmcc.ict.ibelieve", activityName);
                 for (int j = 0; j < keys.size(); j++) {
                     targetIntent.putExtra(keys.get(j), values.get(j));
                 }
            }else{
            	if(share.getYwState().equals("0")){//基础版
            		targetIntent.setClass(context, MainTabActivity.class);
            	}else{//专业版
            		targetIntent.setClass(context, com.jx.cmcc.ict.ibelieve.ui.MainExTabActivity.class);
            	}
            }
            targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intents[1] = targetIntent;
            
            Intent dialogIntent = new Intent();
            dialogIntent.setClass(context, PushNotificationDialogActivity.class);
            // The dialog gets its data only as extras: dialogType decides the dialog's form, and
            // title and url appear nowhere else in the notification.
            dialogIntent.putExtra("dialogType",dialogType);
            dialogIntent.putExtra("title",title);
            dialogIntent.putExtra("content",content);
            dialogIntent.putExtra("dialogUrl", url);
            dialogIntent.putExtra("imageUrl", imageUrl);
            dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intents[2] = dialogIntent;
            
            // The request code is the array's identity hash, which generally differs between
            // calls, so FLAG_UPDATE_CURRENT rarely merges this with an earlier PendingIntent.
            PendingIntent pi = PendingIntent.getActivities(context, intents.hashCode(), intents, PendingIntent.FLAG_UPDATE_CURRENT);
            
            // The notification's title line shows the message content; the pushed title reaches
            // only the dialog activity.
            Notification.Builder nb = new Notification.Builder(context)
                    .setContentTitle(content)
                    .setContentIntent(pi)
                    .setSmallIcon(R.drawable.ic_launcher);
            Notification notification = nb.getNotification();
            notification.tickerText = content;
            // DEFAULT_ALL turns on the default sound, vibration and lights. Assigning flags
            // replaces any others with auto-cancel, so a tap dismisses the notification.
            notification.defaults=Notification.DEFAULT_ALL;
            notification.when=System.currentTimeMillis();
            notification.flags=Notification.FLAG_AUTO_CANCEL;
            // The ID is the notification object's hash, so each push is posted as a separate entry
            // instead of replacing the previous one.
            notificationManager.notify(notification.hashCode(), notification);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //根据跳转到的activity名，查找包名加类名的完整名字
    //通过代码直接跳转到相应的activity界面
    //dialogType为0(activity)
    private void showActivityNotification(Context context, String content, String name,List<String> keys,List<String> values) {

        try {
            //activityName为完整名字
            String activityName = findActivityClassName(context, name);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            
            // Two intents here, because dialogType "0" opens the target activity directly over the
            // main tab screen, with no dialog on top.
            Intent[] intents = new Intent[2];
            SharePreferenceUtil share = new SharePreferenceUtil(context);
            if(share.getYwState().equals("0"))//基础版
            {
            	intents[0] = Intent.makeRestartActivityTask(new ComponentName(
                      context, com.jx.cmcc.ict.ibelieve.ui.MainTabActivity.class));
            }else{
            	intents[0] = Intent.makeRestartActivityTask(new ComponentName(
                      context, com.jx.cmcc.ict.ibelieve.ui.MainExTabActivity.class));
            }

            Intent targetIntent = new Intent();
            // The same resolution rule as in showDialogNotification: extras only with a resolved
            // activity, otherwise the version-specific main tab screen.
            if (activityName != null && !activityName.equals("")){
            	 targetIntent.setClassName("com.jx.cmcc.ict.ibelieve", activityName);
                 for (int j = 0; j < keys.size(); j++) {
                     targetIntent.putExtra(keys.get(j), values.get(j));
                 }
            }else{
            	if(share.getYwState().equals("0")){//基础版
            		targetIntent.setClass(context, MainTabActivity.class);
            	}else{//专业版
            		targetIntent.setClass(context, com.jx.cmcc.ict.ibelieve.ui.MainExTabActivity.class);
            	}
            }
            targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intents[1] = targetIntent;
            
            // As in the dialog builder, the array's identity hash keeps this PendingIntent apart
            // from earlier ones.
            PendingIntent pi = PendingIntent.getActivities(context, intents.hashCode(), intents, PendingIntent.FLAG_UPDATE_CURRENT);
            
            Notification.Builder nb = new Notification.Builder(context)
                    .setContentTitle(content)
                    .setContentIntent(pi)
                    .setSmallIcon(R.drawable.ic_launcher);
            // This variant sets no ticker text, unlike the dialog notification.
            Notification notification = nb.getNotification();
            notification.defaults=Notification.DEFAULT_ALL;
            notification.when=System.currentTimeMillis();
            notification.flags=Notification.FLAG_AUTO_CANCEL;
            // The red point list is requested only after the notification posts; an earlier
            // exception skips it.
            notificationManager.notify(notification.hashCode(), notification);
            //设置小红点的标识
            RedPointDBManagerImpl.getInstance().getRedPointsList(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //输入部分跳转到的activityName，在本应用声明的activity中查找完整的包名+类名
    private String findActivityClassName(Context context,String activityName) {
        // The lookup reads this app's own declared activities from the package manager, not the
        // running task.
        try {
            if (activityName != null && !activityName.equals("")) {
                PackageInfo pi= context.getPackageManager().getPackageInfo("com.jx.cmcc.ict.ibelieve", PackageManager.GET_ACTIVITIES);
                ActivityInfo[] ai = pi.activities;
                // The leading dot anchors the match at the start of a class-name segment. Input
                // "LoginActivity" gives ".LoginActivity", which matches
                // "com.x.activity.LoginActivity" but not "com.x.UserLoginActivity".
                String tempName = "." + activityName;
                for (int i = 0; i < ai.length; i++) {
                    String name = ai[i].name;
                    //该name是包含输入的activityName的字符串，例如输入"LoginActivity"，name=com.zzz.test.activity.LoginActivity
                    if (name.lastIndexOf(tempName) != -1) {
                        return name;
                    }
                }

            } else
                return null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A missing package, empty input or no match all return null, and callers treat null
            // as "use the main tab screen".
            return null;
        }
        return null;
    }
}
