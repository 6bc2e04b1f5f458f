/*
 * Sends one request through HttpAndHttpsClient on a background thread and delivers the parsed
 * result to a listener through a Handler bound to the creating thread. The constructor gives the
 * interface name, telephone, city code and params. The three flag setters must be called before
 * run, because run passes the flags to the client. The dialog options work only after showDialog
 * has created the dialog. Failures get their own codes: "-99" for a null reply and "-98" for an
 * exception.
 */
package com.jx.cmcc.ict.ibelieve.network;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.widget.LoadingDialog;

import org.json.JSONObject;

public class HttpsProtocalRequest {
	
	private static final String LOG_TAG = "HttpsProtocalRequest";
	private Context context;
	private Dialog loadingDialog;
	private IsLoadAsyncTaskOverListener listener;
	private boolean dialogShowing = false;
	private String params="";
	private String interfaceName = "";
	private String telephone = "";
	private String citycode = "";
	/**
	 * reCommunicate, isTestZ and isTestEnvironment go, in that order, to the HttpAndHttpsClient
	 * constructor when the worker thread runs.
	 */
	private boolean reCommunicate = false;
	private boolean isTestZ = false;
	private boolean isTestEnvironment = false;
	
	public HttpsProtocalRequest(){
		
	}
	
	public HttpsProtocalRequest(Context context, String params, String interfaceName, String telephone, String citycode){
		this.context = context;
		this.params = params;
    	this.interfaceName = interfaceName;
    	this.telephone = telephone;
    	this.citycode = citycode;
	}
	
	public void setReCommunicate(boolean isReCommunicate){
		this.reCommunicate = isReCommunicate;
	}
	
	public void setIsTestZ(boolean isTestZ){
		this.isTestZ = isTestZ;
	}
	
	public void setIsTestEnvironment(boolean isTestEnvironment){
		this.isTestEnvironment = isTestEnvironment;
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
        public void handleMessage(Message msg) {
			Log.d(LOG_TAG, "thread return");
            // An exception from dismiss is printed and swallowed, so the listener below is still
            // called.
            try {
                if(dialogShowing){
                	loadingDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Bundle bundle = msg.getData();
            if(listener != null){
            	if("0".equals(bundle.getString("resultCode"))){
            		// Only "0" forwards the content; resultMsg is passed in both branches, so
            		// failures carry their "-98"/"-99" message.
            		listener.loadComplete(bundle.getString("ret_content"), bundle.getString("resultCode"), bundle.getString("resultMsg"));
            	}else{
            		listener.loadComplete("", bundle.getString("resultCode"), bundle.getString("resultMsg"));
            	}
            }
        }
    };
	
	/**
	 * 界面显示等待框
	 */
	public void showDialog(){
		Log.d(LOG_TAG, "showDialog");
		this.dialogShowing = true;
		this.loadingDialog = LoadingDialog.createLoadingDialog(context);
        // showDialog always sets cancelable to true, so a setCancalable(false) call has to come
        // after it.
        this.loadingDialog.setCancelable(true);// 可以用“返回键”取消
        this.loadingDialog.show();
	}
	
	/**
	 * 设置进度条是否可以取消
	 * @param flag	true，可以取消
	 * 				false，不可以取消
	 */
	public void setCancalable(boolean flag){
		// Before showDialog, loadingDialog is null and this call does nothing.
		if(this.loadingDialog != null){
			this.loadingDialog.setCancelable(flag);
		}
	}
	
	/**
	 * 设置点击Dialog外部任意区域关闭Dialog
	 * @param flag	true，可以取消
	 * 				false，不可以取消
	 */
	public void setCanceledOnTouchOutside(boolean flag){
		if(this.loadingDialog != null){
			this.loadingDialog.setCanceledOnTouchOutside(flag);
		}
	}
	
	/**
	 * 设置dialog取消的监听 
	 * @param l	
	 */
	public void setOnCancelListener(DialogInterface.OnCancelListener l){
		// Like the other dialog setters, this has no effect unless showDialog ran first.
		if(this.loadingDialog != null){
			this.loadingDialog.setOnCancelListener(l);
		}
	}
	
	public void run(){
		new Thread(new Runnable() {
        	@Override
            public void run() {
            	Message msg = new Message();
            	Bundle bl = new Bundle();
            	msg.what = 1;
				try {
					Log.d(LOG_TAG, "run thread");
					System.currentTimeMillis();
					HttpAndHttpsClient httpAndHttpsClient = new HttpAndHttpsClient(reCommunicate, isTestZ, isTestEnvironment);
					// The timeout is 10000 ms, and the fourth argument is always an empty string.
					String ret = httpAndHttpsClient.post(interfaceName, telephone, citycode, "", params, 10000L);
					System.currentTimeMillis();
					if(ret != null){
						JSONObject retJson = new JSONObject(ret);
						JSONObject ret_content = retJson.getJSONObject("content");
						bl.putString("resultCode", ret_content.getString("resultCode"));
						// A reply without "resultMsg" throws here, so it is reported as "-98" even
						// though resultCode was read.
						bl.putString("resultMsg", ret_content.getString("resultMsg"));
						bl.putString("ret_content", ret_content.toString());
					}else{
						// "-99" (message: the returned data is null) marks a null reply, unlike
						// "-98" (message: network request failed), which covers any exception,
						// including JSON parsing errors.
						bl.putString("resultCode", "-99");
						bl.putString("resultMsg", "返回数据为null");
					}
				} catch (Exception e) {
					bl.putString("resultCode", "-98");
					bl.putString("resultMsg", "网络请求失败");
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
		this.listener = listener;
	}

}
