/*
 * Runs contact synchronisation through the cloud contact SDK's ContactManager and shows its
 * progress in dialogs. init builds the single instance, which prepares the dialogs and initialises
 * ContactManager, then registers the channel id and version. startSyncTask records the action and
 * starts a sync with this object as listener, and ContactManager pulls getAuth, getAuthToken and
 * getAction from it. Each lifecycle callback posts its UI work to a Handler, moving the progress
 * bar from 1 through 50 to 100. getInstance returns null until init has run.
 */
package com.jx.cmcc.ict.ibelieve.util.cytxlsync;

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
import com.jx.cmcc.ict.ibelieve.interfaces.SpaceContactSyncCallBack;

import java.io.IOException;

public class SyncManager implements ContactManager.SyncListener{

	private final String logTag = "SyncManager";
	private Context context = null;
	/**
	 * Set only by init, and replaced on each call to it.
	 */
	private static SyncManager instance = null;
	/**
	 * Stored by startSyncTask and handed back through getAction, since setAction ignores its
	 * argument.
	 */
	private int action;
	/**
	 * Created with no looper argument, so it binds to the thread that runs init, and every
	 * callback's UI work runs there.
	 */
	private Handler handler = new Handler();
	/**
	 * Cached between calls; getAuth rebuilds it whenever its result code is not 1.
	 */
	private Auth auth;
	/**
	 * Cached after the first non-null read; a null read is tried again on the next call.
	 */
	private String token;

	private ProgressBar progressBar;
	private TextView progressText;

	private AlertDialog confirmDialog;
	private AlertDialog progressDialog;
	private ProgressDialog loadingDialog;

	private SpaceContactSyncCallBack callback;
	/**
	 * The layout is inflated with no parent because it becomes the content of progressDialog, and
	 * that is why the lint warning is suppressed.
	 */
	@SuppressLint("InflateParams")
	private SyncManager(Context context){
		this.context = context;

		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.dialog_progress, null);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		progressText = (TextView) view.findViewById(R.id.progressText);

