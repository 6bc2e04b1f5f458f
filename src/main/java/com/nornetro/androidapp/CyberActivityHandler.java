/*
 * Delivers the service's progress and result notifications to the activity's refreshUI on the
 * thread whose Looper this handler was created on. It is created in CyberActivity.onCreate, so
 * that is the UI thread. Both message kinds take the same path, and if the refresh throws, the
 * error is logged and a short toast is shown instead.
 */
package com.nornetro.androidapp;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nornetro.androidapp.action.CyberActionResponse;

/**
 * 应用程序Activity Handler类
 */
public class CyberActivityHandler extends Handler
{
	/**
	 * Held as a plain field for the handler's lifetime; the refresh runs only if the activity
	 * implements CyberRefreshUI.
	 */
	private Activity activity = null;
	
	public CyberActivityHandler(Activity activity)
	{
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) 
	{
		// Any other message code is ignored.
		switch(msg.what)
		{
		    case CyberAppMessage.MW_C_V_NOTIFY_PROGRESS:
		    	if(activity != null && activity instanceof CyberRefreshUI)
				{
		    		try
		    		{
		    			((CyberRefreshUI)activity).refreshUI((CyberActionResponse)msg.obj);
		    		}
		    		catch(Exception e)
		    		{
		    			e.printStackTrace();
		    			// A bad payload, such as a non-response obj, ends up here through the
		    			// ClassCastException.
		    			Toast t = Toast.makeText(activity, "数据异常，请稍后再试！", Toast.LENGTH_SHORT);
		    			t.show();
		    		}
				}
		    	break;
		    	
		    case CyberAppMessage.MW_C_V_NOTIFY_ACTION_RESULT:
		    	if(activity != null && activity instanceof CyberRefreshUI)
				{
		    		try
		    		{
		    			((CyberRefreshUI)activity).refreshUI((CyberActionResponse)msg.obj);
		    		}
		    		catch(Exception e)
		    		{
		    			e.printStackTrace();
		    			Toast t = Toast.makeText(activity, "数据异常，请稍后再试！", Toast.LENGTH_SHORT);
		    			t.show();
		    		}
				}
		    	break;
		}
	};
}
