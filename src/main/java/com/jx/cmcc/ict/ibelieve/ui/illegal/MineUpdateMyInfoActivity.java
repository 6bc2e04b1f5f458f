/*
 * Shows the current user's name and a masked ID number, and applies the server's reply to a
 * profile update. The submit and back buttons are wired to listener objects built from this
 * activity, and the submit listener also receives the current UserInfo. The static accessors let
 * other classes read or replace the progress dialog that every callback dismisses. On a successful
 * reply the screen is refreshed and a new UserInfo replaces the global one.
 */
package com.jx.cmcc.ict.ibelieve.ui.illegal;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.global.Global;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppInfoProvider;
import unnamed.UpdateInfoSubmitListener;
import unnamed.UpdateInfoBackListener;
import unnamed.RequestType;
import unnamed.RequestCallback;

/**
 * 更新个人信息
 *
 */
public class MineUpdateMyInfoActivity extends Activity implements RequestCallback {
	private EditText nameInput;
	private EditText maskedIdInput;

	private Button submitButton;
	private ImageView backButton;

	private Dialog progressDialog;

	public static Dialog getProgressDialog(MineUpdateMyInfoActivity activity) {
		return activity.progressDialog;
	}

	public static Dialog setProgressDialog(MineUpdateMyInfoActivity activity, Dialog progressDialog) {
		activity.progressDialog = progressDialog;
		return progressDialog;
	}

	/**
	 * 隐藏号码、身份证号码等
	 * 
	 * @param startIndex
	 *            开始隐藏位置
	 * @param maskLength
	 *            隐藏长度（<0 为进尾）
	 */
	private String maskString(String input, int startIndex, int maskLength) {
		// A negative length means mask to the end, and it is computed from the unclamped
		// startIndex. With initViews' arguments, the 18-character "123456789012345678" gets
		// startIndex 6 and length 8 and becomes "123456********5678". The 8-character "12345678"
		// gets length -2, so masking runs from index 6 to the end, giving "123456**".
		if (maskLength < 0) {
			maskLength = input.length() - startIndex;
		}
		if (startIndex < 0) {
			startIndex = 0;
		}

		String outputString = "";
		// start and end walk one character at a time, so each character is either copied or
		// replaced by one asterisk, and the output keeps the input length.
		for (int i = 0, start = 0, end = 1; i < input.length(); i++, start = end, end++) {
			String str = input.substring(start, end);
			if (start >= startIndex && start < (startIndex + maskLength)) {
				outputString += "*";
			} else {
				outputString += str;
			}
		}
		return outputString;

	}

	/**
	 * 初始化各个控件及数据
	 */
	private void initViews() {
		nameInput = (EditText) findViewById(R.id.mine_update_my_info_user_name_et);
		maskedIdInput = (EditText) findViewById(R.id.mine_update_my_info_user_id_num_et);

		UserInfo userInfo = Global.getUserInfo();

		String userName = userInfo.getUserName();
		String idNumber = userInfo.getIdNumber();

		nameInput.setText(userName);
		maskedIdInput.setText(this.maskString(idNumber, 6, idNumber.length() - 10));

		backButton = (ImageView) findViewById(R.id.back);
		submitButton = (Button) findViewById(R.id.mine_update_my_info_submit_btn);

		submitButton.setOnClickListener(new UpdateInfoSubmitListener(this, userInfo));

		backButton.setOnClickListener(new UpdateInfoBackListener(this));

	}

	@Override
	public void onNetworkError(RequestType type) {
		Toast.makeText(getApplicationContext(), "亲~您的网络状况貌似不太好！", Toast.LENGTH_LONG).show();
		progressDialog.dismiss();
	}

	@Override
	public void onErrorCode(RequestType type, int errorCode) {
		Toast.makeText(getApplicationContext(), "错误码：" + errorCode, Toast.LENGTH_LONG).show();
		progressDialog.dismiss();
	}

	@Override
	public void onResponse(RequestType type, String msg) {
		String errorMsg;
		try {
			JSONObject responseJson = new JSONObject(msg);
			// The message is read before the result check, so the toast below shows it on success
			// as well as on failure.
			String result = responseJson.getString("result");
			errorMsg = responseJson.getString("msg");
			if ("0".equals(result)) {
				String name = responseJson.getString("name");
				String idNumber = responseJson.getString("sfzh");
				String userId = responseJson.getString("userid");

				this.nameInput.setText(name);
				this.maskedIdInput.setText(this.maskString(idNumber, 6, idNumber.length() - 10));

				// Only ID number, user id, IMEI and name are set; the phone, address and region of
				// the previous global user are not carried over.
				UserInfo userInfo = new UserInfo();// 新的用户
				userInfo.setIdNumber(idNumber);
				userInfo.setUserId(userId);
				userInfo.setImei(new AppInfoProvider(this.getApplicationContext()).getImei());
				userInfo.setUserName(name);

				Global.setUserInfo(userInfo);

			}

		} catch (JSONException e) {
			e.printStackTrace();
			errorMsg = "解析数据发生异常！";
		}
		Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_LONG).show();
		progressDialog.dismiss();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_update_my_info);

		initViews();
	}

}
