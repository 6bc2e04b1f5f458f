/*
 * Runs each queued intent on the service's worker thread, where the handler only blocks for six
 * seconds and then returns.
 */
package com.jx.cmcc.ict.ibelieve.thread;

import android.app.IntentService;
import android.content.Intent;

public class AppDownloadService extends IntentService {

	/**
	 * 此处只是用sleep()模拟耗时工作
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			Thread.sleep(6000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 服务的构造函数
	 */
	public AppDownloadService() {
		super(null);
	}
}
