/*
 * Fronts the contact sync engine. Static methods keep settings and auth through IntervalSP, while
 * the singleton built by init hands each sync run to ContactManager and relays its callbacks.
 * startIntervalSync saves the sync mode, clears any earlier alarm and calls sendAlarm. sendAlarm
 * stores the period, schedules a repeating RTC_WAKEUP broadcast to IntervalSyncReceiver, and
 * starts one sync at once unless Utility forbids network sync. startContactSync reads the stored
 * period, mode and auth back and runs a sync, or cancels the alarm when auth is null or the period
 * is -1. init must run first, because getInstance returns null until then.
 */
package com.chinamobile.icloud.im.sync.platform;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.chinamobile.icloud.im.aoe.util.AOEHelperUtils;
import com.chinamobile.icloud.im.sync.data.ContactAccessor;
import com.chinamobile.icloud.im.sync.interval.IntervalSyncReceiver;
import com.chinamobile.icloud.im.sync.interval.util.IntervalSP;
import com.chinamobile.icloud.im.sync.interval.util.Utility;
import com.chinamobile.icloud.im.sync.model.Auth;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @hide
 * 联系人同步管理器
 */
public class ContactSyncManager {

	/**
	 * @hide
	 * 同步增量、全量动作
	 *
	 */
	public enum SyncAction{
		/**
		 * Each constant maps one-to-one to a ContactManager int mode through syncActionToMode and
		 * modeToSyncAction; the int form is what IntervalSP stores.
		 */
		CONTACT_DOWNLOAD,
		CONTACT_DOWNLOAD_APPEND,
		CONTACT_UPLOAD,
		CONTACT_UPLOAD_APPEND
	}

	/**
	 * @hide
	 * 联系人操作
	 *
	 */
	public enum ContactAction{
		/**
		 * Built from ContactManager's READ, ADD, REP and DEL codes in onProgress; any other code
		 * becomes CONTACT_ACTION_UNKNOWN.
		 */
		CONTACT_ACTION_READ,
		CONTACT_ACTION_ADD,
		CONTACT_ACTION_DELETE,
		CONTACT_ACTION_UPDATE,
		CONTACT_ACTION_UNKNOWN
	}

	/**
	 * @hide
	 * 定时同步周期
	 *
	 */
	public enum IntervalAction{
		/**
		 * startIntervalSync maps these to stored periods 1 to 4 in declaration order; SELF_DEFINE
		 * uses the caller's interval_time in milliseconds.
		 */
		INTERVAL_SYNC_ONE_DAY,
		INTERVAL_SYNC_ONE_WEEK,
		INTERVAL_SYNC_ONE_MONTH,
		INTERVAL_SYNC_SELF_DEFINE
	}

	/**
	 * Set only by init and kept for the life of the process; until then getInstance returns null.
	 */
	private static ContactSyncManager instance = null;
	
	/**
	 * Static switch shared by every method; it only gates the Log.e output and is set through
	 * setDebugMode.
	 */
	public static boolean debug = false;

	/**
	 * Int mode of the current run, written by startSyncTask and read back by the engine through
	 * mSyncListener.getAction.
	 */
	int contact_sync_action = 0;

	/**
	 * 联系人同步广播
	 */
	public static final String CONTACT_SYNC_ALARM = "com.intent.action.INTERVAL_CONTACT_SYNC_ALARM";

	 /**  
     * @hide 
     * 立即执行一次同步
     */  
	public void startContactSync(Context context) {
		// Stored period: -1 means interval sync is off (cancelIntervalSync writes -1), and 1 to 4
		// are the values sendAlarm saves.
		int period = IntervalSP.getAutoSyncInterval(context);
		Auth auth = IntervalSP.fetchAuth(context);
		if(auth == null){
			if(debug)
				Log.e("ContactSyncManager","Auth 为非法数据或为空 已经清除定时同步.");
			cancelIntervalSync(context);
			return;
		}
		
		// Reached only with a non-null auth, so in practice only a period of -1 clears the alarm
		// and returns here.
		if(period == -1 || auth == null){
			cancelIntervalSync(context);
			if(debug)
				Log.e("ContactSyncManager","定时同步已经取消");
			return;
		}
		
		String periodStr = null;
		long interval_time = 0;
		switch(period){
		case 1:
			periodStr = "每天同步";
			break;
		case 2:
			periodStr = "每周同步";
			break;
		case 3:
			periodStr = "每月同步";
			// Only the monthly case reads the stored interval time, and the value is used just in
			// the debug log below.
			interval_time = IntervalSP.getAutoSyncIntervalTime(context);
			break;
		case 4:
			periodStr = "自定义同步";
			break;
		}

		// Uses the mode saved by startIntervalSync; a value that matches none of the four modes
		// runs as CONTACT_UPLOAD.
		SyncAction action = modeToSyncAction(IntervalSP.getIntervalSyncMode(context));
		// Goes through the singleton rather than this, so init must already have run.
		ContactSyncManager.getInstance().startSyncTask(auth, action);

		if(debug)
			Log.e("ContactSyncManager", periodStr + " 执行时间:" + interval_time);
	};
	
