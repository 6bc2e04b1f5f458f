/*
 * Bridges the contact sync library's SyncListener callbacks to on-screen dialogs. register2 builds
 * the single instance and registers its channel ID and APK version with ContactManager;
 * syncContacts2 records the sync type and starts a sync with this object as listener. Each
 * callback wraps its arguments in a small Runnable and posts it to the handler, so dialog and
 * progress updates run on the thread that created the manager. Those runnables read waitingDialog,
 * messageDialog, contentDialog and syncCompleteListener directly. getInstance returns null until
 * register2 has run, and each register2 call replaces the instance.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chinamobile.icloud.im.aoe.util.AOEHelperUtils;
import com.chinamobile.icloud.im.sync.model.Auth;
import com.chinamobile.icloud.im.sync.platform.ContactManager;
import com.jx.cmcc.ict.ibelieve.R;

/**
 * 类描述：联系人同步类
 */
public class ContactSyncManager2 implements ContactManager.SyncListener { 
    private Context context = null;// 上下文
    /**
     * Bound to the looper of the thread that runs the constructor, so every posted runnable
     * touches the views on that thread.
     */
    private Handler handler = new Handler();// 消息队列
	private ProgressBar progressBar;// 进度条，具体显示同步进度
	private TextView progressText;// 进度文字显示
	ProgressDialog waitingDialog;// 同步联系人时的等待框
	AlertDialog messageDialog;// 同步信息提示框
	AlertDialog contentDialog;// 包含进度显示
	CompletionCallback syncCompleteListener;// 同步完成监听器 
	private static ContactSyncManager2 instance = null;// 同步联系人单例
	private String authToken;// 登录验证密钥
	private Auth auth;// 同步认证
	/**
	 * Sync type stored by syncContacts2 and handed back through getAction; setAction leaves it
	 * unchanged.
	 */
	private int action;
	private final String logTag = "SyncManager";// 日志输出标签
	  
