/*
 * Shows the driver licence bound to the current user and lets the user unbind it. onCreate looks
 * up the views and then sends the detail request, and the unbind button sends the delete request.
 * Both replies come back through the same callbacks, with onResponse branching on the RequestType.
 * One progress dialog is shared: whichever request runs first creates it, each request shows it,
 * and every callback dismisses it. A successful unbind clears the in-memory and the stored licence
 * before closing the screen.
 */
package com.jx.cmcc.ict.ibelieve.ui.illegal;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.global.Global;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppInfoProvider;
import unnamed.DriverLicenseStore;
import unnamed.RequestType;
import unnamed.DeviceUtil;
import unnamed.RequestSender;
import unnamed.RequestCallback;
import unnamed.LoadingDialogs;

public class MineDriverLicenceActivity extends Activity implements View.OnClickListener,RequestCallback {
	private Dialog progressDialog;
	private TextView nameView;
	private TextView phoneView;
	private TextView idNumberView;
	private TextView scoreView;
	private TextView statusView;
	private TextView validityView;
	/**
	 * Rebuilt for each entry of a detail reply; the unbind request reads the licence cached in
	 * Global instead of this field.
	 */
	private DriverLicense driverLicense;
	private Button unbindButton;
	
	/**
	 * 将驾驶证状态代码转换为文字
	 */
	private String getStatus(String status){
		String statusStr = "";
		// Only the first character decides the text, so a code such as "BH" gives 超分. The code
		// must be non-empty or charAt(0) throws. Letters without their own case, including T to X,
		// fall through and return an empty string.
		switch (status.charAt(0)) {
		case 'A':
			statusStr = "正常";
			break;
		case 'B':
			statusStr = "超分";
			break;
		case 'C':
			statusStr = "转出";
			break;
		case 'D':
			statusStr = "暂扣";
			break;
		case 'E':
			statusStr = "撤销";
			break;
		case 'G':
			statusStr = "注销";
			break;
		case 'H':
			statusStr = "违法未处理";
			break;
		case 'I':
			statusStr = "事故未处理";
			break;
		case 'J':
			statusStr = "停止使用";
			break;
		case 'K':
			statusStr = "协查";
			break;
		case 'L':
			statusStr = "锁定";
			break;
		case 'M':
			statusStr = "逾期未换证";
			break;
		case 'N':
			statusStr = "延期换证";
			break;
		case 'P':
			statusStr = "延期体检";
			break;
		case 'R':
			statusStr = "逾期未体检";
			break;
		case 'S':
			statusStr = "逾期未审验";
			break;
		case 'Z':
			statusStr = "其他";
			break;
		case 'T':
		case 'U':
		case 'V':
		case 'W':
		case 'X':
		default:
			break;
		}
		return statusStr;
	}

	private void initViews() {
		findViewById(R.id.back).setOnClickListener(this);
		nameView=(TextView) findViewById(R.id.mine_my_vehicle_detail_driver_name);
		phoneView=(TextView) findViewById(R.id.mine_driver_license_detail_phone_tv);
		idNumberView=(TextView) findViewById(R.id.mine_driver_license_detail_id_number_tv);
		scoreView=(TextView) findViewById(R.id.mine_driver_license_detail_score_tv);
		statusView=(TextView) findViewById(R.id.mine_my_vehicle_detail_status);
		validityView=(TextView) findViewById(R.id.mine_driver_license_detail_validity_tv);
		unbindButton=(Button) findViewById(R.id.mine_driver_license_detail_unbound_btn);
		unbindButton.setOnClickListener(this);
	}
	

	/**
	 * Each view shows the getter whose setter received a given reply key in onResponse: the score
	 * view shows the ljjf value followed by 分, the status view decodes zt through getStatus, the
	 * ID view shows zjcx and the validity view shows yxqz.
	 */
	private void showLicense(DriverLicense driverLicense) {
		nameView.setText(driverLicense.getDriverName());
		phoneView.setText(driverLicense.getPhone());
		idNumberView.setText(driverLicense.getBirthDate());
		scoreView.setText(driverLicense.getValidUntil()+"分");
		statusView.setText(getStatus(driverLicense.getIssueDate()));
		validityView.setText(driverLicense.getFileNumber());
	}
	
	/**
	 * 加载司机执照详情
	 */
	private void loadLicenseDetail(){
		// Created once, on the first request, and reused; it must exist before any reply arrives
		// because every callback dismisses it.
		if (progressDialog==null) {
			progressDialog=LoadingDialogs.getProgressDialog(this);
			progressDialog.setCancelable(true);
		}
		progressDialog.show();
		//获取当前用户信息
		UserInfo userInfo=Global.getUserInfo();
		//网络请求数据
		Map<String,Object> requestBody=new HashMap<String, Object>();
		
		Map<String,Object> contentMap=new HashMap<String, Object>();
		contentMap.put("userid", userInfo.getUserId());
		contentMap.put("imei", DeviceUtil.getImei(this));
		
		requestBody.put("content", contentMap);
		requestBody.put("msgType", "getBindingLisenceinfo");
		
		// The reply is handled in onResponse under THREAD_DRIVER_LICENSE_DETAIL.
		RequestSender.send(RequestType.THREAD_DRIVER_LICENSE_DETAIL, requestBody, 90000, this);
	}
	
