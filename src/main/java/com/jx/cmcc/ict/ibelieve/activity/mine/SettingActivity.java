/*
 * Runs the settings screen: its rows open other screens, report and clear the cache, switch push
 * messages, check for updates and log out. onCreate wires the views and then requests discount
 * info, whose reply can put a badge on the invite row. Logout runs from a confirm dialog to a
 * 1.4.1 request; on success clearLocalUserData wipes preferences, database rows, cache and push
 * registration, then restarts LoginActivity in a cleared task. The push toggle and the stored
 * message flag are kept inverted: a stored false means push is on.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.cmcc.ict.woxin.protocol.content.GetChargeDiscountInfo;
import com.cmcc.ict.woxin.protocol.content.Logout;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.activity.ContactActivity;
import com.jx.cmcc.ict.ibelieve.activity.LoginActivity;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.db.manager.LifeAccountDBManager;
import com.jx.cmcc.ict.ibelieve.db.manager.LifeAccountDBManagerImpl;
import com.jx.cmcc.ict.ibelieve.db.manager.McDirItemDBManagerImpl;
import com.jx.cmcc.ict.ibelieve.db.manager.McInfoItemDBManagerImpl;
import com.jx.cmcc.ict.ibelieve.db.manager.RedPointDBManagerImpl;
import com.jx.cmcc.ict.ibelieve.global.Global;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.ui.MessageActivity;
import com.jx.cmcc.ict.ibelieve.util.DataCleanManager;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.UpdateUtil;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.BadgeView;
import com.jx.cmcc.ict.jni.GetJavaData;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout backLayout;
	private TextView titleView;
	private TextView cacheSizeView;
	private LinearLayout inviteLayout;
	private LinearLayout feedbackLayout;
	/**
	 * Reflects and changes push state; its checked state is the inverse of the stored msg-open
	 * flag.
	 */
	ToggleButton msgToggle;
	private LifeAccountDBManager lifeAccountDBManager = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initViews();
		// Runs after initViews because its callback reads inviteLayout to place the badge.
		getChargeDiscountInfo();
	}

	private void initViews() {
		LinearLayout notificationSettingLayout = (LinearLayout) findViewById(R.id.notification_setting_layout);// 通知设置
		notificationSettingLayout.setOnClickListener(this);
		LinearLayout flowSettingLayout = (LinearLayout) findViewById(R.id.flow_setting_layout);// 流量设置
		flowSettingLayout.setOnClickListener(this);

		LinearLayout changePasswordLayout = (LinearLayout) findViewById(R.id.change_password_layout);// 修改密码
		changePasswordLayout.setOnClickListener(this);

		inviteLayout = (LinearLayout) findViewById(R.id.invite_layout);// 邀请好友
		inviteLayout.setOnClickListener(this);

		feedbackLayout = (LinearLayout) findViewById(R.id.feedback_layout);// 建议反馈
		feedbackLayout.setOnClickListener(this);

		LinearLayout clearCacheLayout = (LinearLayout) findViewById(R.id.clear_cache_layout);// 清除缓存
		clearCacheLayout.setOnClickListener(this);

		LinearLayout upgradeLayout = (LinearLayout) findViewById(R.id.upgrade_layout);// 检查更新
		upgradeLayout.setOnClickListener(this);

		LinearLayout aboutLayout = (LinearLayout) findViewById(R.id.about_layout);// 关于我们
		aboutLayout.setOnClickListener(this);

		Button btn_exit = (Button) findViewById(R.id.btn_exit);// 注销
		btn_exit.setOnClickListener(this);

		backLayout = (RelativeLayout) findViewById(R.id.btn_back);
		backLayout.setOnClickListener(this);
		backLayout.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.titleName);
		titleView.setText(StringUtils.getString(R.string.mine_setting));

		cacheSizeView = (TextView) findViewById(R.id.tvSize);
		try {
			// If measuring the cache fails, the error is only printed and the text keeps its
			// layout default.
			cacheSizeView.setText(DataCleanManager.getFormatSize(DataCleanManager.getAllFileSize(this)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		msgToggle = (ToggleButton) findViewById(R.id.toggleButton);
		// The stored flag is read inverted: getMsgOpenState() returning false checks the toggle,
		// which is the push-on state.
		if (!new SharePreferenceUtil(this).getMsgOpenState()) {
			// 消息推送打开
			msgToggle.setChecked(true);
		} else {
			// 消息推送关闭
			msgToggle.setChecked(false);
		}

		msgToggle
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Saves the inverse of the new state to keep the stored flag's meaning, so
						// checking the toggle stores false. The change is also logged as click
						// event 6/17/1.
						new SharePreferenceUtil(SettingActivity.this).saveMsgOpenState(!isChecked);
						Util.uploadLog(SettingActivity.this,"ClickEvent","6","17","1");
						// Unchecking unregisters the push service, and checking registers it again
						// through XGPushConfig.
						if (!isChecked) {
							XGPushManager.unregisterPush(SettingActivity.this);
							Log.d("IBeliever",StringUtils.getString(R.string.already_registered));
						} else {
							XGPushConfig();
							Log.d("IBeliever",StringUtils.getString(R.string.already_unregistered));
						}
					}
				});
	}

	/**
	 * 鹅厂推送配置信息
	 */
	public void XGPushConfig() {
		// Registers the device for push under the account "woxin" followed by the stored phone
		// number; both callbacks only write a log line.
		XGPushManager.registerPush(getApplicationContext(),
				"woxin" + new SharePreferenceUtil(this).getTelephone(),
				new XGIOperateCallback() {
					@Override
					public void onSuccess(Object data, int flag) {
						Log.w("TPush", "+++ register push sucess. token:" + data);
					}
					@Override
					public void onFail(Object data, int errCode, String msg) {
						Log.w("TPush", "+++ register push fail. token:" + data
								+ ", errCode:" + errCode + ",msg:" + msg);
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.flow_setting_layout:
			// The flow settings row opens MessageActivity with intoFlag 0 and intoFragment 1.
			Bundle bundle = new Bundle();
			bundle.putInt("intoFlag", 0);
			bundle.putInt("intoFragment", 1);
			startActivity(
					new Intent(SettingActivity.this, MessageActivity.class)
							.putExtras(bundle));
			break;
		case R.id.feedback_layout:
			Bundle feedbackExtras = new Bundle();
			feedbackExtras.putString("title",StringUtils.getString(R.string.suggestion_feedback));
			feedbackExtras.putString("url", "http://app.example/help/");
			startActivity(
					new Intent()
							.setClass(SettingActivity.this, WebViewActivity.class)
							.putExtras(feedbackExtras));
			break;
		case R.id.change_password_layout:
			startActivity(new Intent(SettingActivity.this,
					ChangePasswordActivity.class));
			Util.uploadLog(this,"ClickEvent","6","17","2");
			break;
		case R.id.clear_cache_layout:
			Util.uploadLog(this,"ClickEvent","6","17","3");
			// Decides by the shown text rather than by measuring again. After a clear this view
			// reads "0KB" (set below), so a second tap shows the "no cache" toast instead of the
			// dialog.
			if (cacheSizeView.getText().toString().equals("0KB")) {
				Toast.makeText(
						getApplicationContext(),
						StringUtils.getString(R.string.no_cache_right_now), Toast.LENGTH_LONG)
						.show();
			} else {
				// The dialog is not cancelable, so only the Clear or Cancel button closes it.
				AlertDialog.Builder builder = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);
				builder.setTitle(StringUtils.getString(R.string.hint));
				builder.setPositiveButton(StringUtils.getString(R.string.clear),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								DataCleanManager
										.clearAllData(SettingActivity.this);
								// The label is set to "0KB" directly rather than measured, which
								// matches the check above.
								cacheSizeView.setText("0KB");
								dialog.dismiss();
							}
						});
				builder.setMessage(StringUtils.getString(R.string.is_to_clear_cache));
				builder.setNegativeButton(StringUtils.getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				builder.setCancelable(false);
				builder.show();
			}
			break;
		case R.id.upgrade_layout:
			UpdateUtil updateUtil = new UpdateUtil();
			// The version check runs through an inner Update instance bound to a new UpdateUtil;
			// the click is logged afterwards.
			updateUtil.new Update(this, true, false, 1).GetAppVersion();
			Util.uploadLog(this,"ClickEvent","6","17","4");
			break;
		case R.id.invite_layout:
			startActivity(new Intent().setClass(this, ContactActivity.class));
			Util.uploadLog(this,"ClickEvent","6","17","5");
			break;
		case R.id.about_layout:
			startActivity(new Intent().setClass(this, AboutActivity.class));
			Util.uploadLog(this,"ClickEvent","6","17","6");
			break;
		case R.id.btn_exit:
			showLogoutDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * Annotations cover the Holo theme constant, which is used only when the runtime check below
	 * passes.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private void showLogoutDialog() {
		AlertDialog.Builder builder;
		// Uses the Holo light theme from Honeycomb on and the default builder on older versions.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
		} else {
			builder = new AlertDialog.Builder(this);
		}
		builder.setTitle(StringUtils.getString(R.string.logout_account));
		builder.setMessage(StringUtils.getString(R.string.sure_to_logout));
		builder.setPositiveButton(StringUtils.getString(R.string.logout),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Confirming logs click 6/17/7 and starts the logout request; cancelling
						// only closes the dialog.
						dialog.dismiss();		
						Util.uploadLog(SettingActivity.this,"ClickEvent","6","17","7");
						requestLogout();
					}
				});
		builder.setNegativeButton(StringUtils.getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.show();
	}

	/**
	 * Sends a Logout message carrying only the phone number under header "1.4.1" and shows the
	 * request's progress dialog. The reply's result code is read from the JSON body, not from the
	 * resultCode argument. "0" clears local data and releases native data. "5" shows the
	 * cache-failure message, any other code shows resultMsg, and a parse error shows the
	 * service-error toast.
	 */
	private void requestLogout() {
		try {
			Logout.Builder builder = new Logout.Builder();
			builder.cellphone(new SharePreferenceUtil(this).getTelephone());
			Logout msg = builder.build();
			String tString = Util.getTString(this, new String(msg.toByteArray()));
			String msgString = Util.addProtocolHeader(this, "1.4.1", tString); 
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this,
					msgString, "1.4.1", new SharePreferenceUtil(this)
							.getTelephone(), new SharePreferenceUtil(this).getCity());
			httpProtocalRequest.run();
			httpProtocalRequest.showDialog();
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

				@Override
				public void loadComplete(String strRet,String resultCode,String resultMsg) {
					try {
						JSONObject content = new JSONObject(strRet);
						if ("0".equals(content.getString("resultCode"))) {
							Toast toast = Toast.makeText(SettingActivity.this, StringUtils.getString(R.string.logout_success),Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
							clearLocalUserData();
							// Runs after clearLocalUserData has already started the login screen.
							GetJavaData.releaseData();
						} else if ("5".equals(content.getString("resultCode"))) {
							Toast toast = Toast.makeText(SettingActivity.this, StringUtils.getString(R.string.logout_failed_since_cache),Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						} else {
							Toast toast = Toast.makeText(SettingActivity.this, resultMsg,Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
					} catch (Exception e) {
						e.printStackTrace();
						Toast toast = Toast.makeText(SettingActivity.this, StringUtils.getString(R.string.service_error),Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 清除注销用户的相关数据
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void clearLocalUserData() {
		// Order: account preferences, database rows, the global user instance, all shared
		// preferences, cache files, and then push registration are cleared before login opens.
		// NEW_TASK together with CLEAR_TASK, which needs API 11, clears the existing task so Back
		// cannot return here. The "logout" extra tells LoginActivity it was reached this way.
		new SharePreferenceUtil(this).clearUserData();// 清空用户帐号信息
		deleteLocalDatabases();
		Global.clearUserInstance();
		DataCleanManager.cleanSharedPreference(this);// 清空SharedPreference信息
		DataCleanManager.clearAllData(this);
		XGPushManager.unregisterPush(SettingActivity.this);// 注销鹅厂推送
		String topActivityName = getTopActivityName(this);
		Intent intent = new Intent(SettingActivity.this,LoginActivity.class);
		Bundle b = new Bundle();
		b.putBoolean("logout", true);
		intent.putExtras(b);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);	
	}

	/**
	 * 删除本地数据库中的用户相关数据
	 */
	private void deleteLocalDatabases() {
		// All deletes share one try block, so an exception in one skips the ones after it and is
		// only printed.
		try {
			LifeAccountDBManagerImpl.getInstance(this).deleteLifeAccounts();
			// 删除红点
			RedPointDBManagerImpl.getInstance().deleteRedPoints();

			McDirItemDBManagerImpl.getInstance(this).deleteMcDirItems();
			McInfoItemDBManagerImpl.getInstance(this).deleteMcInfoItems();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 获取到顶端的activity
	@SuppressWarnings("deprecation")
	private String getTopActivityName(Activity context) {
		// Asks ActivityManager for at most one running task and returns its top activity's
		// component string, or null when the list is null.
		String topActivityName = null;
		ActivityManager activityManager = (ActivityManager) (context
				.getSystemService(android.content.Context.ACTIVITY_SERVICE));
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager
				.getRunningTasks(1);
		if (runningTaskInfos != null) {
			ComponentName topActivity = runningTaskInfos.get(0).topActivity;
			topActivityName = topActivity.toString();
		}
		return topActivityName;
	}


	/**
	 * Sends GetChargeDiscountInfo, carrying the phone number and token, under header "3.13.1". On
	 * "0" it walks itemList, and each "recommend" item adds a badge with its discount text to the
	 * invite row; other item types are ignored. "1" and "2" clear the session and open login, and
	 * every exception is swallowed without a trace.
	 */
	protected void getChargeDiscountInfo() {
		try {
			GetChargeDiscountInfo.Builder builder = new GetChargeDiscountInfo.Builder();
			builder.cellphone(new SharePreferenceUtil(this).getTelephone());
			builder.accessToken(new SharePreferenceUtil(this).getToken());
			GetChargeDiscountInfo content = builder.build();
			String contentString = Util.getTString(this, new String(content.toByteArray()));
			String msgString = Util.addProtocolHeader(this, "3.13.1", contentString); 
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this,
					msgString, "3.13.1", new SharePreferenceUtil(this)
							.getTelephone(), new SharePreferenceUtil(this).getCity());
			httpProtocalRequest.run();
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

				@Override
				public void loadComplete(String strRet,String resultCode,String resultMsg) {
					try {
					if ("0".equals(resultCode)) {
							JSONObject object = new JSONObject(strRet);
							//邀请好友
							JSONArray itemList = object.getJSONArray("itemList");
							for (int i = 0; i < itemList.length(); i++) {
								JSONObject discountItem = itemList.getJSONObject(i);
								String type = discountItem.getString("type");
								switch (type) {
								case "recommend":
									// Looks for inner_layout inside the invite row only; if it is
									// absent, no badge is drawn.
									LinearLayout innerLayout = (LinearLayout) inviteLayout.findViewById(R.id.inner_layout);
									if(innerLayout!=null){
										BadgeView jsf_badge = new BadgeView(SettingActivity.this,innerLayout);
										jsf_badge.setText(discountItem.getString("discount"));
										jsf_badge.setBackgroundResource(R.drawable.badge_ifaux);
										jsf_badge.setBadgePosition(6);
										jsf_badge.setTextSize(10);
										jsf_badge.show();
									}
									break;
								}
							}
							
						} else if ("1".equals(resultCode)) {
							new Util(SettingActivity.this).clearDataAndStartLogin();
						} else if ("2".equals(resultCode)) {
							new Util(SettingActivity.this).clearDataAndStartLogin();
						} 
					} catch (Exception e) {
					}
					
				}

			});
		} catch (Exception e) {
		}

	
	}
}
