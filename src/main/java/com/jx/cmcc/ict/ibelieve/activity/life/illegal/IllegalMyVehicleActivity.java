/*
 * Shows one vehicle's owner, phone, plate, registration status, inspection date, station and any
 * booked inspection time. It lets the user book an annual inspection or open an existing booking.
 * The vehicle comes from the launching intent. requestCarDetail fills the views in its completion
 * callback; it runs on create, and again on resume while IllegalManager.isInspectStateUpdated is
 * set. The callback clears that flag after a successful reply.
 */
package com.jx.cmcc.ict.ibelieve.activity.life.illegal;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.GetCarDetailinfo;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.Vehicle;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.ServiceIllegalSixYearNoCheckDialog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 违章处理-我的车辆界面
 * 
 */
public class IllegalMyVehicleActivity extends BaseActivity implements View.OnClickListener {

	private TextView nameView;
	private TextView phoneView;
	private TextView vehicleNumberView;
	private TextView statusView;
	private TextView checkDateView;
	private Button inspectButton;
	private Vehicle vehicle;
	private TextView stationView;
	private TextView appointTimeView;
	private SharePreferenceUtil sharePreference;
	private RelativeLayout annualInspectLayout;
	
	/**
	 * Only "1" and "2" make the booking button visible, and "2" also makes a tap open
	 * ServiceIllegalSixYearNoCheckDialog instead of booking. If the intent lacks the extra, this
	 * becomes null and the button stays hidden.
	 */
	private String yearCheck = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_illegal_my_vehicle);
		sharePreference = new SharePreferenceUtil(this);
		vehicle = (Vehicle) getIntent().getParcelableExtra("vehicle");
		yearCheck = getIntent().getStringExtra("KEY_YEAR_CHECK");
		initViews();
		requestCarDetail();
	}
	
	@Override
	public void onResume(){
		super.onResume();
		if(IllegalManager.isInspectStateUpdated){
			requestCarDetail();
		}
	}

	private void initViews() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		annualInspectLayout = (RelativeLayout) findViewById(R.id.annual_inspect_layout);
		annualInspectLayout.setOnClickListener(this);
		nameView = (TextView) findViewById(R.id.tv_name);
		phoneView = (TextView) findViewById(R.id.tv_phone_number);
		vehicleNumberView = (TextView) findViewById(R.id.tv_vehicle_number);
		statusView = (TextView) findViewById(R.id.tv_status);
		checkDateView = (TextView) findViewById(R.id.tv_todate);
		stationView = (TextView) findViewById(R.id.tv_station);
		appointTimeView = (TextView) findViewById(R.id.tv_apointed_time);
		inspectButton = (Button) findViewById(R.id.btn_annual_inspection);
		// Disabled until a detail reply shows no booked time, so a tap cannot start a booking
		// before the details arrive.
		inspectButton.setEnabled(false);
		if("1".equals(yearCheck) || "2".equals(yearCheck)){
			inspectButton.setVisibility(View.VISIBLE);
		} else {
			inspectButton.setVisibility(View.GONE);
		}
		inspectButton.setOnClickListener(this);
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.btn_annual_inspection:
			// The "2" case breaks out before the violation check, so it never reaches the booking
			// screen.
			if("2".equals(yearCheck)){
				ServiceIllegalSixYearNoCheckDialog dialog = new ServiceIllegalSixYearNoCheckDialog(IllegalMyVehicleActivity.this, R.style.dialog_fullscreen);
				dialog.show();
				break;
			}
			// The count starts at -1, so both -1 and 0 let the user through to
			// InspectionAppointmentActivity.
			if (IllegalManager.unhandledIllegalCount > 0) {
				AlertDialog.Builder builder;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
				} else {
					builder = new AlertDialog.Builder(this);
				}
				builder.setTitle(StringUtils.getString(R.string.life_dlg_title_inform));
				builder.setPositiveButton(StringUtils.getString(R.string.comfirm), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				});
				builder.setMessage("您有" + IllegalManager.unhandledIllegalCount + "条车辆违法未处理，无法预约年检，请处理后再试!");
				builder.show();
			} else {
				Intent intent = new Intent();
				intent.setClass(this, InspectionAppointmentActivity.class);
				// The vehicle may carry the isself value set by the last detail reply.
				intent.putExtra("vehicle", vehicle);
				startActivity(intent);
			}
			break;
		case R.id.annual_inspect_layout:
			Intent orderIntent = new Intent();
			orderIntent.setClass(this, InspectionOrderActivity.class);
			orderIntent.putExtra("vehicle", vehicle);
			startActivity(orderIntent);
			break;
		}
	}


	private void requestCarDetail() {
		GetCarDetailinfo.Builder builder;
		try {
			builder = new GetCarDetailinfo.Builder();
			// The request carries the stored phone number and token, plus this vehicle's plate,
			// plate type and registration certificate number.
			builder.cellphone(sharePreference.getTelephone());
			builder.accessToken(sharePreference.getToken());
			builder.carNum(vehicle.getFlapper_id());
			builder.carType(vehicle.getFlapper_type());
			builder.engineNum(vehicle.getRegistration_certificate_number());
	
			GetCarDetailinfo msg = builder.build();
			// The built message bytes are turned into a string, passed through Util.getTString and
			// wrapped with the 8.4.1 protocol header before sending.
			String tString = Util.getTString(this, new String(msg.toByteArray()));
			String msgString = Util.addProtocolHeader(this, "8.4.1", tString);
	
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this, msgString, "8.4.1", new SharePreferenceUtil(this).getTelephone(), new SharePreferenceUtil(this).getCity());
			httpProtocalRequest.run();
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
	
				@Override
				public void loadComplete(String strRet, String resultCode, String resultMsg) {
	
					// Only code "0" with a non-empty body updates the views; "0" with an empty
					// body falls through to the failure toast. Code "-2" shows the server message,
					// "1" and "2" clear data and open login, and anything else shows a fixed
					// failure toast. Only the "0" path clears the flag, so every other outcome
					// leaves the screen to reload on the next resume.
					if ("0".equals(resultCode) && !TextUtils.isEmpty(strRet)) {
						try {
							JSONObject json;
							JSONArray itemList = new JSONObject(strRet).getJSONArray("resultList");
							// Each entry overwrites the same views, so with several entries the
							// values of the last one stay on screen.
							for (int i = 0; i < itemList.length(); i++) {
								json = itemList.getJSONObject(i);
								nameView.setText(json.getString("carOwner"));
								phoneView.setText(json.getString("cellphone"));
								// The plate shown is the short_jiangxi string plus the intent
								// vehicle's plate in upper case, not a value from the reply.
								vehicleNumberView.setText(StringUtils.getString(R.string.short_jiangxi) + vehicle.getFlapper_id().toUpperCase());
								statusView.setText(translateStatus(json.getString("status")));
								checkDateView.setText(json.getString("checkDate"));
								stationView.setText(json.getString("stationName"));
								vehicle.setIsself(json.getString("isself"));
								String appointTime = json.getString("appointDate");
								// With no booked time, the booking summary is hidden and booking
								// is enabled. With a booked time, it is shown and the booking
								// button is hidden whatever yearCheck holds.
								if (TextUtils.isEmpty(appointTime)) {
									annualInspectLayout.setVisibility(View.GONE);
									inspectButton.setEnabled(true);
									if ("1".equals(yearCheck) || "2".equals(yearCheck)) {
										inspectButton.setVisibility(View.VISIBLE);
									}
								} else {
									appointTimeView.setText(json.getString("appointDate"));
									annualInspectLayout.setVisibility(View.VISIBLE);
									inspectButton.setVisibility(View.GONE);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Reached even if parsing threw part-way. A reply with a missing key
						// therefore still clears the flag, while some views keep their earlier
						// text.
						IllegalManager.isInspectStateUpdated = false;
					} else if ("-2".equals(resultCode)) {
						Toast.makeText(getApplicationContext(), resultMsg, Toast.LENGTH_SHORT).show();
					}else if("1".equals(resultCode)){
						new Util(IllegalMyVehicleActivity.this).clearDataAndStartLogin();
						return;
					}else if("2".equals(resultCode)){
						new Util(IllegalMyVehicleActivity.this).clearDataAndStartLogin();
						return;
					}else {
						Toast.makeText(getApplicationContext(), "查询失败", Toast.LENGTH_SHORT).show();
					}
	
				}
	
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Maps only the first character of the status code to a Chinese label, so "AB" gives the label
	 * for 'A'. Letters outside A–E and G–O give 未知, and an empty or null code gives an empty
	 * string.
	 */
	String translateStatus(String state) {
		String s;
		if(TextUtils.isEmpty(state)){
			s = "";
		} else {
			char stateChar = state.charAt(0);
			switch (stateChar) {
			case 'A':
				s = "正常";
				break;
			case 'B':
				s = "转出";
				break;
			case 'C':
				s = "被盗抢";
				break;
			case 'D':
				s = "停驶";
				break;
			case 'E':
				s = "注销";
				break;
			case 'G':
				s = "违法未处理";
				break;
			case 'H':
				s = "海关监管";
				break;
			case 'I':
				s = "事故未处理";
				break;
			case 'J':
				s = "嫌疑车";
				break;
			case 'K':
				s = "查封";
				break;
			case 'L':
				s = "暂扣";
				break;
			case 'M':
				s = "强制注销";
				break;
			case 'N':
				s = "事故逃逸";
				break;
			case 'O':
				s = "锁定";
				break;
			default:
				s = "未知";
				break;
			}
		}
		return s;
	}
}
