/*
 * Implements TopSpeedPayCallback by handing back the session id, mobile number, device info map
 * and type given to the constructor, plus fixed values for location, signature info and real name.
 * The lifecycle hooks, getTransfer and callCertifyNameActivity only print a message to stdout and
 * to the log under the CounterUtil tag. The re-login, forgotten-password, lottery and add-card
 * hooks do nothing. mocamLog forwards to the debug log under the caller's tag and ignores the from
 * argument.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.pelvotix.gtf.util.TopSpeedPayCallback;

import java.util.HashMap;

public class CounterPayCallback implements TopSpeedPayCallback{
	/**
	 * Tag used by the Log.i calls; mocamLog uses its own tag argument instead.
	 */
	private String TAG = "CounterUtil";
	private String sessionId;
    private String mobileNo;//手机号
    private HashMap<String,String> deviceInfo;//设备信息
    private String type;

	public CounterPayCallback(String sessionId, String mobileNo,
			HashMap<String, String> deviceInfo, String type) {
		super();
		this.sessionId = sessionId;
		this.mobileNo = mobileNo;
		this.deviceInfo = deviceInfo;
		this.type = type;
	}


	@Override
	public void getTransfer() {
		System.out.println("0000000000调动了信用卡还款接口000000000");
        Log.i(TAG,  "0000000000调动了信用卡还款接口000000000");
	}

	@Override
	public String getSessionID() {
		return sessionId;
	}

	@Override
	public String getMobileNo() {
		return mobileNo;
	}

	@Override
	public HashMap<String, String> getDeviceInfo() {
		// Returns the same map object that the constructor received, so changes made by either
		// side are seen by both.
		return deviceInfo;
	}

	@Override
	public void onCreate1(Context arg0) {
		System.out.println( "============调用了onCreate11111111==========");
		Log.i( TAG,  "============调用了onCreate11111111==========");
	}

	@Override
	public void onStart1() {
		System.out.println( "============调用了onStart111111111==========");
		Log.i( TAG,  "============调用了onStart111111111==========");
	}

	@Override
	public void onPause1() {
		System.out.println( "============调用了onPause111111111==========");
		Log.i( TAG,  "============调用了onPause111111111==========");
	}

	@Override
	public void onDestroy1(Context arg0) {
		System. out.println( "============调用了onDestroy1111111111==========");
		Log. i( TAG,  "============调用了onDestroy1111111111==========");
	}

	@Override
	public void onRestart1() {
		System.out.println( "============调用了onRestart1==========");
		Log.i( TAG,  "============调用了onRestart1==========");
	}

	@Override
	public void onResume1(Context arg0) {
		System.out.println( "============调用了onResume11111111==========");
		Log.i( TAG,  "============调用了onResume11111111==========");
	}

	@Override
	public void onStop1(Context arg0) {
		System.out.println(
				"============调用了onStop1111111111==========");
		Log.i(TAG,  "============调用了onStop1111111111==========");
	}

	@Override
	public void callReLogin(ReLoginRequest arg0) {
		
	}
	@Override
	public void mocamLog(String from, String tag, String msg) {
		Log.d(tag,msg);
	}

	@Override
	public String getMobileLocation() {
		// Fixed region string, not read from the device.
		return "江浙";
	}

	@Override
	public void callForgetPayPswActivity(Context arg0) {
		
	}

	@Override
	public void callCertifyNameActivity(Context arg0) {
		 System.out.println( "调动了跳转到实名认证页面");
		 Log.i(TAG, "调动了跳转到实名认证页面");
	}

	@Override
	public String getUserSignatureInfo() {
		// Always "1", whoever the user is.
		return "1";
	}

	@Override
	public void startLotteryMainActivity(Context arg0) {
		
	}

	@Override
	public String getRealName() {
		// Fixed name, independent of the mobile number.
		return "张三";
	}

	@Override
	public void addBankCardActivity(Context arg0) {
		
	}

	@Override
	public String getType() {
		return type;
	}

	

}
