/*
 * Sends one request through HttpAndHttpsClient on the calling thread and hands the raw reply
 * string to the listener, with no JSON parsing, no Handler and no dialog. The result code and
 * message passed on are always empty strings.
 */
package com.jx.cmcc.ict.ibelieve.network;

import android.content.Context;

import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;

import java.io.IOException;

//添加协议的十网决策请求
public class HttpsProtocalRequestForTenWang {

	private IsLoadAsyncTaskOverListener listener;
	private Context context;
	private String params="";
	private String interfaceName = "";
	private String telephone = "";
	private String citycode = "";
	private boolean reCommunicate = false;

	public HttpsProtocalRequestForTenWang(){

	}

	public HttpsProtocalRequestForTenWang(Context context, String params, String interfaceName, String telephone, String citycode){
		this.context = context;
		this.params = params;
		this.interfaceName = interfaceName;
		this.telephone = telephone;
		this.citycode = citycode;
	}

	public void setReCommunicate(boolean isReCommunicate){
		this.reCommunicate = isReCommunicate;
	}

	public void run(){
		// Starts as "". If post throws IOException, the listener receives "".
		String ret="";
		try {
			HttpAndHttpsClient httpAndHttpsClient = new HttpAndHttpsClient(reCommunicate, false, false);
			ret = httpAndHttpsClient.post(interfaceName, telephone, citycode, "", params, 10000L);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The listener is called unconditionally, so setLoadDataComplete must be called before
		// run; otherwise this line throws NullPointerException.
		listener.loadComplete(ret, "", "");
	}

	/**
	 * 设置监听
	 * @param listener
	 */
	public void setLoadDataComplete(IsLoadAsyncTaskOverListener listener){
		this.listener = listener;
	}

}
