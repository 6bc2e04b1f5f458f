/*
 * Shows a violation with the driver's licence and vehicle details, and submits it for handling
 * after an SMS code check. onCreate reads the vehicle, violation and licence extras and fills the
 * text views from them and from Global's user info. Sending a code makes a four-digit value on the
 * device, sends it with the phone number to the server, and starts a 60-second countdown.
 * Submitting compares the typed code with that stored value before sending the handling request. A
 * successful reply closes the screen and broadcasts a vehicle update.
 */
package com.jx.cmcc.ict.ibelieve.activity.life.illegal;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.global.Global;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityStackUtils;
import unnamed.AgreeCheckListener;
import unnamed.DialogFactory;
import unnamed.NetworkRequest;
import unnamed.RequestType;
import unnamed.ResponseListener;
import unnamed.VerifyCountDownTimer;

public class HomeIllegalPunishmentActivity extends BaseActivity implements
		View.OnClickListener, ResponseListener {
	private TextView driverNameText, licenseNumberText, idNumberText,
			fileNumberText, issueDateText, vehicleTypeText, plateText,
			violationText, dateText;
	private EditText verifyCodeInput;
	private CheckBox agreeCheckBox;
	private Button sendCodeButton, submitButton;

	private DriverLicense driverLicense;
	private Illegal illegal;
	private Vehicle vehicle;
	/**
	 * Holds the last code generated by sendVerifyCode. It stays null until a code is sent.
	 */
	private String verifyCode;
	/**
	 * Runs for 60000 ms and ticks every 1000 ms. It is started on each send-code click and
	 * cancelled in onDestroy.
	 */
	private VerifyCountDownTimer countDownTimer;

	/**
	 * Created on the first request and reused after that. The response callbacks dismiss it, which
	 * relies on a request having created it first.
	 */
	private Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_illegal_punishment);
		
		vehicle = getIntent().getParcelableExtra("vehicle");
		illegal = getIntent().getParcelableExtra("illegal");
		driverLicense = getIntent().getParcelableExtra("license");
		countDownTimer = new VerifyCountDownTimer(this, 60000L, 1000L);

		bindViews();
		fillData();
	}

	private void bindViews() {
		driverNameText = (TextView) findViewById(R.id.driver_name_text);
		licenseNumberText = (TextView) findViewById(R.id.license_number_text);
		idNumberText = (TextView) findViewById(R.id.id_number_text);
		// These two views receive the issuing office and the address, as fillData shows, whatever
		// their field names say.
		fileNumberText = (TextView) findViewById(R.id.issuing_office_text);
		issueDateText = (TextView) findViewById(R.id.address_text);
		vehicleTypeText = (TextView) findViewById(R.id.vehicle_type_text);
		plateText = (TextView) findViewById(R.id.plate_text);
		violationText = (TextView) findViewById(R.id.violation_text);
		dateText = (TextView) findViewById(R.id.report_date_text);
		verifyCodeInput = (EditText) findViewById(R.id.verify_code);
		agreeCheckBox = (CheckBox) findViewById(R.id.agree_checkbox);
		agreeCheckBox.setOnCheckedChangeListener(new AgreeCheckListener(this));
		sendCodeButton = (Button) findViewById(R.id.verify_code_send_button);
		sendCodeButton.setOnClickListener(this);
		findViewById(R.id.report_explain).setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.submit);
		submitButton.setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
	}

	private void fillData() {
		UserInfo userInfo = Global.getUserInfo();
		driverNameText.setText(driverLicense.getName());
		licenseNumberText.setText(driverLicense.getArchiveNo());
		idNumberText.setText(userInfo.getIdNumber());
		fileNumberText.setText(driverLicense.getIssuingOffice());
		issueDateText.setText(driverLicense.getAddress());
		// The plate type string is parsed with Integer.valueOf, so a non-numeric value throws
		// NumberFormatException here.
		vehicleTypeText.setText(ActivityStackUtils.getPlateTypeName(Integer
				.valueOf(vehicle.getPlateType())));
		plateText.setText(vehicle.getPlateNumber());
		// Builds one sentence from the violation's time, address, behaviour, code, law, fine and
		// points.
		violationText.setText("当事人于" + illegal.getTime() + "在" + illegal.getAddress() + "实施"
				+ illegal.getBehavior() + "违法行为（代码" + illegal.getCode() + ")违反" + illegal.getLaw()
				+ ",给予罚款" + illegal.getFine() + "元处罚,记分分值" + illegal.getPoints() + "分。");
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		dateText.setText(ActivityStackUtils.formatDate(format));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back button and the explanation link both just close the screen.
		case R.id.back:
		case R.id.report_explain:
			finish();
			break;
		case R.id.verify_code_send_button:
			// The countdown starts right after the request is queued, whether or not the SMS
			// request later succeeds.
			sendVerifyCode();
			countDownTimer.start();
			break;
		case R.id.submit:
			submitPunishment();
			break;
		}
	}

	@Override
	public void onRequestSuccess(RequestType mThread, String response) {
		String resultMsg = "";

		// Only the handling reply is parsed. An SMS-code reply falls through and just dismisses
		// the dialog.
		switch (mThread) {
		case THREAD_HANDLE_ILLEGAL:
			try {
				JSONObject object = new JSONObject(response);
				resultMsg = object.getString("resultMsg");
				String code = object.getString("resultCode");
				if (code.equals("0")) {
					// The update_vehicle broadcast, with type add_vehicle, is sent after finish()
					// so that other screens can refresh.
					finish();
					sendBroadcast(new Intent("update_vehicle").putExtra("type",
							"add_vehicle")); // 发送更新车辆广播
				}
			} catch (JSONException e) {
				e.printStackTrace();
				resultMsg = "解析数据发生异常！";
			}
			Toast.makeText(getApplicationContext(), resultMsg, Toast.LENGTH_LONG).show();
			break;
		}
		progressDialog.dismiss();
	}

	@Override
	public void onRequestError(RequestType mThread, int errorCode) {
		Toast.makeText(getApplicationContext(), "错误码：" + errorCode, Toast.LENGTH_LONG).show();
		progressDialog.dismiss();
	}

	@Override
	public void onNetworkError(RequestType mThread) {
		Toast.makeText(getApplicationContext(), "亲~您的网络状况貌似不太好！", Toast.LENGTH_LONG).show();
		progressDialog.dismiss();
	}

	private void sendVerifyCode() {
		if (progressDialog == null) {
			progressDialog = DialogFactory.create(this);
			progressDialog.setCancelable(true);
		}
		progressDialog.show();

		UserInfo info = Global.getUserInfo();
		// The code is made here and kept in verifyCode for the local check in submitPunishment.
		// The server only receives it along with the phone number.
		verifyCode = ActivityStackUtils.randomDigits(4);

		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, Object> content = new HashMap<String, Object>();
		content.put("phone", info.getPhone());
		content.put("randomnum", verifyCode);
		params.put("content", content);
		params.put("msgType", "xgetRandomNum");
		NetworkRequest.send(RequestType.THREAD_HANDLE_SMSCODE, params, 90000,
				this, this);
	}

	private void submitPunishment() {
		String verify = verifyCodeInput.getText().toString();
		// The empty check trims the input, but the match check compares the raw input. If no code
		// was ever sent, verifyCode is null, so equals fails and the "incorrect code" toast is
		// shown.
		if (verify.trim().equals("")) {
			Toast.makeText(getApplicationContext(), "请输入短信验证码!", Toast.LENGTH_LONG).show();
		} else if (!verify.equals(verifyCode)) {
			Toast.makeText(getApplicationContext(), "您输入的短信验证码不正确!", Toast.LENGTH_LONG).show();
		} else {
			if (progressDialog == null) {
				progressDialog = DialogFactory.create(this);
				progressDialog.setCancelable(true);
			}
			progressDialog.show();

			UserInfo info = Global.getUserInfo();

			Map<String, Object> params = new HashMap<String, Object>();
			Map<String, Object> content = new HashMap<String, Object>();
			content.put("userid", info.getUserId());
			content.put("hpzl", vehicle.getPlateType());
			// The plate is sent with the 赣 character removed, alongside plate type, user id, id
			// number, phone and the violation serial number.
			content.put("hphm", vehicle.getPlateNumber().replace("赣", ""));
			content.put("sfzmhm", info.getIdNumber());
			content.put("sjhm", info.getPhone());
			content.put("xh", illegal.getSerialNumber());
			params.put("content", content);
			params.put("msgType", "xdealCarWfinfoByOwn");
			NetworkRequest.send(RequestType.THREAD_HANDLE_ILLEGAL, params, 90000, this,
					this);
		}
	}

	@Override
	protected void onDestroy() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}
}
