/*
 * Runs a five-second timer on its own thread, posting a tick about every 10 ms that the handler
 * turns into elapsed seconds for a NetworkTestingActivity, then a final value of 5.0. finish()
 * interrupts the sleep, and the catch block still sends the final message.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine.networktest;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * 测DNS解析服务器
 * 
 */
public class DnsTask extends Thread {

	private Context context;
	private long startTime;
	private long endTime;
	public boolean finished = false;

	public DnsTask(Context c) {
		this.context = c;
	}

	@Override
	public void run() {
		startTime = System.currentTimeMillis();
		try {
			while ((System.currentTimeMillis() - startTime) / 1000 < 5) {
				finished = true;
				handler.sendEmptyMessage(0);
				sleep(10);
			}
			handler.sendEmptyMessage(1);
		} catch (Exception ex) {
			ex.printStackTrace();
			finished = true;
			handler.sendEmptyMessage(1);

		}
	}

	public void finish() {
		this.interrupt();
	}

	/**
	 * Bound to the Looper of the thread that constructs the task, so updates reach the activity on
	 * that thread; the context must be a NetworkTestingActivity or the casts throw.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				endTime = System.currentTimeMillis();
				((NetworkTestingActivity)context).updateDnsProgress((endTime-startTime)/1000.0);
				break;

			case 1:
				((NetworkTestingActivity)context).updateDnsProgress(5.0);
				break;
			}
		}
	};
}
