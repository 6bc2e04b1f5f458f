/*
 * Queries the user's test count on a worker thread, with a 60 s timeout, and sends message 1 with
 * the raw reply to the controller's handler.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

class TestCountQueryRunnable implements Runnable {
	final TestCountLoginController controller;
	
	TestCountQueryRunnable(TestCountLoginController controller){
		this.controller = controller;
	}
	
	@Override
	public void run() {
		Message msg = new Message();
		Bundle bundle = new Bundle();// 存放数据
		msg.what = 1;
		try {
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("userid", controller.userId);
			Log.d("zhangsan", controller.userId); 
			// 发送请求
			HttpPoster httputil = new HttpPoster();
			String ret = httputil.post(
					"queryUserTestCountMyInfo.action", param,
					60000);
			// "01" only means some reply came back. Parsing and the server's own code are checked
			// in TestCountResultHandler.
			if (ret != null) {
				bundle.putString("resultCode", "01");
				bundle.putString("ret", ret);
			} else {
				bundle.putString("resultCode", "-1");
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Errors from the request map to "-1", the same code as a null reply.
			bundle.putString("resultCode", "-1");
		}
		msg.setData(bundle);// 将bundle放入消息中
		controller.handler.sendMessage(msg);
	}

}