	/**
	 * 解绑执照
	 */
	private void unbindLicense(){
		if (progressDialog==null) {
			progressDialog=LoadingDialogs.getProgressDialog(this);
			progressDialog.setCancelable(true);
		}
		progressDialog.show();
		//获取缓存的执照信息
		DriverLicense driverLicense= Global.getDriverLicense(getApplicationContext());
		//获取当前用户信息
		UserInfo userInfo=Global.getUserInfo();
		//网络请求数据
		Map<String,Object> requestBody=new HashMap<String, Object>();
		
		Map<String,Object> contentMap=new HashMap<String, Object>();
		// The bind id is the card number of the licence cached in Global, so a cached licence must
		// exist before the unbind button is pressed.
		contentMap.put("bindid", driverLicense.getCardNumber());
		contentMap.put("userid", userInfo.getUserId());
		
		requestBody.put("content", contentMap);
		requestBody.put("msgType", "deleteLisenceinfo");
		
		RequestSender.send(RequestType.THREAD_UNBOUND_DRIVER_LICENSE, requestBody, 90000, this);
	}
	
	@Override
	public void onNetworkError(RequestType type) {
		Toast.makeText(getApplicationContext(), "亲~您的网络状况貌似不太好！", Toast.LENGTH_LONG).show();
		progressDialog.dismiss();
	}
	
	@Override
	public void onErrorCode(RequestType type, int errorCode) {
		Toast.makeText(getApplicationContext(), "错误码："+errorCode, Toast.LENGTH_LONG).show();
		progressDialog.dismiss();
	}
	
	@Override
	public void onResponse(RequestType type, String responseBody) {
		String msg="";
		try {
			JSONObject responseJson=new JSONObject(responseBody);
			//获取响应结果代码
			String result=responseJson.getString("resultCode");
			//不通请求中响应参数不同，根据不同的请求类型解析返回数据
			switch (type) {
			case THREAD_UNBOUND_DRIVER_LICENSE:
				if (result.equals("0")) {
					// Clears both the in-memory licence and the copy held by DriverLicenseStore.
					// finish() does not return early, so the server's resultMsg is still toasted
					// and the dialog is still dismissed below.
					Global.setDriverLicense(null);
					DriverLicenseStore driverLicenseStore=new DriverLicenseStore(new AppInfoProvider(getApplicationContext()));
					driverLicenseStore.clear();
					finish();
				}
				msg=responseJson.getString("resultMsg");
				break;
			case THREAD_DRIVER_LICENSE_DETAIL:
				if (result.equals("0")) {
					JSONArray resultArray=responseJson.getJSONArray("resultList");
					// Every entry is parsed and drawn in turn, so with several entries the last
					// one stays on screen. An empty list draws nothing, shows no toast and leaves
					// the unbind button as the layout set it.
					for (int i = 0; i < resultArray.length(); i++) {
						JSONObject obj=resultArray.getJSONObject(i);
						
						driverLicense=new DriverLicense();
						driverLicense.setIdNumber(obj.getString("sfzmhm"));//身份证明号码
						driverLicense.setSerialNumber(obj.getString("dabh"));//档案编号
						driverLicense.setBirthDate(obj.getString("zjcx"));
						driverLicense.setIssueDate(obj.getString("zt"));
						driverLicense.setIssuingOffice(obj.getString("fzjg"));
						driverLicense.setAddress(obj.getString("lxdz"));
						driverLicense.setPhone(obj.getString("sjhm"));
						driverLicense.setDriverName(obj.getString("xm"));
						driverLicense.setFileNumber(obj.getString("yxqz"));
						driverLicense.setValidUntil(obj.getString("ljjf"));
						
						showLicense(driverLicense);
						unbindButton.setVisibility(View.VISIBLE);
					}
				}else{
					msg=responseJson.getString("resultMsg");
				}
				break;
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			msg="解析数据发生异常！";
		}
		// An empty msg means a successful detail load, which needs no toast; a missing key lands
		// in the catch and replaces msg with the parse error text.
		if (!msg.equals("")) {
			Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
		}
		progressDialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.mine_driver_license_detail_unbound_btn:
			unbindLicense();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_driver_license_detail);
		
		// Views are looked up before the request is sent because onResponse writes into them.
		initViews();
		
		loadLicenseDetail();
	}

}
