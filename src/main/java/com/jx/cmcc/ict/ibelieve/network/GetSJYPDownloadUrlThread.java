/*
 * Shows a loading dialog, runs an SJYP request on a new worker thread, and delivers the response
 * text to the listener through a Handler. run() needs the three-argument constructor, because only
 * that constructor creates the dialog that run() and the handler use. The Handler is built in a
 * field initializer with no Looper argument, so it binds to the constructing thread's looper, and
 * that thread must have one.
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

/***
 * 在后台线程请求获取SJYP下载路径，期间显示加载框
 */
public class GetSJYPDownloadUrlThread {
	
	private static final String TAG = "GetSJYPDownloadUrlThread";
	
	private String funcName;
	private String postParm;
	private IsLoadAsyncTaskOverListener listener;
	private Dialog dialog;
	
	public GetSJYPDownloadUrlThread(){
		
	}
	
	public GetSJYPDownloadUrlThread(Context ctx, String funcName, String postParm){
		this.funcName = funcName;
		this.postParm = postParm;
		dialog = LoadingDialog.createLoadingDialog(ctx);
		dialog.setCancelable(true);
	}
	
	/**
	 * Runs on the handler's thread: it dismisses the dialog if it is still showing, then passes
	 * the bundle's strRet value to the listener with "0" and an empty message.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Log.d(TAG, "thread return");
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			if (listener != null) {
				listener.loadComplete(msg.getData().getString("strRet"), "0", "");
			}
		}
	};
	
	public void run(){
		
		dialog.show();
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Message msg = new Message();
				Bundle bl = new Bundle();
				try {
					String strRet = new HttpCommunication()
							.sjyp_communication(funcName, postParm, 10*1000);
					// A null result and an exception both store an empty string, so the handler
					// always receives a string under strRet.
					if (strRet != null) {
						bl.putString("strRet", strRet);
					} else {
						bl.putString("strRet", "");
					}
				} catch (Exception e) {
					e.printStackTrace();
					bl.putString("strRet", "");
				}
				msg.setData(bl);
				handler.sendMessage(msg);
			}
		}).start();
	}
	
	public void setLoadDataComplete(IsLoadAsyncTaskOverListener dataComplete) {
		this.listener = dataComplete;
	}
}
