/*
 * Logs in on a worker thread. It posts phone number and password to the login action with a 20 s
 * timeout, stores the user fields on the controller and NetworkTestManager, and sends message 0
 * with a result bundle to the controller's handler.
 */
package unnamed;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.Hashtable;

import org.json.JSONObject;

class LoginRunnable implements Runnable {
	final TestCountLoginController controller;
	final String phoneNum;
	final String password;
	
	LoginRunnable(TestCountLoginController controller, String phoneNum, String password){
		this.controller = controller;
		this.phoneNum = phoneNum;
		this.password = password;
	}

	@Override
	public void run() {
		// Prepares a looper for this worker thread. The looper is quit before Looper.loop at
		// the end, so the thread finishes after the reply is sent.
		Looper.prepare();
		// 实例化消息
		Message msg = new Message();
		Bundle bundle = new Bundle();// 存放数据
		msg.what = 0;
		Hashtable<String, String> param = new Hashtable<String, String>();
		// 接口参数
		param.put("functiontype", "Login");// 接口参数
		param.put("phonenum", phoneNum);// 手机号码
		param.put("password", password);// 密码

		try {
			// 发送请求
			HttpPoster httputil = new HttpPoster();
			String ret = httputil.post("myinfoAppLogin.action", param, 20000);
			// 转换返回值
			JSONObject json = new JSONObject(ret);
			// Only code "0000" copies user fields. A missing key makes getString throw, which
			// lands in the catch.
			if (json.getString("resultCode").equals("0000")) {
				// 将返回值放入消息
				controller.userId = json.getString("userid");
				// getInstance runs before the static resultEntity is written; its return value is
				// not used.
				NetworkTestManager.getInstance();
				NetworkTestManager.resultEntity.userid = controller.userId;
				controller.userType = json.getString("usertype");
				controller.userPhone = json.getString("userphone");
				NetworkTestManager.resultEntity.userphone = controller.userPhone;	

				bundle.putString("usertype",  controller.userType);
				bundle.putString("userid", controller.userId);
				// orgId is never set here, so it carries whatever the controller holds, "" by
				// default.
				bundle.putString("orgid", controller.orgId);
				bundle.putString("userphone",  controller.userPhone);

				bundle.putString("city_id", json.getString("cityid"));
			}
			// resultCode and resultMsg are put on every reply that parses, successful or not.
			bundle.putString("resultCode", json.getString("resultCode"));
			bundle.putString("resultMsg", json.getString("resultMsg"));
		} catch (Exception e) {
			Log.d("zhangsan", "login error:" + e.toString());
			e.printStackTrace();
			// 如果出现异常，那么返回异常码
			bundle.putString("resultCode", "-1");
			bundle.putString("resultMsg", "连接服务器失败！");
		}

		msg.setData(bundle);// 将bundle放入消息中
		// The handler was created with the controller, so handleMessage runs on that creating
		// thread's looper.
		controller.handler.sendMessage(msg);// 将msg放入主线程中的消息队列
		Looper.myLooper().quit();
		Looper.loop();
	}
}
