/*
 * Runs one request on a background thread, parses the JSON reply and passes the result to a
 * listener through a Handler. The Handler is bound to the thread that builds this object, so the
 * listener runs there and not on the worker thread. Call setLoadDataComplete, optionally
 * showDialog, then runOne or runRedo. Only a resultCode of "0" passes the reply's "content" object
 * on; every failure arrives as code "-1" with empty content.
 */
package com.jx.cmcc.ict.ibelieve.network;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.widget.LoadingDialog;

import org.json.JSONObject;

//添加协议的线程请求
public class HttpProtocalRequest {

	private static final String LOG_TAG = "HttpsThreadRequest";
	private Context context;
	private Dialog loadingDialog;
	private IsLoadAsyncTaskOverListener listener;
	/**
	 * Only showDialog sets this, and nothing resets it, so every later result dismisses the same
	 * dialog again.
	 */
	private boolean dialogShowing = false;
	private String params="";

	public HttpProtocalRequest(){

	}

	public HttpProtocalRequest(Context context, String params){
		this.context = context;
		this.params = params;
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
        public void handleMessage(Message msg) {
			Log.d(LOG_TAG, "thread return");
            if(dialogShowing){
            	loadingDialog.dismiss();
            }
           
            Bundle bundle = msg.getData();
            if(listener != null){
            	// When the key is missing, getString returns null, so the comparison is false and
            	// the else branch reports empty content.
            	if("0".equals(bundle.getString("resultCode"))){
            		listener.loadComplete(msg.getData().getString("ret_content"), bundle.getString("resultCode"), "");
            	}else{
            		listener.loadComplete("", bundle.getString("resultCode"), "");
            	}
            }
        }
    };
	/**
	 * 界面显示等待框
	 */

	public void showDialog(){
		Log.d(LOG_TAG, "showDialog");
		dialogShowing = true;
		// Needs a context; the no-argument constructor leaves it null.
		loadingDialog = LoadingDialog.createLoadingDialog(context);
        loadingDialog.setCancelable(true);// 可以用“返回键”取消
        loadingDialog.show();
	}

	/**
	 * 单个参数请求，连接超时时间为10秒
	 */
	public void runOne(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				Bundle bl = new Bundle();
				msg.what = 1;
				try {
					Log.d(LOG_TAG, "run thread");
					// The empty first argument and the 10000 ms timeout are passed straight
					// through; params is the string given to the constructor.
					String ret = new HttpCommunication().communication_test("", params,10000);
					if(ret != null){
						// The reply must be a JSON object whose "content" object holds
						// "resultCode"; otherwise a JSONException is thrown, and the catch below
						// turns it into "-1".
						JSONObject retJson = new JSONObject(ret);
						JSONObject ret_content = retJson.getJSONObject("content");
						bl.putString("resultCode", ret_content.getString("resultCode"));
						bl.putString("ret_content", ret_content.toString());
					}else{
						bl.putString("resultCode", "-1");
					}
				} catch (Exception e) {
					e.printStackTrace();
					bl.putString("resultCode", "-1");
				}

				msg.setData(bl);
				// Handing the Bundle to the Handler moves delivery off this worker thread onto the
				// Handler's thread.
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 重新请求，连接超时时间为10秒
	 */
	public void runRedo(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				Bundle bl = new Bundle();
				msg.what = 1;
				try {
					Log.d(LOG_TAG, "run thread");
					// Same steps as runOne, except that the request goes through
					// reDoCommunication.
					String ret = new HttpCommunication().reDoCommunication("", params, 10000);
					if(ret != null){
						JSONObject retJson = new JSONObject(ret);
						JSONObject ret_content = retJson.getJSONObject("content");
						bl.putString("resultCode", ret_content.getString("resultCode"));
						bl.putString("ret_content", ret_content.toString());
					}else{
						bl.putString("resultCode", "-1");
					}
				} catch (Exception e) {
					e.printStackTrace();
					bl.putString("resultCode", "-1");
				}

				msg.setData(bl);
				handler.sendMessage(msg);
			}
		}).start();
	}


	/**
	 * 设置监听
	 * @param listener
	 */
	public void setLoadDataComplete(IsLoadAsyncTaskOverListener listener){
		// The listener is read only when a result message is handled, so it has to be set before
		// the reply arrives or that result is dropped.
		this.listener = listener;
	}

}