	/**  
     * @hide 
     * 立即执行一次同步
     * @param auth 同步实体
     * @param action 同步增量、全量
     */  
	public static void startIntervalSync(Context context, Auth auth, SyncAction action, IntervalAction interval, long interval_time) {

		if(auth == null){
			if(debug){
				Log.e("ContactSyncManager","非法发的Auth 对象");
			}
		}else{
			// Stays -1 only when interval matches none of the four cases; sendAlarm then falls
			// back to a daily period.
			int period = -1;

			switch(interval){
			case INTERVAL_SYNC_ONE_DAY:
				period = 1;
				break;
			case INTERVAL_SYNC_ONE_WEEK:
				period = 2;
				break;
			case INTERVAL_SYNC_ONE_MONTH:
				period = 3;
				break;
			case INTERVAL_SYNC_SELF_DEFINE:
				period = 4;
				break;
			default:break;
			}
			// The mode is saved before scheduling because sendAlarm and later startContactSync
			// read the action back from storage rather than from this argument.
			IntervalSP.saveIntervalSyncMode(context, syncActionToMode(action));
			// Clears any earlier alarm and stored period before the new schedule is written.
			cancelIntervalSync(context);

			sendAlarm(context, auth, period, interval_time);
		}
	};

	/**  
     * @hide 
     * 停止同步
     */  
	public void cancel() {
		ContactManager.getInstance().cancel();
	};

	/**  
     * @hide 
     * 设置日志开关
     * @param enable 是否写日志
     */  
	public void setEnableWriteLog(boolean enable) {
		ContactManager.getInstance().setWriteFileLog(enable);
	}

	/**  
     * @hide 
     * 查询远端联系人数量
     * @param auth 同步信息
     */  
	public int getRemoteContactCounts(Auth auth) {
		return ContactManager.getInstance().getContactListcount(auth);
	}

	private static int syncActionToMode(SyncAction action){
		// Stays 0 when action matches no case; a null action throws NullPointerException from the
		// switch.
		int mode = 0;
		switch(action){
		case CONTACT_DOWNLOAD:
			mode = ContactManager.CONTACT_DOWNLOAD;
			break;
		case CONTACT_DOWNLOAD_APPEND:
			mode = ContactManager.CONTACT_DOWNLOAD_APPEND;
			break;
		case CONTACT_UPLOAD:
			mode = ContactManager.CONTACT_UPLOAD;
			break;
		case CONTACT_UPLOAD_APPEND:
			mode = ContactManager.CONTACT_UPLOAD_APPEND;
			break;
		}
		return mode;
	}
	
	static SyncAction modeToSyncAction(int mode){
		// Default for any unmatched mode, so an unknown stored value runs as CONTACT_UPLOAD.
		SyncAction action = SyncAction.CONTACT_UPLOAD;
		switch(mode){
			case ContactManager.CONTACT_DOWNLOAD:
				action = SyncAction.CONTACT_DOWNLOAD;
				break;
			case ContactManager.CONTACT_DOWNLOAD_APPEND:
				action = SyncAction.CONTACT_DOWNLOAD_APPEND;
				break;
			case ContactManager.CONTACT_UPLOAD:
				action = SyncAction.CONTACT_UPLOAD;
				break;
			case ContactManager.CONTACT_UPLOAD_APPEND:
				action = SyncAction.CONTACT_UPLOAD_APPEND;
				break;
		}
		return action;
	}
	
