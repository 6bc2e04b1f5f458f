package com.nornetro.androidapp;

/**
 * 应用程序消息类
 */
public class CyberAppMessage 
{
	//绑定Service
	public static final int MW_V_C_BIND_MESSENGER         = 10000;	
	//取消绑定Service
	public static final int MW_V_C_UNBIND_MESSENGER       = 10001;
	//请求Action
	public static final int MW_V_C_ACTION                 = 10002;
	//取消请求Action，用户自己取消
	public static final int MW_V_C_CANCEL_ACTION          = 10006;
	//通知Action进度
	public static final int MW_C_V_NOTIFY_PROGRESS        = 20004;
	//通知Action结果
	public static final int MW_C_V_NOTIFY_ACTION_RESULT   = 20005;
	
	//通知Action进度
	public static final int MW_M_C_NOTIFY_PROGRESS        = 30003;
	//通知Action结果
	public static final int MW_M_C_NOTIFY_ACTION_RESULT   = 30005;
	
	//第三方应用广播
	public static final int MW_R_C_ACTION                 = 40002;
	
	//第三方应用广播
	public static final String INTENT_RECV_BROADCAST     = ".intent.recvBroadcast";
	//绑定Service
	public static final String INTENT_V_C_BIND           = ".intent.BindCyberInnerService";
}
