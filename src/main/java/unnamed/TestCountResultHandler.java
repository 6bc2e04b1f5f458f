/*
 * Handles the login (0) and test-count (1) replies on the controller's thread. A successful login
 * triggers the count query. A successful count opens NetworkTestActivity with the count and
 * finishes the current activity. Other outcomes show the busy message.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.NetworkTestActivity;

import org.json.JSONObject;

class TestCountResultHandler extends Handler {
	final TestCountLoginController controller;
	
	TestCountResultHandler(TestCountLoginController controller){
		this.controller = controller;
	}

	public void handleMessage(Message msg) {
		Bundle bundle = msg.getData();// 获得消息域
		String resultCode = bundle.getString("resultCode");
		switch (msg.what) {
		case 0:
			if ("0000".equals(resultCode)) {				
				// Dismissed before queryTestCount, which stores a new dialog in the same field.
				controller.dialog.dismiss();
				controller.queryTestCount();// 登录之后查询 
			}else{				
				controller.showBusyMessage();
				controller.dialog.dismiss();
			}			
			break;
		case 1:
			if ("01".equals(resultCode)) { 
				try {
					String ret = bundle.getString("ret");
					JSONObject json = new JSONObject(ret);
					// A reply whose code is not "00" opens nothing and shows no message; only the
					// dialog is dismissed.
					if (json.getString("resultCode").equals("00")) {
						controller.testCount = json.getInt("testcount");
						Intent intent = new Intent();
						intent.setClass(controller.context, NetworkTestActivity.class);
						intent.putExtra("testcount", controller.testCount);
						controller.context.startActivity(intent);	
						((Activity)controller.context).finish();		
					}				
			
				} catch (Exception e) {
					e.printStackTrace();
					controller.showBusyMessage();
				}
			}else{
				controller.showBusyMessage();
			}
			// Runs for every message 1, whatever the outcome.
			controller.dialog.dismiss();
			break;
		}
	}
}
