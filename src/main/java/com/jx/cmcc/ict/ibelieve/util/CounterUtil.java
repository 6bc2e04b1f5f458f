/*
 * Adapts the TopSpeedPayCallback interface by returning the session, mobile number, device-info
 * map and type passed to the constructor, and fixed strings for the other data getters. The
 * lifecycle, transfer and page-navigation hooks only write a log line or do nothing, so no
 * navigation or state change happens through them. setDeviceInfo can swap the map later, and
 * getDeviceInfo returns whichever map was set last. mocamLog forwards messages to the Android
 * debug log.
 */
package com.jx.cmcc.ict.ibelieve.util;

import android.content.Context;
import android.util.Log;

import com.cmcc.mocam.publiclib.data.ReloginCallback;
import com.pelvotix.gtf.util.TopSpeedPayCallback;

import java.util.HashMap;

public class CounterUtil implements TopSpeedPayCallback {
	private static final long serialVersionUID = 1L;
	private String TAG = "CounterUtil";
	private String session;
	private String mobile;
	private HashMap<String, String> hashMap;
	private String type;

	/**
	 * Stores the references as given, without null checks, so a getter returns null if null was
	 * passed, and later changes the caller makes to the map show through getDeviceInfo.
	 */
	public CounterUtil(String session, String mobile,
			HashMap<String, String> hashMap, String type) {
		this.session = session;
		this.mobile = mobile;
		this.hashMap = hashMap;
		this.type = type;
	}

	// ----------------------------必须的函数--------------------------------
	@Override
	public void getTransfer() {
		Log.i(TAG, "0000000000" + "调动了信用卡还款接口" + "000000000");

	}

	@Override
	public String getSessionID() {
		return session;
	}

	@Override
	public String getMobileNo() {
		return mobile;
	}

	// 获得设备信息
	@Override
	public HashMap<String, String> getDeviceInfo() {

		return hashMap;
	}

	/**
	 * Replaces the constructor's map; later getDeviceInfo calls return this one.
	 */
	public void setDeviceInfo(HashMap<String, String> hashmap) {
		this.hashMap = hashmap;
	}

	// ----------------------------页面生命周期函数--------------------------------
	@Override
	public void onCreate1(Context mactivity) {
		// The lifecycle hooks only log a fixed message; their Context arguments are not read.
		Log.i(TAG, "============" + "调用了onCreate11111111" + "==========");
	}

	@Override
	public void onStart1() {
		Log.i(TAG, "============" + "调用了onStart111111111" + "==========");
	}

	@Override
	public void onPause1() {
		Log.i(TAG, "============" + "调用了onPause111111111" + "==========");
	}

	@Override
	public void onDestroy1(Context mactivity) {
		Log.i(TAG, "============" + "调用了onDestroy1111111111" + "==========");
	}

	@Override
	public void onRestart1() {
		Log.i(TAG, "============" + "调用了onRestart1" + "==========");
	}

	@Override
	public void onResume1(Context mactivity) {
		Log.i(TAG, "============" + "调用了onResume11111111" + "==========");
	}

	@Override
	public void onStop1(Context mactivity) {
		Log.i(TAG, "============" + "调用了onStop1111111111" + "==========");
	}

	// ----------------------------应用页面跳转--------------------------------
	@Override
	public void addBankCardActivity(Context mActivity) {

	}

	@Override
	public void callReLogin(ReloginCallback arg0) {

	}

	@Override
	public void callCertifyNameActivity(Context mActivity) {
		Log.i(TAG, "调动了跳转到实名认证页面");
	}

	@Override
	public void callForgetPayPswActivity(Context mActivity) {

	}

	// ----------------------------应用提供数据--------------------------------
	@Override
	public String getRealName() {
		// These getters return constants rather than constructor values, so every instance reports
		// the same real name, signature info and location.
		return "张三";
	}

	@Override
	public String getUserSignatureInfo() {
		return "1";
	}

	@Override
	public String getType() {

		return type;
	}

	@Override
	public String getMobileLocation() {
		return "江浙";
	}

	// ----------------------------日志--------------------------------

	@Override
	public void mocamLog(String category, String tag, String message) {
		// Only tag and message reach Log.d, and the message is logged under the caller's tag
		// rather than this class's TAG.
		Log.d(tag, message);
	}

	@Override
	public void startLotteryMainActivity(Context arg0) {

	}
}
