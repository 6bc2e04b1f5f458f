/*
 * Adds a broadcast receiver that filters intents by an integer TYPE extra and passes accepted
 * extras to the subclass's handleBroadcast. It also gives subclasses a lock object, a window list
 * and two static pending strings.
 */
package com.zalritix.istouch.framework.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.zalritix.istouch.framework.window.ISTouchWindow;

import java.util.LinkedList;
import java.util.List;

public abstract class ISTouchApplication extends BaseApplication {
	protected BroadcastReceiver receiver = new BroadcastReceiver() {
		/*
		 * @目的：接收到广播时调用该接口函数，并按广播类型分发处理
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d("ISTouchApplication", "BroadcastReceiver::onReceive() start");
			if (null != intent) {
				Bundle extra = intent.getExtras();
				// Missing extras map to 0, and Bundle.getInt returns 0 for an absent TYPE, so both
				// are logged as errors; handleBroadcast thus always gets a non-null bundle.
				switch (null == extra ? 0 : extra.getInt("TYPE")) {
					case 2:
					case 5:
						ISTouchApplication.this.handleBroadcast(extra);
						break;
					default:
						Log.e("ISTouchApplication", "BroadcastReceiver::onReceive(): unknow broadcast type");
						break;
				}
			}
			Log.d("ISTouchApplication", "BroadcastReceiver::onReceive() end");
		}
	};
	protected Object lock = new Object(); // 锁
	protected List<ISTouchWindow> windows = new LinkedList<ISTouchWindow>(); // 窗口列表
	protected static String pendingKey = null, pendingValue = null;
	
	/*
	 * @目的：处理广播
	 * @参数：extra广播附带的数据；
	 */
	protected abstract void handleBroadcast(Bundle extra);
}
