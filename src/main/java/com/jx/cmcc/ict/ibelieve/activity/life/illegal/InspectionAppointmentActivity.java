/*
 * Lets the user pick an inspection date and a city for the vehicle passed in the launching Intent,
 * then hands the date, vehicle and city code on to InspectionChoosePlaceActivity. On creation it
 * builds the city dropdown from resource arrays and sends a QueryStarDay request. The response
 * fills the shared IllegalManager lists mVipDays and mWorkDays, which the place screen later
 * reads. The date comes back from IllegalCalenderActivity through onActivityResult, and the
 * selected city is kept in cityCode, looked up by dropdown position.
 */
package com.jx.cmcc.ict.ibelieve.activity.life.illegal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.QueryStarDay;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.Vehicle;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.IBelieveSpinner;
import com.jx.cmcc.ict.ibelieve.widget.IBelieveSpinnerDropDownItems;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 年检预约界面
 */
public class InspectionAppointmentActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView inspectionTimeView;
	private IBelieveSpinner citySpinner;
	private ArrayList<HashMap<String, String>> cityList;
	private IBelieveSpinnerDropDownItems cityDropDown;
	private Button annualInspectionButton;
	/**
	 * Date string returned by the calendar screen; the next screen parses it with the pattern
	 * yyyy-MM-dd, so it must keep that form.
	 */
	private String inspectDate;
	private Vehicle vehicle;

	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Parses the starDay values of the star-day response, which are eight digits of year, month
	 * and day with no separators.
	 */
	private SimpleDateFormat compactDateFormat = new SimpleDateFormat(
			"yyyyMMdd");

	/**
	 * Area code sent with the star-day query and passed to the next screen; a dropdown pick
	 * replaces it.
	 */
	private String cityCode = "791";
	private SharePreferenceUtil preference;
	/**
	 * Parallel to the city name array: the dropdown position indexes into it, so both arrays must
	 * keep the same order and length.
	 */
	private String[] cityCodes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preference = new SharePreferenceUtil(this);
		// Forwarded unchanged to the next screen as the "vehicle" extra.
		vehicle = (Vehicle) getIntent().getParcelableExtra("vehicle");
		cityCodes = getResources().getStringArray(R.array.city_code);
		setContentView(R.layout.activity_annual_inspection_appointment);
		inspectionTimeView = (TextView) findViewById(R.id.tv_inspection_time);
		citySpinner = (IBelieveSpinner) findViewById(R.id.spinner_city);
		annualInspectionButton = (Button) findViewById(R.id.btn_annual_inspection);

		annualInspectionButton.setOnClickListener(this);
		inspectionTimeView.setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);
		// The spinner must be built after the views are found. The star-day query then runs with
		// the default cityCode, because no city has been picked yet.
		initCitySpinner();
		queryStarDays();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_inspection_time:
			Intent intent = new Intent();
			intent.setClass(InspectionAppointmentActivity.this,
					IllegalCalenderActivity.class);
			// onActivityResult looks only at the result code, so this request code 0 is never
			// checked.
			startActivityForResult(intent, 0);
			break;

		case R.id.btn_annual_inspection:
			intent = new Intent();
			intent.setClass(InspectionAppointmentActivity.this,
					InspectionChoosePlaceActivity.class);
			intent.putExtra("inspect_date", inspectDate);
			intent.putExtra("vehicle", vehicle);
			intent.putExtra("city_code", cityCode);
			intent.putExtra("vip_day", cityCode);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled; a cancelled calendar leaves the previous date, label and
		// button state as they were.
		switch (resultCode) {
		case RESULT_OK:
			// Expects the calendar screen to put the chosen date under the "DATE" key.
			inspectDate = data.getExtras().getString("DATE");
			inspectionTimeView.setText(inspectDate);
			annualInspectionButton.setEnabled(true);
			break;
		}
	}

	/**
	 * Each entry maps "id" to the 1-based position (index 0 gives "1") and
	 * "spinner_dropdown_item_textview" to the city name; that text key matches the TextView id the
	 * item click reads back.
	 */
	private void initCitySpinner() {
		cityList = new ArrayList<HashMap<String, String>>();
		String[] str_city = getResources().getStringArray(R.array.city);
		HashMap<String, String> hashmap;
		for (int i = 0; i < str_city.length; i++) {
			hashmap = new HashMap<String, String>();
			hashmap.put("id", String.valueOf(i + 1));
			hashmap.put("spinner_dropdown_item_textview", str_city[i]);
			cityList.add(hashmap);
		}

		// 默认显示第一个城市
		citySpinner.setText(cityList.get(0).get(
				"spinner_dropdown_item_textview"));

		citySpinner.setOnClickListener(new CityDropDownClickListener());
	}

	/**
	 * 吉星日接口
	 */
	private void queryStarDays() {
		// Emptied before the request, so days from an earlier query never linger; if the request
		// fails, both lists stay empty.
		IllegalManager.getInstance().mVipDays.clear();
		IllegalManager.getInstance().mWorkDays.clear();

		try {
			QueryStarDay.Builder builder = new QueryStarDay.Builder();
			builder.cellphone(preference.getTelephone());
			builder.accessToken(preference.getToken());
			builder.areaId(cityCode);
			QueryStarDay msg = builder.build();

			String tString = Util.getTString(InspectionAppointmentActivity.this,
					new String(msg.toByteArray()));
			String msgString = Util.addProtocolHeader(
					InspectionAppointmentActivity.this, "8.18.1", tString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
					InspectionAppointmentActivity.this, msgString, "8.18.1",
					new SharePreferenceUtil(InspectionAppointmentActivity.this)
							.getTelephone(), new SharePreferenceUtil(
							InspectionAppointmentActivity.this).getCity());
			httpProtocalRequest.run();

			httpProtocalRequest
					.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

						@Override
						public void loadComplete(String strRet,
								String resultCode, String resultMsg) {
							// Code "0" with a non-empty body is success; "-2" shows the server's
							// message; "1" and "2" clear data and go to login; any other code
							// shows the generic network error.
							if ("0".equals(resultCode)
									&& !TextUtils.isEmpty(strRet)) {
								try {
									JSONObject json = new JSONObject(strRet);
									JSONArray itemList = json
											.getJSONArray("resultList");
									for (int i = 0; i < itemList.length(); i++) {
										JSONObject obj = itemList
												.getJSONObject(i);
										// An unparsable starDay throws into the catch below. Days
										// parsed before it stay in the lists, and the error toast
										// is shown.
										Date date = compactDateFormat
												.parse(obj
														.getString("starDay"));
										// dayType "1" goes to mVipDays and "0" to mWorkDays; any
										// other value is skipped.
										if ("1".equals(obj
												.getString("dayType"))) {
											IllegalManager.getInstance().mVipDays
													.add(date);
										}

										if ("0".equals(obj
												.getString("dayType"))) {
											IllegalManager.getInstance().mWorkDays
													.add(date);
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
									Toast.makeText(
											InspectionAppointmentActivity.this
													.getApplicationContext(),
											StringUtils
													.getString(R.string.illegal_network_error),
											Toast.LENGTH_SHORT).show();
								}
							}
							else if ("-2".equals(resultCode)) {
								Toast.makeText(
										InspectionAppointmentActivity.this
												.getApplicationContext(),
										resultMsg, Toast.LENGTH_SHORT).show();
							}
							// 1：清除数据,跳转到登录
							else if ("1".equals(resultCode)) {
								new Util(InspectionAppointmentActivity.this).clearDataAndStartLogin();
							}
							// 2：清除数据,跳转到登录
							else if ("2".equals(resultCode)) {
								new Util(InspectionAppointmentActivity.this).clearDataAndStartLogin();
							} else {
								Toast.makeText(
										InspectionAppointmentActivity.this
												.getApplicationContext(),
										StringUtils
												.getString(R.string.illegal_network_error),
										Toast.LENGTH_SHORT).show();
							}

						}
					});

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(
					getApplicationContext(),
					StringUtils.getString(R.string.illegal_network_error),
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Builds a fresh dropdown on every click and wires its item listener each time.
	 */
	class CityDropDownClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			try {
				cityDropDown = new IBelieveSpinnerDropDownItems(
						InspectionAppointmentActivity.this,
						(IBelieveSpinner) v, cityList);
				if (!cityDropDown.isShowing()) {
					// Shifts the popup right by half the spinner width minus the converted 40
					// value, and up by the converted 50 value.
					cityDropDown.showAsDropDown(citySpinner, citySpinner.getWidth()/2-Util.dip2px(InspectionAppointmentActivity.this, 40) , -Util.dip2px(
							InspectionAppointmentActivity.this, 50));
				}

				cityDropDown.getmListView().setOnItemClickListener(
						new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {

								TextView mTextView = (TextView) view
										.findViewById(R.id.spinner_dropdown_item_textview);
								String content = mTextView.getText().toString();
								citySpinner.setText(content);
								
								// Works only while cityCodes lines up with the city names, since
								// position is the raw list index.
								cityCode = cityCodes[position];
								cityDropDown.dismiss();
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