	@SuppressLint("InflateParams")
	private ContactSyncManager2(Context context)
	{
		this.context = context;
		// 加载等待动画载体View，并找到上面的进度条、文字提示语
		View wView = LayoutInflater.from(context).inflate(R.layout.dialog_contact_sync, null);
		progressBar = (ProgressBar) wView.findViewById(R.id.progressBar);
		progressText = (TextView) wView.findViewById(R.id.text_show);
		
		AlertDialog.Builder messageBuilder = null;
		// 根据Android SDK版本实例生成一个用于提示的弹框
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			// The themed constructor exists from API 11 on, so older versions fall back to the
			// plain builder.
			messageBuilder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
		}else{
			messageBuilder = new AlertDialog.Builder(context);
		}
		// 绑定标题和弹框显示文字信息
		messageDialog = messageBuilder.setTitle("提示").setPositiveButton("确认", null).create();
	    // Built from the same builder after messageDialog, so it keeps the title and the confirm
	    // button and adds the progress layout, while remaining a separate dialog.
	    contentDialog = messageBuilder.setTitle("提示").setView(wView).create();
		// 等待弹框绑定，提示正在同步联系人
		waitingDialog = new ProgressDialog(context);
		// Not cancelable, so the back key cannot close it; the result and error runnables dismiss
		// it.
		waitingDialog.setCancelable(false);
		// 实例化同步联系人核心类
		ContactManager.init(context.getApplicationContext());
	}
	
	/**
	 * 创建单例并向同步核心类注册渠道ID和APK版本
	 * @param context
	 */
	public static void register2(Context context)
	{
		// The channel ID and APK version registered here are the same values getAuth later puts
		// into each Auth.
		instance = new ContactSyncManager2(context);
		ContactManager.getInstance().register(instance.getFrom(), instance.getApkVersion());
	}
	
	/**
	 * 同步联系人
	 * @param context 上下文对象
	 * @param syncType 同步方式
	 */
	public void syncContacts2(Context context,int syncType)
	{
        action = syncType;
        // This manager becomes the listener, so every later callback for this sync arrives in the
        // methods below.
        ContactManager.getInstance().syncContacts(this);
	}
	 
	/**
	 * 返回同步联系人类单例
	 * @return SyncManager 同步联系人类实例
	 */
	public static ContactSyncManager2 getInstance()
	{
		return instance;
	}
	
	// ********* 实现SyncListener接口的方法

	/**
	 * 返回Auth认证类
	 */
	@Override
	public Auth getAuth() {
		// 判断Auth认证是否存在以及成功，以保证session的正确
		if(auth == null || auth.getResult_code() != 1)
		{
			// A new Auth is built when none exists or the cached one's result code is not 1; a
			// cached Auth with code 1 is returned as is, without re-reading the session token.
			auth = new Auth();
			// 设置Auth的一些认证信息
			auth.setDeviceId(AOEHelperUtils.getAndSaveDevice_id(context));
			auth.setChannelId(getFrom());
			auth.setSession(getAuthToken());
			auth.setApkVersion(getApkVersion());
		}
		return auth;
	} 
	 
	/**
	 * 返回登录验证密钥
	 */
	@Override
	public String getAuthToken() { 
		// Loaded from the loginSP preferences: while no session is stored the field stays null and
		// each call reads again, but once found it is never refreshed.
		if (authToken == null) {
			authToken = context.getSharedPreferences("loginSP",
					Context.MODE_PRIVATE).getString("session", null);
			Log.i(logTag, "Token loaded: " + (authToken != null));
		}
		return authToken;
	}
 
	/**
	 * 返回APK版本信息
	 */
	public String getApkVersion() {
		return "3.0.1";
	}

	/**
	 * 返回渠道ID
	 */
	@Override
	public String getFrom() {
		return "mcontact_sdk_jxwx";
	}

	/**
	 * 返回当前用户，此处不提供
	 */
	@Override
	public String getUser() {
		return null;
	}

	/**
	 * 验证授权结果的处理
	 */
	@Override
	public void onAuthSession(Auth auth, boolean sucess) { 
		// The success flag is not passed on; AuthFailedRunnable decides from the Auth's result
		// code alone.
		handler.post(new AuthFailedRunnable(this, auth));
	}

	/**
	 * 执行中
	 */
	@Override
	public void onExecuting(Auth auth, int result_code) {
		handler.post(new ReadingProgressRunnable(this));
	}

	/**
	 * 同步完成
	 */
	@Override
	public void onSync(Auth auth, int sucess, boolean bForce) {
		Log.e(logTag, "onSync");
		// bForce becomes SyncResultRunnable's success flag and so chooses between the success and
		// failure dialogs.
		handler.post(new SyncResultRunnable(this, bForce));
	}

	/**
	 * 异常情况的处理，如网络断开等情况
	 */
	@Override
	public void onThrowException(Auth auth, int sucess, Exception e) {
		Log.e(logTag, "onThrowException");
		// The exception travels to SyncErrorRunnable, which turns retry off when it is an
		// IOException.
		handler.post(new SyncErrorRunnable(this, e));
	}

	/**
	 * 返回上次请求联系人时的方式
	 */
	@Override
	public int getAction() {
		return action;
	}

	/**
	 * 设置联系人访问方式（此处不处理）
	 */
	@Override
	public void setAction(int action) {
		
	}

	/**
	 * 同步响应信息
	 */
	@Override
	public void onAck(Auth auth, String ack) {
		
	}

	/**
	 * 联系人同步进度
	 */ 
	@Override
	public void onProgress(Auth auth, int action, int count, int version) {
		// count and version reach ContactProgressRunnable as its current and total, which it maps
		// onto the overall percentage.
		handler.post(new ContactProgressRunnable(this, action, count, version));
	}

	/**
	 * 发送请求时的响应，一般不需要管
	 */
	@Override
	public void httpResponseText(String action, String responseText) {
	}

	/**
	 * 已有同步任务在运行中
	 */
	@Override
	public void isRuning(Auth paramAuth) {
		handler.post(new AlreadySyncingRunnable(this));
	}

	/**
	 * 验证授权前的处理：显示正在连接
	 */
	@Override
	public void onPreExecuteAuthSession(Auth auth) {
		Log.e(logTag, "onPreExecuteAuthSession");
		handler.post(new ConnectingRunnable(this));
	}
 
	/**
	 * 确认响应之前
	 */
	@Override
	public void onPreAck(Auth auth) {
	}
	
	/**
	 * 获取联系人个数
	 */
	public int getContactCount()
	{
		// Passes getAuth(), which may build a new Auth when the cached one has no result code of
		// 1.
		return ContactManager.getInstance().getContactListcount(getAuth());
	}
	
 
	
	/**
	 *  同步联系人完成接口
	 * @param listener 继承 CompletionCallback 接口的监听回调
	 */
	public void setSyncCompleteListener(CompletionCallback listener)
	{
		this.syncCompleteListener = listener;
	}
	
	/**
	 * 显示联系人同步进度
	 * @param value 进度值
	 * @param showText 显示的文字信息
	 */
	void updateProgress(float value, String showText)
	{
		// 设置进度条的进度值
		progressBar.setProgress((int)value);
		// 设置进度文字信息
		progressText.setText(showText);
		// 展示包含进度值的对话框
		if((contentDialog != null) && !contentDialog.isShowing()) contentDialog.show();
	}
	 
}
