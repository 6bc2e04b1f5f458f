/*
 * Fetches and shows the details of one vehicle passed in the intent extra "vehicle". onCreate
 * looks up the views, creates the progress dialog, then sends a getCarDetailinfo request built
 * from the current user id and the vehicle's plate number, plate type and engine number. The reply
 * arrives in one of the three callbacks, and each of them dismisses the dialog. The detail block
 * is made visible only when the server returns resultCode "0".
 */
package com.jx.cmcc.ict.ibelieve.ui.illegal;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.global.Global;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.VehicleDetailBackListener;
import unnamed.RequestType;
import unnamed.RequestSender;
import unnamed.RequestCallback;
import unnamed.LoadingDialogs;

/**
 * 车辆详情
 *
 */
public class MineVehicleDetailActivity extends Activity implements RequestCallback {
	private TextView plateText;
	private TextView ownerText;
	private TextView phoneText;
	private TextView statusText;
	private TextView inspectionDateText;

	private Dialog progressDialog;
	/**
	 * Container of the detail rows; made visible only after a successful reply.
	 */
	private LinearLayout detailLayout;

	/**
	 * 初始化控件及数据
	 */
	private void initViews() {
		Button btn = (Button) findViewById(R.id.white_title_btn);
		btn.setVisibility(View.VISIBLE);
		btn.setOnClickListener(new VehicleDetailBackListener(this));

		TextView titleTextView = (TextView) findViewById(R.id.white_title_tv);
		titleTextView.setText("车辆详情");
		// 加载各个控件
		detailLayout = (LinearLayout) findViewById(R.id.mine_detail_info_layout_detail);
		// 车牌号码
		plateText = (TextView) findViewById(R.id.mine_detail_info_layout_detail_plate_number_tv);
		// 车主
		ownerText = (TextView) findViewById(R.id.mine_my_vehicle_detail_driver_name);
		// 车主手机
		phoneText = (TextView) findViewById(R.id.mine_detail_info_layout_detail_phone_tv);
		// 状态
		statusText = (TextView) findViewById(R.id.mine_my_vehicle_detail_status);
		// 年检时间
		inspectionDateText = (TextView) findViewById(R.id.mine_detail_info_layout_detail_inspect_date_tv);

	}

	/**
	 * 加载车辆详细信息
	 * 
	 * @param vehicle
	 */
	private void loadVehicleDetail(Vehicle vehicle) {
		// 获取当前用户信息
		UserInfo userInfo = Global.getUserInfo();
		// 网络请求数据
		Map<String, Object> requestBody = new HashMap<String, Object>();

		Map<String, Object> contentMap = new HashMap<String, Object>();
		contentMap.put("userid", userInfo.getUserId());
		// replace drops every 赣 in the plate, so "赣A12345" is sent as "A12345".
		contentMap.put("hphm", vehicle.getPlateNumber().replace("赣", ""));// 去掉车牌中的“赣”
		contentMap.put("hpzl", vehicle.getPlateType());
		contentMap.put("fdjh", vehicle.getEngineNumber());

		requestBody.put("content", contentMap);
		requestBody.put("msgType", "getCarDetailinfo");

		RequestSender.send(RequestType.THREAD_VEHICLE_INFO, requestBody, 90000, this);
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
	public void onResponse(RequestType type, String responseBody) {
		String msg = "";
		try {
			JSONObject responseJson = new JSONObject(responseBody);
			// 获取响应结果代码
			String result = responseJson.getString("resultCode");
			// All values are read from the top level of the reply. The layout is shown before they
			// are read, so if a later key is missing, the catch runs with the layout visible and
			// only the earlier fields filled.
			if ("0".equals(result)) {
				detailLayout.setVisibility(View.VISIBLE);
				// 车牌号
				plateText.setText(responseJson.getString("hphm"));
				// 车主
				ownerText.setText(responseJson.getString("syr"));
				// 车主联系方式
				phoneText.setText(responseJson.getString("sjhm"));
				// 状态
				statusText.setText(responseJson.getString("zt"));
				// 年检信息
				inspectionDateText.setText(responseJson.getString("njrq"));

			} else {
				msg = responseJson.getString("resultMsg");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			msg = "数据解析异常！";
		}
		// msg stays empty on success, so no toast is shown in that case.
		if (!msg.equals("")) {
			Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
		}
		progressDialog.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_vehicle_detail);

		initViews();
		// The dialog must exist before the request is sent because every callback dismisses it.
		if (progressDialog == null) {
			progressDialog = LoadingDialogs.getProgressDialog(MineVehicleDetailActivity.this);
			progressDialog.setCancelable(true);
		}

		// 车辆详情
		Vehicle vehicle = getIntent().getParcelableExtra("vehicle");
		// The vehicle must be present in the intent, since loadVehicleDetail reads its fields
		// without a check.
		loadVehicleDetail(vehicle);

	}

}
