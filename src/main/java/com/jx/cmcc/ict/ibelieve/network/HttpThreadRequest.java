/*
 * Runs one of three request kinds on a background thread and posts the parsed result to a Handler
 * bound to the creating thread. The three kinds are a single string parameter, a map of
 * parameters, or a multipart upload of files. The constructor used decides the kind: the string
 * constructor sets useSingleParams, and runOne then sends params instead of mapParams. runRedo
 * always sends mapParams, and runMultiPost sends fileParams and fileMap. Set the listener,
 * optionally call showDialog, then start exactly the run method that matches the constructor.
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

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

//添加协议的线程请求
public class HttpThreadRequest {

	private static final String LOG_TAG = "HttpsThreadRequest";
	private Context context;
	private Dialog loadingDialog;
	private IsLoadAsyncTaskOverListener listener;
	private boolean dialogShowing = false;
	private String params="";
	/**
	 * Only the string constructor sets this, so with the other constructors runOne takes the map
	 * branch.
	 */
	private boolean useSingleParams = false;
	/**
	 * Starts as an empty map, so the map branch still has a map when no map was supplied; the map
	 * constructor replaces it with the caller's map.
	 */
	private Map<String , Object> mapParams = new HashMap<String , Object>();
	private Map<String, String> fileParams;
	private Map<String, File> fileMap;
	/**
	 * Default of 10 s. Only runOne reads it; runRedo passes 10000 itself, and runMultiPost passes
	 * no timeout.
	 */
	private int timeout = 10*1000;

	public HttpThreadRequest(){

	}

	/**
	 * 单个参数请求
	 * @param context
	 * @param params
	 * @param timeout
	 */
	public HttpThreadRequest(Context context, String params , int timeout){
		this.context = context;
		this.params = params;
		this.timeout = timeout;
		useSingleParams = true;
	}

	/**
	 * map 多个泛型参数请求
	 * @param context
	 * @param params
	 * @param timeout
	 */
	public HttpThreadRequest(Context context, Map<String, Object> params, int timeout){
		this.context = context;
		this.mapParams = params;
		this.timeout = timeout;
	}

	/**
	 * 向服务端传输多张图片
	 * @param context
	 * @param fileparas
	 * @param fileMap
     */
	public HttpThreadRequest(Context context,Map<String, String> fileparas,
							 Map<String, File> fileMap ){
		this.context = context;
		this.fileParams = fileparas;
		this.fileMap = fileMap;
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
            	// Both branches pass the same arguments. After a failure "ret_content" is absent
            	// from the Bundle, so the listener gets null content. runMultiPost never stores
            	// "resultMsg", so its results always carry a null message.
            	if("0".equals(bundle.getString("resultCode"))){
            		listener.loadComplete(msg.getData().getString("ret_content"), bundle.getString("resultCode"), bundle.getString("resultMsg"));
            	}else{
            		listener.loadComplete(msg.getData().getString("ret_content"), bundle.getString("resultCode"), bundle.getString("resultMsg"));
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
		loadingDialog = LoadingDialog.createLoadingDialog(context);
        loadingDialog.setCancelable(true);// 可以用“返回键”取消
        loadingDialog.show();
	}

	/**
	 * 单个参数请求与map参数请求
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
					String ret ;
					// The mode is fixed at construction; for example, new HttpThreadRequest(ctx,
					// "a=1", 5000) sends "a=1" with a 5000 ms timeout.
					if(useSingleParams){
						ret = new HttpCommunication().communication("", params, timeout);
					}else{
						ret = new HttpCommunication().communication("", mapParams, timeout);
					}
					if(ret != null){
						JSONObject retJson = new JSONObject(ret);
						JSONObject ret_content = retJson.getJSONObject("content");
						bl.putString("resultCode", ret_content.getString("resultCode"));
						// getString throws if "resultMsg" is missing. A reply with a resultCode
						// but no message is then reported as "-1" by the catch.
						bl.putString("resultMsg", ret_content.getString("resultMsg"));
						bl.putString("ret_content", ret_content.toString());
					}else{
						bl.putString("resultCode", "-1");
						bl.putString("resultMsg", "");
					}
				} catch (Exception e) {
					e.printStackTrace();
					bl.putString("resultCode", "-1");
					bl.putString("resultMsg", "");
				}

				msg.setData(bl);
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
					// Always sends mapParams with a 10000 ms timeout, whatever the constructor set
					// in params or timeout.
					String ret = new HttpCommunication().reDoCommunication("", mapParams, 10000);
					if(ret != null){
						JSONObject retJson = new JSONObject(ret);
						JSONObject ret_content = retJson.getJSONObject("content");
						bl.putString("resultCode", ret_content.getString("resultCode"));
						bl.putString("resultMsg", ret_content.getString("resultMsg"));
						bl.putString("ret_content", ret_content.toString());
					}else{
						bl.putString("resultCode", "-1");
						bl.putString("resultMsg", "");
					}
				} catch (Exception e) {
					e.printStackTrace();
					bl.putString("resultCode", "-1");
					bl.putString("resultMsg", "");
				}

				msg.setData(bl);
				handler.sendMessage(msg);
			}
		}).start();
	}


	/**
	 * 多文件请求
	 */
	public void runMultiPost(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				Bundle bl = new Bundle();
				msg.what = 1;
				try {
					Log.d(LOG_TAG, "run thread");
					new HttpCommunication();
					// postMultipart is called statically with the file form fields and the files
					// keyed by name.
					String ret = HttpCommunication.postMultipart("", fileParams, fileMap, "");
					if(ret != null){
						// The literal string "413" is not JSON. It is forwarded as resultCode
						// "413" without parsing, so the listener gets null content for it.
						if(!ret.equals("413")){
							JSONObject retJson = new JSONObject(ret);
							JSONObject ret_content = retJson.getJSONObject("content");
							bl.putString("resultCode", ret_content.getString("resultCode"));
							bl.putString("ret_content", ret_content.toString());
						}else{
							bl.putString("resultCode", "413");
						}
					}else{
						// This path stores no "resultMsg", so together with the handler the
						// listener sees code "-1" and a null message.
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
		// Read only when the result message is handled, so it must be set before the worker
		// finishes.
		this.listener = listener;
	}

}
