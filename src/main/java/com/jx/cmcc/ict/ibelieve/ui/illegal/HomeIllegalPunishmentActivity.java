/*
 * Shows one traffic violation next to the driver's license and vehicle it concerns, and sends a
 * request to handle it once the user passes an SMS code check. onCreate reads the "vehicle",
 * "illegal" and "license" Parcelable extras, builds the countdown timer, wires the views and fills
 * them. The send button generates a four-digit code locally, keeps it in randomCode and sends it
 * with the user's phone in a getRandomNum request. Submit compares the typed code with randomCode
 * before sending dealCarWfinfoByOwn, and replies return through the RequestCallback methods, which
 * share one progress dialog.
 */
package com.jx.cmcc.ict.ibelieve.ui.illegal;

import android.app.Activity;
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

import unnamed.AgreeCheckListener;
import unnamed.LoadingDialogs;
import unnamed.RequestCallback;
import unnamed.RequestSender;
import unnamed.RequestType;
import unnamed.SendCodeTimer;
import unnamed.UrlSigner;

public class HomeIllegalPunishmentActivity extends Activity implements View.OnClickListener, RequestCallback {

	/**
	 * This field and the next two come from intent extras in onCreate, and fillDisplay
	 * dereferences all three without null checks, so the launching intent must supply them.
	 */
	private Illegal illegal;

	private Vehicle vehicle;

	private DriverLicense driverLicense;

	private TextView nameView;

	private TextView licenseNoView;

	private TextView idCardView;

	private TextView driverStatusView;

	private TextView driverInfoView;

	private TextView vehicleTypeView;

	private TextView plateView;

	private TextView illegalDescView;

	private TextView dateView;

	private CheckBox agreeCheckBox;

	private EditText codeInput;

	private Button sendCodeButton;

	private Button submitButton;

	private SendCodeTimer countDownTimer;

	/**
	 * Each sendSmsCode call overwrites this, so only the most recent code passes submitIllegal;
	 * while it is still null, any typed code is reported as incorrect.
	 */
	private String randomCode;

	/**
	 * Created by whichever request goes out first and reused afterwards; the callbacks dismiss it
	 * unchecked, which works because both request paths show it before sending.
	 */
	private Dialog progressDialog;

