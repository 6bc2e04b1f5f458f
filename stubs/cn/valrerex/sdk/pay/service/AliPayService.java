/*
 * Stand-in for the video billing SDK: the wallet-app payment: no wallet app is here, so it answers 6001 (cancelled, unpaid).
 */
package cn.valrerex.sdk.pay.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class AliPayService {

	public void invoke(Context context, String orderInfo, Handler handler) {
		Message msg = handler.obtainMessage();
		msg.obj = "resultStatus={6001};memo={no wallet app};result={}";
		handler.sendMessage(msg);
	}
}