		AlertDialog.Builder builder = null;
		// API 11 and later get the Holo light dialog theme.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
		} else {
			builder = new AlertDialog.Builder(context);
		}

		confirmDialog = builder.setTitle("提示").setPositiveButton("确认", null).create();
		// showProgress updates the bar and text inside this dialog's view.
		progressDialog = builder.setTitle("提示").setView(view).create();

		loadingDialog = new ProgressDialog(context);
		loadingDialog.setCancelable(false);

		// This runs inside the constructor, so ContactManager is ready before init calls register
		// on it.
		ContactManager.init(context.getApplicationContext());
	}

	public static void init(Context context){
		instance = new SyncManager(context);
		ContactManager.getInstance().register(instance.getFrom(), instance.getVersion());
	}
	public void startSyncTask(Context context,final int action){
		this.action = action;
		ContactManager.getInstance().syncContacts(this);
	}

	public static SyncManager getInstance(){
		return instance;
	}
	@Override
	public Auth getAuth() {
		// A result code of 1 keeps the cached session; with no Auth or any other code, a fresh one
		// is built from the device id, channel, stored token and version.
		if(auth == null || auth.getResult_code() != 1){
			auth = new Auth();
			auth.setDeviceId(AOEHelperUtils.getAndSaveDevice_id(context));
			auth.setChannelId(getFrom());
			auth.setSession(getAuthToken());
			auth.setApkVersion(getVersion());
		}
		return auth;
	}
	@Override
	public String getAuthToken() {
		if(token == null){
			// Reads the "session" value saved in the private "loginSP" preferences.
			token = context.getSharedPreferences("loginSP", context.MODE_PRIVATE).getString("session", null);
			// Logs only whether a token exists, not its value.
			Log.i(logTag, "Token loaded: "+(token != null));
		}
		return token;
	}

	public String getVersion() {
		return "3.0.1";
	}

	@Override
	public String getFrom() {
		return "mcontact_sdk_jxwx";
	}

	@Override
	public String getUser() {
		return null;
	}

	@Override
	public void onAuthSession(final Auth auth, boolean isSync) {
		handler.post(new Runnable() {
			public void run() {
				// Only a result code of 0 is handled: the loading dialog closes and the user is
				// told to log in again.
				if(auth.getResult_code() == 0){
					loadingDialog.dismiss();
					confirmDialog.setMessage("连接失败，请确定是否登录，过期请重新登录");
					confirmDialog.show();
				}
			}
		});
	}

	@Override
	public void onExecuting(final Auth auth, int action) {
		handler.post(new Runnable() {
			public void run() {
				// 50 marks the end of reading contacts, where onProgress's reading range stops.
				showProgress(50, "读取完毕，提交数据，等待服务器响应...");
			}
		});
	}

	@Override
	public void onSync(final Auth auth, int action, final boolean success) {
		Log.e(logTag, "onSync");
		handler.post(new Runnable() {
			public void run() {
				loadingDialog.dismiss();
				if(success){
					showProgress(100, "同步成功");

					// Null unless SyncSucceed has registered a callback.
					if (callback != null) {
						callback.SyncSucceed();
					}
					// 统计同步成功的联系人数量
					getContactCounts();

				}else{
					confirmDialog.setMessage("\u036c同步失败");
					confirmDialog.show();

					if(progressDialog!=null && progressDialog.isShowing()){
						progressDialog.dismiss();
					}
				}
			}
		});
	}

	@Override
	public void onThrowException(Auth auth, final int action, final Exception e) {
		Log.e(logTag, "onThrowException");
		handler.post(new Runnable() {
			public void run() {
				// An IOException turns off ContactManager's retry before the error is shown.
				if(e instanceof IOException){
					ContactManager.getInstance().setRetry(false);
				}
				loadingDialog.dismiss();
				confirmDialog.setMessage("出现异常了！");
				confirmDialog.show();

				if(progressDialog!=null && progressDialog.isShowing()){
					progressDialog.dismiss();
				}
			}
		});
	}

	@Override
	public int getAction() {
		return action;
	}

	@Override
	public void httpResponseText(String from, String text) {

	}

	@Override
	public void isRuning(Auth auth) {
		handler.post(new Runnable() {
			public void run() {
				loadingDialog.dismiss();
				confirmDialog.setMessage("已有进行中的任务");
				confirmDialog.show();
			}
		});
	}

	/**
	 * The float percent is cut to an int, so 64.9 shows as 64. Any exception from show is
	 * discarded, so the bar and text are still updated.
	 */
	private void showProgress(float percent, String label){
		progressBar.setProgress((int)percent);
		progressText.setText(label);
		try {
			if(progressDialog!=null && !progressDialog.isShowing()){
				progressDialog.show();
			}
		} catch (Exception e) {}
	}

	@Override
	public void onPreExecuteAuthSession(Auth auth) {
		Log.e(logTag, "onPreExecuteAuthSession");
		handler.post(new Runnable() {
			public void run() {
				showProgress(1, "\u036c正在连接中...");
			}
		});
	}

	@Override
	public void onProgress(Auth auth, final int action, final int progress,
			final int max) {
		handler.post(new Runnable() {
			public void run() {
				Log.e("contact_Action", action+"");
				float percent = 0f;
				if(action == 17){
					percent = 50 + progress/(float)max*30;
					showProgress(percent, "正在写入联系人");
				}else if(action == 18){
					percent = 80 + progress/(float)max*15;
					showProgress(percent, "正在写入联系人");
				}else if(action == 19){
					percent = 95 + progress/(float)max*5;
					showProgress(percent, "正在删除联系人");
				}else if(action == 16){
					percent = 10 + progress/(float)max*40;
					showProgress(percent, "正在读取联系人");
				}
			}
		});
	}
	/**
	 * 是否在执行同步联系人
	 * @return
	 */
	public boolean isRunning() {
		return ContactManager.getInstance().isRunning();
	}

	@Override
	public void setAction(int action) {}

	@Override
	public void onPreAck(Auth auth) {
		
	}

	@Override
	public void onAck(Auth auth, String acttype) {
		
	}
	/**
	 * 获取通过同步联系人到云平台的联系人数量
	 * @return
	 */
	public int getContactCounts() {
		// Builds or reuses the session through getAuth before asking ContactManager for the count.
		return ContactManager.getInstance().getContactListcount(getAuth());
	}
	/**
	 * 获取通过同步联系人到云平台的联系人列表
	 * */
	public String getRemoteContactList() {
		// Passes the fixed bounds 0 and 10000 to getContactList, with the current session.
		return ContactManager.getInstance().getContactList(getAuth(), 0, 10000);
	}
	
	/**
	 * Stores the callback, replacing any earlier one; onSync calls it after a successful sync.
	 */
	public void SyncSucceed(SpaceContactSyncCallBack callback) {
		this.callback = callback;
	}
}
