/*
 * Runs the register-and-login GET request off the UI thread and hands the result to the listener
 * on the UI thread. doInBackground calls HttpsComm with the stored params and a 10000 ms timeout.
 * onPostExecute then forwards the result together with "0" and an empty message.
 */
package com.jx.cmcc.ict.ibelieve.network;

import android.os.AsyncTask;
import android.util.Log;

import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 异步方式发送get请求进行注册登录
 */
public class GetContactLoginTask extends AsyncTask<Void, Void, String> {

	private IsLoadAsyncTaskOverListener listener;
	private Map<String, String> params = new HashMap<String, String>();

	public GetContactLoginTask() {
	}

	public GetContactLoginTask(Map<String, String> params) {
		this.params = params;
	}

	@Override
	protected String doInBackground(Void... arg0) {
		// An exception is printed and the initial value is returned, so the listener is still
		// called.
		String strRet = "";
		try {
				HttpsComm comm = new HttpsComm();
				strRet = comm.sendGetRequestForInputStream("registerAndLogin.json", 
						params,10000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strRet;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (listener != null) {
			listener.loadComplete(result, "0", "");
		}
	}

	@Override
	protected void onPreExecute() {
		Log.d("GetNetworkTask", "OnPreExecute");
	}

	/**
	 * The listener must be set before the task finishes, or onPostExecute finds it null and
	 * reports nothing.
	 */
	public void setLoadDataComplete(IsLoadAsyncTaskOverListener dataComplete) {
		this.listener = dataComplete;
	}
}
