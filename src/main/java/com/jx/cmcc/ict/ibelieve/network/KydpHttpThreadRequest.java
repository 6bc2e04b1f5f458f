/*
 * Sends the params map on a worker thread in one of two ways and reports the outcome to a listener
 * through one shared handler. runOne serializes the map to JSON and encrypts it with TripleDES.
 * The key is derived from a random 50-character string, and the generated string and the
 * ciphertext are sent URL-encoded through kydp_communication. The reply is decrypted with a key
 * derived from its own "key" field. runRedo sends the map unchanged through reDoCommunication and
 * reads its "content" object. Both store resultCode and ret_content, turn any failure into "-1",
 * and pass an empty string as the listener's third argument.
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
import com.jx.cmcc.ict.ibelieve.util.GenerateKey;
import com.jx.cmcc.ict.ibelieve.util.JsonUtil;
import com.jx.cmcc.ict.ibelieve.util.MsgHandlerUtil;
import com.jx.cmcc.ict.ibelieve.util.TripleDES;
import com.jx.cmcc.ict.ibelieve.widget.LoadingDialog;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class KydpHttpThreadRequest {
	/**
	 * Replaced by the caller's map in the two-argument constructor, so later changes the caller
	 * makes to that map show up in the next run.
	 */
	private Map<String,Object> params = new HashMap<String,Object>();
	private Context context;
	private boolean dialogShowing = false;
	private Dialog loadingDialog;
	private IsLoadAsyncTaskOverListener loadListener;
	private static final String TAG = "HttpsThreadRequest";
	
	public KydpHttpThreadRequest(){
	
	}
	
	public KydpHttpThreadRequest(Context context, Map<String,Object> params){
		this.context = context;
		this.params = params;
	}
	
	public void showDialog() {
		Log.d(TAG, "showDialog");
		dialogShowing = true;
		loadingDialog = LoadingDialog.createLoadingDialog(context);
		loadingDialog.setCancelable(true);
		loadingDialog.show();		
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		Log.d(TAG, "thread return");
    		// Unlike the timed request class, dismiss is not wrapped in a try block here, so an
    		// exception from it stops the listener call.
    		if(dialogShowing)
    			loadingDialog.dismiss();
    		Bundle bundle = msg.getData();
    		if (loadListener != null) {
				loadListener.loadComplete( msg.getData().getString("ret_content"), bundle.getString("resultCode"),"");
			}
    		
    	} 
    };
    
    public void runOne() {
		new Thread(new Runnable() {
			public void run() {
				Message msg = new Message();
				Bundle bl = new Bundle();
				msg.what = 1; //标志消息的标志
				try{
					Log.d(TAG, "run thread");
					String reqStr = JsonUtil.map2Json(params); 
					// Only this generated string travels in the request. The actual cipher key
					// comes from transforming it and wrapping the result in fixed prefix and
					// suffix strings.
					String generate_encodekey =  GenerateKey.getRandomString(50);// 本地生成的请求Key值,发送前的key,生成key(包含密钥)
					
					String middle_encodekey = MsgHandlerUtil.getTrueRequestkey(generate_encodekey);//密钥变换算法
					String encodekey = "<REQUEST_KEY_PREFIX>" + middle_encodekey + "<REQUEST_KEY_SUFFIX>"; //整体Key值  
					String encodeContent = TripleDES.encrypt(reqStr, encodekey); //加密请求内容   
					// Both values are URL-encoded before being put in the map, because the key and
					// the ciphertext may hold characters that are not safe in a URL.
					String urlencode_key = URLEncoder.encode(generate_encodekey, "utf-8");
					String urlencode_content = URLEncoder.encode(encodeContent, "utf-8");   
					Map<String,Object> totalMap = new HashMap<String, Object>();
					totalMap.put("key", urlencode_key);
					totalMap.put("content", urlencode_content);			
					
					String ret = new HttpCommunication().kydp_communication("", totalMap, 10000);
						
					if(ret != null){
						JSONObject json = new JSONObject(ret);  
						// The reply carries its own key, which is decoded and transformed with the
						// response-side routine, not the request-side one.
						String generate_decodekey = URLDecoder.decode(json.getString("key"), "utf-8");
						String middle_decodekey = MsgHandlerUtil.getTrueResponsekey(generate_decodekey);//密钥变换算法
						String decodekey = "<RESPONSE_KEY_PREFIX>" + middle_decodekey + "<RESPONSE_KEY_SUFFIX>";//整体Key值 
						String decodeContent = json.getString("content");   
						String decodeResStr = TripleDES.decrypt(decodeContent, decodekey);   
						// The decrypted text is itself URL-encoded, so it must be decoded before
						// JSON parsing or the parse fails.
						decodeResStr	= URLDecoder.decode(decodeResStr, "utf-8"); 
						JSONObject ret_content = new JSONObject(decodeResStr);
						bl.putString("resultCode", ret_content.getString("resultCode"));
						bl.putString("ret_content", ret_content.toString());
					}else{
						// On this path ret_content is never put, so the listener gets null,
						// whereas runRedo's failure paths give "" instead.
						bl.putString("resultCode", "-1");
					}
				}catch (Exception e) {
					e.printStackTrace();
					bl.putString("resultCode", "-1");
				}
				msg.setData(bl);
				handler.sendMessage(msg);
			}
			
		}).start();
	}
    
    public void runRedo() {
		new Thread(new Runnable() {
			public void run() {
				Message msg = new Message();
				Bundle bl = new Bundle();
				msg.what = 1; //标志消息的标志
				try{
					Log.d(TAG, "run thread");
					
					// No encryption happens on this path. The map goes out as is, and the reply is
					// read as plain JSON with a "content" object.
					String ret = new HttpCommunication().reDoCommunication("", params, 10000);
						
					if(ret != null){
						JSONObject json = new JSONObject(ret);  
						JSONObject ret_content = json.getJSONObject("content");
						bl.putString("resultCode", ret_content.getString("resultCode"));
						bl.putString("ret_content", ret_content.toString());
					}else{
						bl.putString("resultCode", "-1");
						bl.putString("ret_content", "");
					}
				}catch (Exception e) {
					e.printStackTrace();
					bl.putString("resultCode", "-1");
					bl.putString("ret_content", "");
				}
				msg.setData(bl);
				handler.sendMessage(msg);
			}
			
		}).start();
	}
	
	public void setLoadDataComplete(IsLoadAsyncTaskOverListener dataComplete){
		this.loadListener = dataComplete;
	}
}
