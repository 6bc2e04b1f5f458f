/*
 * Lets the user handle a violation on behalf of another person by entering a plate number, mobile
 * number and ID number. Pressing agree checks that all three are filled in, shows a loading dialog
 * and sends a request tied to the violation's serial number. Whichever ResponseListener callback
 * fires then shows a toast and dismisses the dialog. The server's resultMsg is shown as it is,
 * whatever its result code.
 */
package com.jx.cmcc.ict.ibelieve.activity.life.illegal;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.global.Global;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DialogFactory;
import unnamed.NetworkRequest;
import unnamed.RequestType;
import unnamed.ResponseListener;

public class HomeIllegalDeterminByOthersActivity extends BaseActivity implements
		View.OnClickListener, ResponseListener {
	private EditText plateInput;
	private EditText phoneInput;
	private EditText idNumberInput;
	/**
	 * Violation passed in as the "illegal" extra; only its serial number is used, in the request
	 * body.
	 */
	private Illegal illegal;
	/**
	 * Created on the first valid submission, so it exists before any callback that dismisses it
	 * can run.
	 */
	private Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.house_life_illegal_determin_others);

		illegal = getIntent().getParcelableExtra("illegal");

		initViews();
	}

	private void initViews() {
		findViewById(R.id.life_back).setOnClickListener(this);
		findViewById(R.id.agree).setOnClickListener(this);

		plateInput = (EditText) findViewById(R.id.plate);
		phoneInput = (EditText) findViewById(R.id.mobile);
		idNumberInput = (EditText) findViewById(R.id.idnumber);
	}

	@Override
	public void onRequestSuccess(RequestType type, String response) {
		String text = "";
		try {
			JSONObject obj = new JSONObject(response);
			// No result code check here. The message is toasted for success and failure alike, or
			// the parse-error text is shown if the reply is not JSON or lacks resultMsg.
			text = obj.getString("resultMsg");
		} catch (JSONException e) {
			e.printStackTrace();
			text = "解析数据发生异常！";
		}

		Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();
		loadingDialog.dismiss();
	}

	@Override
	public void onRequestError(RequestType type, int statusCode) {
		Toast.makeText(getApplicationContext(), "错误码：" + statusCode,
				Toast.LENGTH_LONG).show();
		loadingDialog.dismiss();
	}

	@Override
	public void onNetworkError(RequestType type) {
		Toast.makeText(getApplicationContext(), "亲~您的网络状况貌似不太好！",
				Toast.LENGTH_LONG).show();
		loadingDialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.life_back:
			finish();
			break;
		case R.id.agree:
			submitIllegalQuery();
			break;
		}
	}

	private void submitIllegalQuery() {
		String plate = plateInput.getText().toString();
		String mobile = phoneInput.getText().toString();
		String idNumber = idNumberInput.getText().toString();

		// Each field must contain something other than whitespace. For example, a mobile entry of
		// "  " stops the submission with a toast and no request is sent. The values themselves are
		// sent untrimmed.
		if (plate.trim().equals("") || mobile.trim().equals("")
				|| idNumber.trim().equals("")) {
			Toast.makeText(getApplicationContext(), "请填写完整信息！",
					Toast.LENGTH_LONG).show();
			return;
		}

		if (loadingDialog == null) {
			loadingDialog = DialogFactory.create(this);
			loadingDialog.setCancelable(true);
		}
		loadingDialog.show();

		UserInfo user = Global.getUserInfo();

		Map<String, Object> rootMap = new HashMap<String, Object>();
		Map<String, Object> bodyMap = new HashMap<String, Object>();

		// The body holds the user id, the ID number and mobile as typed, and the violation's
		// serial number.
		bodyMap.put("userid", user.getUserId());
		bodyMap.put("sfzmhm", idNumber);
		bodyMap.put("sjhm", mobile);
		bodyMap.put("xh", illegal.getSerialNumber());

		rootMap.put("content", bodyMap);
		rootMap.put("msgType", "xdealCarWfinfoByOtherFirst");

		NetworkRequest.send(RequestType.THREAD_HANDLE_ILLEGAL_OTHERS, rootMap,
				90000, this, this);
	}
}