	private static void sendAlarm(Context context, Auth auth, int period, long interval_time){
		// Fallback values only; every switch branch below assigns both again.
		long interval_millis = 86400000L; //默认为每天定时
		// Number of days between reports, passed to the server through auth.setSyncFrequency.
		int frequency = 1; //与服务器的约定， 为1天上报一次
		String periodStr = null;
		switch(period){
		case 1:
			periodStr = "每天同步";
			interval_millis = 86400000L;
			frequency = 1;
			break;
		case 2:
			periodStr = "每周同步";
			interval_millis = 604800000L;
			frequency = 7;
			break;
		case 3:
			periodStr = "每月同步";
			// Thirty days: 30 × 86,400,000 = 2,592,000,000 ms.
			interval_millis = 2592000000L;
			frequency = 30;
			break;
		case 4:
			periodStr = "自定义同步";
			// The custom period takes the caller's millisecond value unchanged.
			interval_millis =  interval_time;
			frequency = 1;
			break;
		default:
			periodStr = "默认每天同步";
			interval_millis =  86400000L;
			frequency = 1;
		}
		

		// The first trigger is one full interval from now: a daily sync set at 08:00 first fires
		// at 08:00 the next day.
		long currentTriggerTime = new Date().getTime() + interval_millis;
		// Stores interval and period so startContactSync can read them back; cancelIntervalSync
		// overwrites both with -1.
		IntervalSP.saveAutoSyncIntervalData(context, interval_millis, period);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent mAlarmSender = new Intent(CONTACT_SYNC_ALARM);
		mAlarmSender.putExtra("title", "定时同步功能开始设定");
		
		mAlarmSender.setClass(context.getApplicationContext(), IntervalSyncReceiver.class);
		// Request code 100, together with the same action and receiver class, identifies this
		// alarm; cancelIntervalSync builds an identical PendingIntent so that am.cancel matches
		// it.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 100,
				mAlarmSender, PendingIntent.FLAG_UPDATE_CURRENT);// 同步一次更新一次定时执行的任务
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm");
			Date mnow = new Date(currentTriggerTime);
			sdf.format(mnow);
			am.set(AlarmManager.RTC_WAKEUP, mnow.getTime(),
					pendingIntent);
			// Repeats every interval_millis, starting at the same trigger time as the one-shot
			// alarm above.
			am.setRepeating(AlarmManager.RTC_WAKEUP, currentTriggerTime,
					interval_millis, pendingIntent);
			
			SyncAction action = modeToSyncAction(IntervalSP.getIntervalSyncMode(context));
			// The frequency is sent as a string of days, e.g. "7" for a weekly period.
			auth.setSyncFrequency(frequency + "");
			
