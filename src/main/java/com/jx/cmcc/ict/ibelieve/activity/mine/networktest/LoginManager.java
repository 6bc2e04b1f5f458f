/*
 * Asks the server how many network tests a phone number may run before the test screen opens.
 * getTestTime stores the number in the shared UploadResultHelper result entity, shows a cancelable
 * loading dialog and sends the request from a background thread. The handler runs on the thread
 * that built this object: it parses the reply, then either starts NetworkTestActivity with the
 * counts and finishes the current activity, or shows an unavailable dialog. The context must be an
 * Activity for these casts.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine.networktest;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.view.NetworkTestDialog;
import com.jx.cmcc.ict.ibelieve.network.HttpCommunication;
import com.jx.cmcc.ict.ibelieve.widget.LoadingDialog;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 获取用户可以测试的免费次数
 */
public class LoginManager {
	private Context context;
	private Dialog loadingDialog;
	private int canTest;
	private int testCount = 0;

	private final static int STATE_IDLE = 0;
	private final static int MSG_RESULT = 1;
	/**
	 * Set while a request is in flight so repeated calls are ignored; the handler clears it when
	 * the result arrives.
	 */
	private boolean requesting = false;

	public LoginManager(Context context) {
		this.context = context;
	}

	public void getTestTime(final String userphone) {
		if (requesting)
			return;
		requesting = true;
		if (TextUtils.isEmpty(userphone)) {
			// 测试火把熄灭无法测试
			showUnavailableDialog();
			return;
		}
		UploadResultHelper.getInstance().resultEntity.userphone = userphone;

		loadingDialog = LoadingDialog.createLoadingDialog(context);
		loadingDialog.setCancelable(true);
		loadingDialog.show();

		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				Bundle bl = new Bundle();
				msg.what = MSG_RESULT;
				try {
					HashMap<String, String> hm = new HashMap<String, String>();
					hm.put("userphone", userphone);
					HttpCommunication httpCom = new HttpCommunication();
					String ret = httpCom.netTestCommunication("queryUserTestCountMyInfoAllOpen.action",
							hm, 60000);// 请求接口
					// "01" and "-1" are local markers for whether any reply came back; the
					// server's own code is checked separately in the handler.
					if (ret != null) {
						bl.putString("resultCode", "01");
						bl.putString("ret", ret);
					} else {
						bl.putString("resultCode", "-1");
					}

				} catch (Exception e) {
					e.printStackTrace();
					bl.putString("resultCode", "-1");
				}
				msg.setData(bl);
				LoginManager.this.handler.sendMessage(msg);
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String resultCode = msg.getData().getString("resultCode");
			switch (msg.what) {
			
			case MSG_RESULT:
				requesting = false;
				if ("01".equals(resultCode)) {
					try {
						String ret = msg.getData().getString("ret");
						JSONObject json = new JSONObject(ret);
						// Only a server resultCode of "00" opens the test screen; any other code
						// leaves the user here, and only the loading dialog is dismissed.
						if (json.getString("resultCode").equals("00")) {
							LoginManager.this.testCount = json
									.getInt("testcount");
							LoginManager.this.canTest = json
									.getInt("cantest");
							Intent intent = new Intent();
							intent.setClass(LoginManager.this.context,
									NetworkTestActivity.class);
							intent.putExtra("testcount",
									LoginManager.this.testCount);
							intent.putExtra("cantest",
									LoginManager.this.canTest);
							LoginManager.this.context.startActivity(intent);
							((Activity) LoginManager.this.context).finish();
						}
					} catch (Exception e) {
						e.printStackTrace();
						showUnavailableDialog();
					}
				} else {
					showUnavailableDialog();
				}
				// Runs after every result branch, including JSON parse failures.
				loadingDialog.dismiss();
				break;
			}
		}
	};
	
	/**
	 * Any failure while building or showing the dialog is swallowed, so callers never see an
	 * exception from here.
	 */
	private void showUnavailableDialog() {
		try {
			NetworkTestDialog.Builder builder = new NetworkTestDialog.Builder(
					context);
			builder.create("测试火把熄灭无法测试\n请稍后再来\n", (Activity) context).show();
		} catch (Exception e) {
		}
	}
}
