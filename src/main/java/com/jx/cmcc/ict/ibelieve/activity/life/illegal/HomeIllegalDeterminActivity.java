/*
 * Shows the violation notice for one vehicle and asks the user to confirm it before going on to
 * the punishment screen. onCreate reads the vehicle and violation from the intent, shows a loading
 * dialog and sends a licence query. The reply arrives through one of the three ResponseListener
 * callbacks, and each of them dismisses that dialog. A reply with result code "0" enables the
 * agree button and stores a DriverLicense. Pressing agree with the checkbox ticked hands vehicle,
 * violation and licence to HomeIllegalPunishmentActivity and closes this screen; otherwise a
 * reusable dialog names the handling office to go to.
 */
package com.jx.cmcc.ict.ibelieve.activity.life.illegal;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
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
import unnamed.DialogFactory;
import unnamed.NetworkRequest;
import unnamed.RequestType;
import unnamed.ResponseListener;

public class HomeIllegalDeterminActivity extends BaseActivity implements
		View.OnClickListener, ResponseListener {
	private Vehicle vehicle;
	private Illegal illegal;
	/**
	 * Stays null until a successful licence reply; it is then passed on as the "license" extra.
	 */
	private DriverLicense license;

	private Dialog loadingDialog;
	/**
	 * Built lazily by createObjectionDialog and kept for reuse, together with objectionText inside
	 * it.
	 */
	private Dialog objectionDialog;
	private TextView objectionText;

	private TextView infoText;
	private TextView dateText;
	private TextView locationText;

	private CheckBox agreeCheckBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.house_life_illegal_determin);

		vehicle = getIntent().getParcelableExtra("vehicle");
		illegal = getIntent().getParcelableExtra("illegal");

		initViews();

		// The dialog is created only once per activity and can be cancelled by the user while the
		// request runs.
		if (loadingDialog == null) {
			loadingDialog = DialogFactory.create(this);
			loadingDialog.setCancelable(true);
		}
		loadingDialog.show();
		// The request is sent before the notice is built; its reply is handled asynchronously by
		// onRequestSuccess, onRequestError or onNetworkError.
		queryDriverLicense();
		
		// Integer.valueOf throws NumberFormatException if the vehicle's plate type is not a
		// decimal integer, which would end onCreate here.
		String note = "车牌号码：" + vehicle.getPlateNumber() + ",车辆类型:"
				+ ActivityStackUtils.getVehicleTypeName(Integer.valueOf(vehicle.getPlateType())) + "\n        当事人于"
				+ illegal.getTime() + "在" + illegal.getLocation() + "实施"
				+ illegal.getBehavior() + "违法行为（代码" + illegal.getCode() + ")违反"
				+ illegal.getRegulation() + ",给予罚款" + illegal.getFine()
				+ "元处罚,记分分值" + illegal.getPoints() + "分。";

		infoText.setText(note);
		locationText.setText(illegal.getHandlingOffice());
		// A yyyy-MM-dd formatter is handed to ActivityStackUtils to produce the date text.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		dateText.setText(ActivityStackUtils.formatCurrentDate(sdf));
	}

	private void initViews() {
		findViewById(R.id.life_back).setOnClickListener(this);
		findViewById(R.id.disagree).setOnClickListener(this);
		findViewById(R.id.agree).setOnClickListener(this);

		infoText = (TextView) findViewById(R.id.info);
		locationText = (TextView) findViewById(R.id.location);
		dateText = (TextView) findViewById(R.id.date);

		agreeCheckBox = (CheckBox) findViewById(R.id.checkbox);
	}

	/**
	 * On the first call this builds the dialog from its layout, looks up the notice text view and
	 * routes the OK button to this activity's onClick. Later calls return the same dialog.
	 */
	private Dialog createObjectionDialog() {
		if (objectionDialog == null) {
			objectionDialog = new Dialog(this,
					R.style.invitation_warn_dialog_theme);
			objectionDialog.setContentView(R.layout.layout_verify_notice_dlg);

			objectionText = (TextView) objectionDialog
					.findViewById(R.id.tvNotice);
			objectionDialog.findViewById(R.id.btnOk).setOnClickListener(this);
		}

		return objectionDialog;
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.life_back:
		case R.id.disagree:
			finish();
			break;
		case R.id.agree:
			// The checkbox must be ticked to proceed; otherwise the user is told to raise any
			// objection at the handling office.
			if (agreeCheckBox.isChecked()) {
				intent = new Intent(this, HomeIllegalPunishmentActivity.class);
				intent.putExtra("vehicle", vehicle);
				intent.putExtra("illegal", illegal);
				intent.putExtra("license", license);
				startActivity(intent);
				finish();
			} else {
				objectionDialog = createObjectionDialog();
				objectionDialog.show();
				// The text is set after show, on the view looked up when the dialog was built.
				objectionText.setText("如果您对交通违法行为有异议，请到" + illegal.getHandlingOffice()
						+ "处理！");
			}
			break;
		// OK button inside the objection dialog, wired up in createObjectionDialog.
		case R.id.btnOk:
			if (objectionDialog.isShowing())
				objectionDialog.dismiss();
			break;
		}
	}

	@Override
	public void onRequestSuccess(RequestType type, String response) {
		// Stays empty on success, so no toast appears; every other outcome leaves a message to
		// show.
		String text = "";
		try {
			JSONObject obj = new JSONObject(response);
			String resultCode = obj.getString("resultCode");

			// Only a result code of exactly "0" counts as success. getString throws JSONException
			// when any of the five licence keys is absent, which is reported by the parse-error
			// toast.
			if (resultCode.equals("0")) {
				findViewById(R.id.agree).setEnabled(true);

				license = new DriverLicense();
				license.setArchiveNo(obj.getString("dabh"));
				license.setName(obj.getString("xm"));
				license.setAddress(obj.getString("lxdz"));
				license.setPhone(obj.getString("lxdh"));
				license.setIssuingOffice(obj.getString("fzjg"));
			} else {
				text = obj.getString("resultMsg");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			text = "解析数据发生异常！";
		}

		if (!text.equals("")) {
			Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG)
					.show();
		}

		// Dismissed on every path through this method, including parse failures.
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

	/**
	 * Sends a request with msgType "xvalidateIsLicenseDealWf" and this activity as the callback
	 * receiver. Its content carries the user id, the vehicle's plate type and number, and the
	 * user's ID number and phone.
	 */
	private void queryDriverLicense() {
		UserInfo user = Global.getUserInfo();

		Map<String, Object> rootMap = new HashMap<String, Object>();
		Map<String, Object> bodyMap = new HashMap<String, Object>();

		bodyMap.put("userid", user.getUserId());
		bodyMap.put("hpzl", vehicle.getPlateType());
		bodyMap.put("hphm", vehicle.getPlateNumber());
		bodyMap.put("sfzmhm", user.getIdNumber());
		bodyMap.put("sjhm", user.getPhone());

		rootMap.put("content", bodyMap);
		rootMap.put("msgType", "xvalidateIsLicenseDealWf");

		NetworkRequest.send(RequestType.THRAED_LICENSE_DEAL, rootMap, 90000,
				this, this);
	}
}
