/*
 * Runs one POST request on a background thread and hands the parsed reply to a listener on the
 * Handler's thread, optionally behind a loading dialog. The constructor stores the request data,
 * and the three setters pick the flags passed to HttpAndHttpsClient. Call showDialog before run so
 * the handler can dismiss the dialog, and register the listener before the reply arrives or the
 * result is dropped. The worker fills a Bundle with resultCode, resultMsg, ret_content and
 * createTime. A null reply is reported as "-99" and any exception as "-98".
 */
package com.jx.cmcc.ict.ibelieve.network;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverWithTimeListener;
import com.jx.cmcc.ict.ibelieve.widget.LoadingDialog;

import org.json.JSONObject;

public class HttpsProtocalRequestWithTime {
	/**
	 * These stay empty strings when the no-argument constructor is used, since no setter changes
	 * them.
	 */
	private String params = "";
	private String interfaceName = "";
	private String telephone = "";
	private String cityCode = "";
	private Context context;
	/**
	 * Set only by showDialog and never cleared, so the handler dismisses the dialog on each reply
	 * after the first showDialog call.
	 */
	private boolean dialogShowing = false;
	private Dialog loadingDialog;
	private boolean reCommunicate = false;
	private boolean isTestZ = false;
	private boolean isTestEnvironment = false;
	
	private IsLoadAsyncTaskOverWithTimeListener loadListener;
	private static final String TAG = "HttpsProtocalRequestWithTime";
	
	public HttpsProtocalRequestWithTime(){
	
	}
	
	public HttpsProtocalRequestWithTime(Context context, String params, String interfaceName, String telephone, String citycode){
		this.context = context;
		this.params = params;
		this.interfaceName = interfaceName;
		this.telephone = telephone;
		this.cityCode = citycode;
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
	
	public void showDialog() {
		Log.d(TAG, "showDialog");
		dialogShowing = true;
		loadingDialog = LoadingDialog.createLoadingDialog(context);
		loadingDialog.setCancelable(true);
		loadingDialog.show();		
	}
	
	/**
	 * Has no effect before showDialog, because loadingDialog is still null until then.
	 */
	public void setCancalable(boolean flag){
		if(loadingDialog != null){
			loadingDialog.setCancelable(flag);
		}
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		Log.d(TAG, "thread return");
    		// A failing dismiss is only logged, so the listener is still called.
    		try {
    			if(dialogShowing){
					loadingDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
    		Bundle bundle = msg.getData();
    		//ret_content ，resultCode，resultMsg，createTime
    		if (loadListener != null) {
    			// Both branches pass the same four values, so every resultCode, including "-98"
    			// and "-99", reaches loadComplete.
    			if("0".equals(bundle.getString("resultCode"))){
    				loadListener.loadComplete( bundle.getString("ret_content"),bundle.getString("resultCode"),bundle.getString("resultMsg")
    					,bundle.getString("createTime"));
    			}else{
    				loadListener.loadComplete( bundle.getString("ret_content"),bundle.getString("resultCode"),bundle.getString("resultMsg")
        					,bundle.getString("createTime"));
    			}
			}
    		
    	} 
    };
    
    public void run() {
		new Thread(new Runnable() {
			public void run() {
				Message msg = new Message();
				Bundle bl = new Bundle();
				msg.what = 1; //标志消息的标志
				try{
					Log.d(TAG, "run thread");
					
					long startTime = System.currentTimeMillis();
					// The reCommunicate, isTestZ and isTestEnvironment flags are read when the
					// thread runs, so a setter called after run may or may not apply.
					String ret = new HttpAndHttpsClient(reCommunicate,isTestZ,isTestEnvironment).post(interfaceName, telephone, cityCode, "", params, 10000L);
					long endTime = System.currentTimeMillis();
					 
					// Expects createTime at the top level and resultCode and resultMsg inside
					// "content". A missing key throws JSONException, which lands in the catch and
					// gives "-98".
					if(ret != null){
						JSONObject json = new JSONObject(ret);
						//ret_content ，resultCode，resultMsg，createTime
						
						bl.putString("createTime", json.getString("createTime"));
						JSONObject ret_content = json.getJSONObject("content");
						bl.putString("resultCode", ret_content.getString("resultCode"));
						bl.putString("resultMsg", ret_content.getString("resultMsg"));
						// ret_content is the whole "content" object serialized again, not the raw
						// reply.
						bl.putString("ret_content", ret_content.toString());
					}else{
						// On this path createTime and ret_content are never put, so the listener
						// receives null for both.
						bl.putString("resultCode", "-99");
						bl.putString("resultMsg", "返回数据为null");
					}
				}catch (Exception e) {
					e.printStackTrace();
					bl.putString("resultCode", "-98");
					bl.putString("resultMsg", "网络请求失败");
				}
				msg.setData(bl);
				handler.sendMessage(msg);
			}
			
		}).start();
	}
	
	public void setLoadDataComplete(IsLoadAsyncTaskOverWithTimeListener dataComplete){
		this.loadListener = dataComplete;
	}
}