			if(debug)
				Log.e("ContactSyncManager", periodStr + " 间隔时间:" + interval_millis + " 准备执行定时同步.");
			// The alarm is already scheduled at this point, so a forbidden network only skips this
			// immediate run; the alarm still fires later.
			if(Utility.isForbiddenExecuteSyncViaNetwork(context)){
				if(debug)
					Log.e("ContactSyncManager","当前网络非Wifi网络，取消同步操作:");
			}
			else{
				// Needs init to have run, since getInstance returns null before that.
				ContactSyncManager.getInstance().startSyncTask(auth, action);
			}
		} catch (Exception e) {
			// Any failure while scheduling or starting is only printed; the period and mode saved
			// earlier stay as written.
			e.printStackTrace();
		}
	}
	
	/**  
     * @hide 
     * 停止定时同步
     */  
	public static void cancelIntervalSync(Context context) {
		// Builds the same intent as sendAlarm so the PendingIntent matches the scheduled one.
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent mAlarmSender = new Intent(CONTACT_SYNC_ALARM);
		mAlarmSender.putExtra("title", "定时同步功能开始设定");
		mAlarmSender.setClass(context.getApplicationContext(), IntervalSyncReceiver.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 100,
				mAlarmSender, PendingIntent.FLAG_UPDATE_CURRENT);
		am.cancel(pendingIntent);
		// Writes -1 for both interval and period, which startContactSync reads as interval sync
		// being off.
		IntervalSP.saveAutoSyncIntervalData(context, -1, -1);
	}

	/**  
     * @hide 
     * 查询保存的同步信息
     */  
	public static Auth getAuth(Context context){
		return IntervalSP.fetchAuth(context);
	}

	/**  
     * @hide 
     * 保存同步信息
     */  
	public static void saveAuth(Context context, Auth auth){
		IntervalSP.saveAuth(context, auth);
	}
	
	/**  
     * @hide 
     * 获取同步管理器实例
     */  
	public static ContactSyncManager getInstance(){
		return instance;
	}

	/**  
     * @hide 
     * 获取当前同步的状态
     * 同步正在进行返回真，否则返回假
     */  
	public boolean getRunningStatus() {
		return ContactManager.getInstance().isRunning();
	}
	
	/**  
     * @hide 
     * 查询当前手机的联系人数量
     */  
	public static int getLocalContactCounts(Context context){
		return ContactAccessor.getInstance().getLocalContactsCount(context);
	}

	/**  
     * @hide 
     * 获取自动同步的同步方式
     */  
	public static SyncAction getAutoSync(Context context){
		// Auto sync only allows uploads, so a stored download mode is reported as
		// CONTACT_UPLOAD_APPEND.
		SyncAction action = modeToSyncAction(IntervalSP.getSyncMode(context));
		if(action == SyncAction.CONTACT_UPLOAD || action == SyncAction.CONTACT_UPLOAD_APPEND){
			return action;
		}else{
			action = SyncAction.CONTACT_UPLOAD_APPEND;
		}
		return action;
	}

	/**  
     * @hide 
     * 设置是否允许自动同步及自动同步的方式
     * @param enable 假表示不允许自动上传， 真表示允许自动上传联系人
     * @param action 同步增量、全量
     */  
	public static void setEnableAutoSync(Context context, boolean enable, SyncAction action){
		IntervalSP.saveEnableAutoSync(context, enable);
		// Download actions are never stored; they are replaced by CONTACT_UPLOAD_APPEND, which
		// matches what getAutoSync reports.
		if(action == SyncAction.CONTACT_UPLOAD || action == SyncAction.CONTACT_UPLOAD_APPEND){
			IntervalSP.saveSyncMode(context, syncActionToMode(action));
		}else{
			IntervalSP.saveSyncMode(context, syncActionToMode(SyncAction.CONTACT_UPLOAD_APPEND));
		}
	}

	/**  
     * @hide 
     * 获取是否允许自动同步
     */  
	public static boolean getEnableAutoSync(Context context){
		return IntervalSP.getEnableAutoSync(context);
	}

	/**  
     * @hide 
     * 设置是仅允许在wifi下进行同步上传下载联系人
     * @param enable 假表示不允许自动上传， 真表示允许自动上传联系人
     */  
	public static void setOnlySyncEnableViaWifi(Context context, boolean enable){
		IntervalSP.saveSyncWifiEnable(context, enable);
	}
	
	/**  
     * @hide 
     * 获取是仅允许在wifi下进行同步上传下载联系人的状态
     */  
	public static boolean getOnlySyncEnableViaWifi(Context context){
		return IntervalSP.getSyncWifiEnable(context);
	}
	
	/**  
     * @hide 
     * 初始化
     */  
	public static void init(Context context){
		// Repeated calls keep the existing engine and singleton, so init can be called more than
		// once.
		if(ContactManager.getInstance() == null)
			ContactManager.init(context);
		if(instance == null)
			instance = new ContactSyncManager(context);
	}

	/**  
     * @hide 
     * 开启同步
     * @param auth 同步信息
     * @param action 同步增量、全量
     */  
	public void startSyncTask(Auth auth, SyncAction action){
		// The engine reads the mode and auth through mSyncListener rather than as arguments, so
		// both fields must be set before syncContacts is called.
		contact_sync_action = syncActionToMode(action);
		this.sync_auth = auth;

		ContactManager.getInstance().syncContacts(mSyncListener);
	}
	
	/**  
     * @hide 
     * 是否已经注册
     */  
	public static boolean getRegisterStatus(Context context){
		return AOEHelperUtils.is_reg_success(context);
	}

	/**  
     * @hide 
     * 注册设备
     */  
	public static void registerDevice(Context context, String username, String token){
		AOEHelperUtils.doRegister(context, username, token);
	}

	/**  
     * @hide 
     * 获取设备ID
     */  
	public static String getDeviceId(Context context){
		return AOEHelperUtils.getAndSaveDevice_id(context);
	}

	/**  
     * @hide 
     * 获取SDK版本
     */  
	public static String getSdkVersion(){
		return ContactManager.getSdkVersion();
	}
	
	/**  
     * @hide 
     * 设置调试日志开关
     */  
	public static void setDebugMode(boolean enable){
		debug = enable;
	}


	private ContactSyncManager(Context context){
	}


	/**
	 * Optional listener; every relay in mSyncListener skips the callback when it is null.
	 */
	ContactSyncListener sync_listener;

	/**  
     * @hide 
     * 设置同步监听
     * 监听函数，是一个返回状态及网络包的过程
     * @param listener 监听器
     */  
	public void setContactSyncListener(ContactSyncListener sync_listener){
		this.sync_listener = sync_listener;
	}
	
	/**  
     * @hide 
     * 同步回调接口
     */  
	public interface ContactSyncListener{
		void onHttpResponeText(String request, String response);
		void onRunning();		
		void onPreExecuteAuthSession(Auth sync_auth);
		void onAuthSession(Auth sync_auth, boolean success);
		void onExecuting(Auth sync_auth, SyncAction action);
		void onSync(Auth sync_auth, SyncAction action, boolean success);
		void onThrowException(Auth sync_auth, SyncAction action, Exception e);
		void onPreAck(Auth sync_auth);
		void onAck(Auth sync_auth, String result);
		void onProgress(Auth sync_auth, ContactAction action, int current, int total);		
	}

	Auth sync_auth;

	/**
	 * Adapter given to ContactManager. It supplies this manager's current mode and auth, and turns
	 * the engine's int codes into SyncAction and ContactAction before forwarding each event to
	 * sync_listener.
	 */
	private ContactManager.SyncListener mSyncListener = new ContactManager.SyncListener() {

		@Override
		public int getAction() {
			return contact_sync_action;
		}

		// Ignores mode changes from the engine; contact_sync_action changes only in startSyncTask.
		@Override
		public void setAction(int action) {
		}

		@Override
		public Auth getAuth() {
			return ContactSyncManager.this.sync_auth; 
		}

		@Override
		public String getAuthToken() {
			// Dereferences sync_auth directly, so a run needs startSyncTask to have been called
			// with a non-null auth.
			return sync_auth.getSession();
		}

		@Override
		public String getFrom() {
			return null;
		}

		@Override
		public String getUser() {
			return null;
		}

		@Override
		public void httpResponseText(String request, String response) {
			if(sync_listener != null)
				sync_listener.onHttpResponeText(request, response);
		}

		@Override
		public void isRuning(Auth auth) {
			if(sync_listener != null)
				sync_listener.onRunning();
		}

		@Override
		public void onAck(Auth auth, String result) {
			if(sync_listener != null)
				sync_listener.onAck(auth, result);
		}

		@Override
		public void onAuthSession(Auth auth, boolean success) {
			if(sync_listener != null)
				sync_listener.onAuthSession(auth, success);
		}

		@Override
		public void onExecuting(Auth auth, int mode) {
			if(sync_listener != null)
			{
				// Unknown engine modes arrive at the listener as CONTACT_UPLOAD, because
				// modeToSyncAction falls back to it.
				SyncAction action = modeToSyncAction(mode);
				sync_listener.onExecuting(auth, action);
			}
		}

		@Override
		public void onPreAck(Auth auth) {
			if(sync_listener != null)
				sync_listener.onPreAck(auth);			
		}

		@Override
		public void onPreExecuteAuthSession(Auth auth) {
			if(sync_listener != null)
				sync_listener.onPreExecuteAuthSession(auth);
		}

		@Override
		public void onProgress(Auth auth, int action, int counts, int progress) {
			if(sync_listener != null){
				// Default for any code other than the four handled below.
				ContactAction contact_action = ContactAction.CONTACT_ACTION_UNKNOWN;
				switch(action){
				case ContactManager.READ_CONTACT:
					contact_action = ContactAction.CONTACT_ACTION_READ;
					break;
				case ContactManager.ADD_CONTACT:
					contact_action = ContactAction.CONTACT_ACTION_ADD;
					break;
				case ContactManager.REP_CONTACT:
					contact_action = ContactAction.CONTACT_ACTION_UPDATE;
					break;
				case ContactManager.DEL_CONTACT:
					contact_action = ContactAction.CONTACT_ACTION_DELETE;
					break;
				}
				// counts and progress are passed by position as the listener's current and total.
				sync_listener.onProgress(auth, contact_action, counts, progress);
			}
		}

		@Override
		public void onSync(Auth auth, int mode, boolean success) {
			if(sync_listener != null)
			{
				SyncAction action = modeToSyncAction(mode);
				sync_listener.onSync(auth, action, success);
			}
		}

		@Override
		public void onThrowException(Auth auth, int mode, Exception e) {
			if(sync_listener != null)
			{
				SyncAction action = modeToSyncAction(mode);				
				sync_listener.onThrowException(auth, action, e);
			}
		}

	};
};