	/**
	 * Both cancel buttons, the send button and the submit button all route to onClick, while the
	 * agree box gets its own listener built with this activity.
	 */
	private void initViews() {
		nameView = (TextView) findViewById(R.id.iap_name);
		licenseNoView = (TextView) findViewById(R.id.iap_license_no);
		idCardView = (TextView) findViewById(R.id.iap_id_card);
		driverStatusView = (TextView) findViewById(R.id.iap_driver_status);
		driverInfoView = (TextView) findViewById(R.id.iap_driver_info);
		vehicleTypeView = (TextView) findViewById(R.id.iap_vehicle_type);
		plateView = (TextView) findViewById(R.id.iap_plate);
		illegalDescView = (TextView) findViewById(R.id.iap_illegal_desc);
		dateView = (TextView) findViewById(R.id.iap_date);
		codeInput = (EditText) findViewById(R.id.iap_sms_code_input);
		agreeCheckBox = (CheckBox) findViewById(R.id.iap_agree);
		agreeCheckBox.setOnCheckedChangeListener(new AgreeCheckListener(this));

		sendCodeButton = (Button) findViewById(R.id.iap_btn_send_sms);
		sendCodeButton.setOnClickListener(this);

		findViewById(R.id.btn_cancel).setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.btn_sure);
		submitButton.setOnClickListener(this);
		findViewById(R.id.iap_btn_cancel).setOnClickListener(this);
	}

	private void fillDisplay() {
		UserInfo user = Global.x();
		nameView.setText(driverLicense.getDriverName());
		licenseNoView.setText(driverLicense.getSerialNumber());
		// The ID number comes from the user object rather than the license, and submitIllegal
		// sends the same value as sfzmhm.
		idCardView.setText(user.getIdNumber());
		driverStatusView.setText(driverLicense.getIssuingOffice());
		driverInfoView.setText(driverLicense.getAddress());
		// The plate type is held as a string, so a non-numeric value makes Integer.valueOf throw
		// NumberFormatException; "02", for example, is passed on as 2.
		vehicleTypeView.setText(UrlSigner.plateTypeName(Integer.valueOf(vehicle
				.getPlateType())));
		plateView.setText(vehicle.getPlateNumber());
		// Fine and points are inserted verbatim as strings, so a fine of "200" and points of "3"
		// produce "…给予罚款200元处罚,记分分值3分。".
		String s = "当事人于" + illegal.getIllegalTime() + "在"
				+ illegal.getIllegalPlace() + "实施" + illegal.getIllegalAct()
				+ "违法行为（代码" + illegal.getIllegalCode() + ")违反"
				+ illegal.getLawArticle() + ",给予罚款" + illegal.getFineAmount()
				+ "元处罚,记分分值" + illegal.getDeductedPoints() + "分。";
		illegalDescView.setText(s);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		dateView.setText(UrlSigner.currentDate(sdf));
	}

	public static Button getSendCodeButton(HomeIllegalPunishmentActivity a) {
		return a.sendCodeButton;
	}

	public static Button getSubmitButton(HomeIllegalPunishmentActivity a) {
		return a.submitButton;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
		case R.id.iap_btn_cancel:
			finish();
			break;
		// The countdown starts as soon as the request is handed to RequestSender, whatever its
		// later outcome, and every tap also replaces randomCode.
		case R.id.iap_btn_send_sms:
			sendSmsCode();
			countDownTimer.start();
			break;
		case R.id.btn_sure:
			submitIllegal();
			break;
		default:
			break;
		}
	}

	private void sendSmsCode() {
		if (progressDialog == null) {
			progressDialog = LoadingDialogs.create(this);
			progressDialog.setCancelable(true);
		}
		progressDialog.show();

		UserInfo user = Global.x();
		randomCode = UrlSigner.randomNumber(4);
		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, String> content = new HashMap<String, String>();
		content.put("phone", user.getPhone());
		content.put("randomnum", randomCode);
		params.put("content", content);
		params.put("msgType", "getRandomNum");
		RequestSender.send(RequestType.THREAD_HANDLE_SMSCODE, params, 90000,
				this);

	}

	private void submitIllegal() {
		String code = codeInput.getText().toString();
		// Only this emptiness check trims; the comparison below uses the raw text, so " 1234" is
		// reported as incorrect even when randomCode is "1234".
		if (code.trim().equals("")) {
			Toast.makeText(getApplicationContext(), "请输入短信验证码!",
					Toast.LENGTH_LONG).show();
		} else if (!code.equals(randomCode)) {
			Toast.makeText(getApplicationContext(), "您输入的短信验证码不正确!",
					Toast.LENGTH_LONG).show();
		} else {
			if (progressDialog == null) {
				progressDialog = LoadingDialogs.create(this);
				progressDialog.setCancelable(true);
			}
			progressDialog.show();

			UserInfo user = Global.x();
			Map<String, Object> params = new HashMap<String, Object>();
			Map<String, String> content = new HashMap<String, String>();
			content.put("userid", user.getUserId());
			content.put("hpzl", vehicle.getPlateType());
			// Every occurrence of 赣 is removed, not just a leading one, so "赣A12345" is sent as
			// "A12345".
			content.put("hphm", vehicle.getPlateNumber().replace("赣", ""));
			content.put("sfzmhm", user.getIdNumber());
			content.put("sjhm", user.getPhone());
			content.put("xh", illegal.getSerialNumber());
			params.put("content", content);
			params.put("msgType", "dealCarWfinfoByOwn");
			RequestSender.send(RequestType.THREAD_HANDLE_ILLEGAL, params, 90000,
					this);
		}
	}

	@Override
	public void onNetworkError(RequestType type) {
		Toast.makeText(getApplicationContext(), "亲~您的网络状况貌似不太好！",
				Toast.LENGTH_LONG).show();
		progressDialog.dismiss();
	}

	@Override
	public void onErrorCode(RequestType type, int errorCode) {
		Toast.makeText(getApplicationContext(), "错误码：" + errorCode,
				Toast.LENGTH_LONG).show();
		progressDialog.dismiss();
	}

	@Override
	public void onResponse(RequestType type, String response) {
		// Only the handling reply is parsed; the SMS code reply falls to default and just closes
		// the dialog.
		switch (type) {
		case THREAD_HANDLE_ILLEGAL:
			String msg = null;
			try {
				JSONObject json = new JSONObject(response);
				msg = json.getString("resultMsg");
				// resultMsg is read first, so a reply without it skips the code check and shows
				// the parse-error text; otherwise the message is shown whatever the code, and only
				// "0" closes the screen.
				if (json.getString("resultCode").equals("0")) {
					// finish() does not end this method, so the broadcast and toast still go out;
					// HomeVehicleIllegalActivity registers a receiver for "update_vehicle".
					finish();
					sendBroadcast(new Intent("update_vehicle")
							.putExtra("type", "add_vehicle"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				msg = "解析数据发生异常！";
			}
			Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG)
					.show();
			break;
		default:
			break;
		}
		progressDialog.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_illegal_punish);

		vehicle = getIntent().getParcelableExtra("vehicle");
		illegal = getIntent().getParcelableExtra("illegal");
		driverLicense = getIntent().getParcelableExtra("license");
		// One timer serves the whole activity: onClick restarts it on each send and onDestroy
		// cancels it.
		countDownTimer = new SendCodeTimer(this, 60000L, 1000L);
		initViews();
		fillDisplay();
	}

	@Override
	protected void onDestroy() {
		// Cancelling keeps the countdown from running past the activity's lifetime.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}

}
