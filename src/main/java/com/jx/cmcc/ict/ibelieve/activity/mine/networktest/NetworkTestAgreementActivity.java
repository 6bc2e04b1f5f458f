/*
 * Shows the terms screen before a network test and, on opening, retries the upload of a result
 * left from an earlier test. The pending id comes from SharePreferenceUtil. When that id is not
 * the string "null", the record is read through DBHelper, turned into JSON with Gson, URL-encoded
 * as GBK, encrypted with TripleDES and posted on a worker thread. resultHandler gets the reply on
 * the main thread and, on code "00", deletes the record and resets the stored id. The checkbox
 * enables the confirm button, whose tap passes the stored phone number to
 * LoginManager.getTestTime.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine.networktest;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.db.DBHelper;
import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.model.ResultEntity;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.network.HttpCommunication;
import com.jx.cmcc.ict.ibelieve.util.TripleDES;
import com.jx.cmcc.ict.ibelieve.widget.LoadingDialog;

import java.net.URLEncoder;

import org.json.JSONObject;

public class NetworkTestAgreementActivity extends Activity {
	private Button agreeCfbn;
	private CheckBox cb;
	private RelativeLayout backLayout;
	private TextView tvAgreementContext;
	private DBHelper dbHelper;
	private Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_network_test_agreement);

		final SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(
				this);

		// 上次测试结果未上传成功时，先补传
		String uploadid = sharePreferenceUtil.getNetWorkTask();
		// The string "null" marks that nothing is pending; resultHandler saves this same value
		// after a successful upload.
		if (!"null".equals(uploadid)) {
			dbHelper = new DBHelper(this);
			final ResultEntity result = dbHelper.queryResult(uploadid);
			// The upload runs only for a record that has a phone number, a position other than "无"
			// and an http_down value other than "0". Otherwise no dialog is shown and no thread is
			// started.
			if (result != null && !TextUtils.isEmpty(result.userphone)
					&& !result.position.equals("无")
					&& !result.http_down.equals("0")) {

				Gson gson = new Gson();
				final String strReq = gson.toJson(result);

				loadingDialog = LoadingDialog.createLoadingDialog(this);
				loadingDialog.setCancelable(true);
				loadingDialog.show();

				Thread mThread = new Thread(new Runnable() {
					public void run() {
						String strRet = null;
						// The reply travels in a Bundle to resultHandler, which reads it under the
						// "resultCode" key.
						Message msg = new Message();
						Bundle bundle = new Bundle();
						try {
							String encryptedString = TripleDES.encrypt(
									URLEncoder.encode(strReq, "GBK"),
									"TRIPLE_DES_KEY_PLACEHOLDER");
							HttpCommunication communication = new HttpCommunication();
							strRet = communication.netTestCommunication(
									"myinfoAllOpenTestUpload.action", encryptedString,
									20000);

							if (strRet != null) {
								JSONObject jData = new JSONObject(strRet);
								bundle.putString("resultCode",
										jData.getString("resultCode"));
								bundle.putString("resultMsg",
										jData.getString("resultMsg"));
							} else {
								bundle.putString("resultcode", "-1");
								bundle.putString("resultMsg", "上报失败");
							}
						} catch (Exception e) {
							e.printStackTrace();
							bundle.putString("resultcode", "-1");
							bundle.putString("resultMsg", "上报失败");
						}
						msg.setData(bundle);
						resultHandler.sendMessage(msg);
					}
				});
				// Priority 2 is below Thread.NORM_PRIORITY (5), so the retry yields to other work.
				mThread.setPriority(2);
				mThread.start();
			}
		}

		final LoginManager loginManager = new LoginManager(this);

		backLayout = (RelativeLayout) findViewById(R.id.btn_back);// 返回按钮
		backLayout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						NetworkTestAgreementActivity.this.finish();
					}
				});

		cb = (CheckBox) findViewById(R.id.agree_checkbox);
		cb.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// agreeCfbn is assigned a few lines below, and this listener reads it only when
				// the box is toggled after onCreate. The confirm button is enabled only while the
				// box is checked.
				agreeCfbn.setEnabled(isChecked);
			}
		});

		// 马上开启上网体验按钮
		this.agreeCfbn = (Button) findViewById(R.id.agreement_confirm);
		agreeCfbn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				loginManager.getTestTime(sharePreferenceUtil.getTelephone());
			}
		});

		tvAgreementContext = (TextView) findViewById(R.id.test_agreement);// 使用说明
		tvAgreementContext.getPaint()
				.setFlags(Paint.UNDERLINE_TEXT_FLAG); // 文字下面加一条线
		tvAgreementContext.getPaint().setAntiAlias(true);
		tvAgreementContext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent start_agreement = new Intent(
						NetworkTestAgreementActivity.this,
						AgreementDetailActivity.class);
				startActivity(start_agreement);
			}
		});
	}

	@SuppressLint("HandlerLeak")
	private Handler resultHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Runs only for messages from the retry thread, which is started only after
			// loadingDialog and dbHelper are set.
			loadingDialog.dismiss();

			String resultcode = msg.getData().getString("resultCode");
			// Only "00" counts as success. The stored id is read again to delete its database row
			// and then reset to "null", so the retry is not repeated.
			if ("00".equals(resultcode)) {
				try {
					SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(
							NetworkTestAgreementActivity.this);
					dbHelper.del(sharePreferenceUtil.getNetWorkTask());
					sharePreferenceUtil.saveNetWorkTask("null");
					Toast.makeText(NetworkTestAgreementActivity.this,
							"上次未保存结果上传成功", Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

}
