/*
 * Fetches the questionnaires before a network test and reports the result to
 * NetworkTestingActivity. get() shows a loading dialog, then a background thread calls a server
 * action with no parameters. It fills up to two Questionnaire objects from the first two list
 * entries and sends a result bundle to resultHandler. That handler is bound to the looper of the
 * thread that builds this manager. On "00" it tells the activity to start the test; otherwise it
 * shows an error dialog whose button closes the activity.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine.networktest;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.model.Choice;
import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.model.Questionnaire;
import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.view.NetworkTestDialog;
import com.jx.cmcc.ict.ibelieve.network.HttpCommunication;
import com.jx.cmcc.ict.ibelieve.widget.LoadingDialog;

import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuestionnaireManager {

	/**
	 * Both take the first entry's title; B is overwritten when a second entry exists, so with one
	 * entry both show the same title.
	 */
	public Questionnaire mQuestionnaireA = new Questionnaire();
	public Questionnaire mQuestionnaireB = new Questionnaire();
	/**
	 * 1 when the first entry has choices and 2 when the second one does; the second can set 2 even
	 * if the first had none.
	 */
	public int mQuestionCount = 0;

	private NetworkTestingActivity activity;
	private Dialog loadingDialog;

	public QuestionnaireManager(NetworkTestingActivity context) {
		this.activity = context;

	}

	public int getQuestionCount() {
		return mQuestionCount;
	}

	public void get() {
		loadingDialog = LoadingDialog.createLoadingDialog(activity);
		loadingDialog.setCancelable(true);
		loadingDialog.show();

		new Thread(new Runnable() {
			@Override
			public void run() {
				// The thread prepares a looper and posts a task that quits it as soon as
				// Looper.loop starts, so the thread ends right after sending its result.
				Looper.prepare();
				Message msg = new Message();
				Bundle bl = new Bundle();
				msg.what = 1;
				Hashtable<String, String> paras = new Hashtable<String, String>();
				try {
					HttpCommunication httpCommunication = new HttpCommunication();
					String ret = httpCommunication.netTestCommunication("getMyInfoAllOpenQuestionnaire.action", paras,
							10000);
					JSONObject json = new JSONObject(ret);
					if (json.getString("resultCode").equals("00")) {
						JSONArray questionnaireList = json.getJSONArray("questionnaireList");
						// Entries past index 1 are read by the loop but ignored.
						for (int i = 0; i < questionnaireList.length(); i++) {
							if (i == 0) {
								mQuestionnaireA.questionnaireContent = questionnaireList.getJSONObject(0)
										.getString("title");
								mQuestionnaireB.questionnaireContent = questionnaireList.getJSONObject(0)
										.getString("title");

								JSONArray jsonArray = questionnaireList.getJSONObject(0)
										.getJSONArray("questionChoices");
								// getJSONArray throws if questionChoices is missing, so the whole
								// result becomes the "-1" failure.
								if (jsonArray != null && jsonArray.length() > 0) {
									for (int j = 0; j < jsonArray.length(); j++) {
										Choice choice = new Choice();
										choice.choiceName = jsonArray.getJSONObject(j).getString("title");
										choice.choiceId = jsonArray.getJSONObject(j).getString("id");
										choice.questionId = jsonArray.getJSONObject(j).getString("question_id");
										mQuestionnaireA.choices.add(choice);
									}
									mQuestionCount = 1;
								}
							}
							if (i == 1) {
								mQuestionnaireB.questionnaireContent = questionnaireList.getJSONObject(1)
										.getString("title");
								JSONArray jsonArray = questionnaireList.getJSONObject(1)
										.getJSONArray("questionChoices");
								if (jsonArray != null && jsonArray.length() > 0) {
									for (int j = 0; j < jsonArray.length(); j++) {
										Choice choice = new Choice();
										choice.choiceName = jsonArray.getJSONObject(j).getString("title");
										choice.choiceId = jsonArray.getJSONObject(j).getString("id");
										choice.questionId = jsonArray.getJSONObject(j).getString("question_id");
										mQuestionnaireB.choices.add(choice);
									}
									mQuestionCount = 2;
								}
							}

						}

					}
					// Copied for any parsed reply, not only "00"; a missing resultMsg throws and
					// is reported as "-1".
					bl.putString("resultCode", json.getString("resultCode"));
					bl.putString("resultMsg", json.getString("resultMsg"));
				} catch (Exception e) {
					e.printStackTrace();
					bl.putString("resultCode", "-1");
					bl.putString("resultMsg", "连接服务器失败！");
				}
				msg.setData(bl);
				resultHandler.sendMessage(msg);
				final Looper looper = Looper.myLooper();
				new Handler(looper).post(new Runnable() {
					@Override
					public void run() {
						looper.quit();
					}
				});
				Looper.loop();
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	private Handler resultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String resultCode = msg.getData().getString("resultCode");
			if ("00".equals(resultCode)) {
				activity.onGetQuestionnaire();
			} else {
				showErrorDialog();
			}
			// Dismissed after either branch so the dialog never outlives the result.
			loadingDialog.dismiss();
		}
	};

	private void showErrorDialog() {
		NetworkTestDialog.Builder build = new NetworkTestDialog.Builder(activity)
				.setOnPositiveBtnClickListener(new NetworkTestDialog.onPositiveBtnClick() {

					@Override
					public void onClick() {
						activity.finish();
					}

				});
		// The dialog's positive button finishes the activity, so a failed load ends the test
		// screen.
		build.create("测试火把熄灭无法测试\n" + "请稍后再来\n", activity).show();
	}
}
