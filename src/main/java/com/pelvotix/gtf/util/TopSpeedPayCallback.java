/*
 * Declares the hooks a host supplies: mirrors of activity lifecycle calls, session, signature,
 * device and phone-number data, relogin through a ReloginCallback, and requests to open host
 * screens such as bank-card, password-reset and real-name pages. Because it extends Serializable,
 * any implementation must be serializable.
 */
package com.pelvotix.gtf.util;

import android.content.Context;

import com.cmcc.mocam.publiclib.data.ReloginCallback;

import java.io.Serializable;
import java.util.HashMap;

public interface TopSpeedPayCallback extends Serializable {
    void onCreate1(Context ctx);
    void onStart1();
    void onResume1(Context ctx);
    void onDestroy1(Context ctx);
    void onRestart1();
    void onStop1(Context ctx);
    void onPause1();

    void callReLogin(ReloginCallback callback);

    String getRealName();
    void addBankCardActivity(Context ctx);
    String getSessionID();
    String getUserSignatureInfo();
    HashMap<String,String> getDeviceInfo();

    void callForgetPayPswActivity(Context ctx);
    void callCertifyNameActivity(Context ctx);

    //打开我的彩票界面
    void startLotteryMainActivity(Context ctx);

    void getTransfer();

    void mocamLog(String broadId, String TraceId, String time);
    //获取手机号
    String getMobileNo();
    //获取手机归属地
    String getMobileLocation();

    //获取类型
    String getType();
}
