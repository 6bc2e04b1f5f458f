/*
 * Delivers the service's progress and result notifications to the fragment's refreshUI on the
 * thread that created this handler, which is the UI thread, since CyberActivityFragment builds it
 * in onStart. Both message kinds are handled the same way; an exception is logged and a short
 * toast is shown through the host activity.
 */
package com.nornetro.androidapp;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.nornetro.androidapp.action.CyberActionResponse;

/**
 * 应用程序Fragment Handler类
 */
public class CyberFragmentHandler extends Handler
{
	/**
	 * Refresh happens only when the fragment implements CyberRefreshUI.
	 */
	private Fragment fragment = null;
	
	public CyberFragmentHandler(Fragment fragment)
	{
		this.fragment = fragment;
	}
	
	public void handleMessage(Message msg) 
	{
		// Other message codes are ignored.
		switch(msg.what)
		{
		    case CyberAppMessage.MW_C_V_NOTIFY_PROGRESS:
		    	if(fragment != null && fragment instanceof CyberRefreshUI)
				{
		    		try
		    		{
		    			((CyberRefreshUI)fragment).refreshUI((CyberActionResponse)msg.obj);
		    		}
		    		catch(Exception e)
		    		{
		    			e.printStackTrace();
		    			// The toast uses the fragment's current host activity as its context.
		    			Toast t = Toast.makeText(fragment.getActivity(), "数据异常，请稍后再试！", Toast.LENGTH_SHORT);
		    			t.show();
		    		}
				}
		    	break;
		    	
		    case CyberAppMessage.MW_C_V_NOTIFY_ACTION_RESULT:
		    	if(fragment != null && fragment instanceof CyberRefreshUI)
				{
		    		try
		    		{
		    			((CyberRefreshUI)fragment).refreshUI((CyberActionResponse)msg.obj);
		    		}
		    		catch(Exception e)
		    		{
		    			e.printStackTrace();
		    			Toast t = Toast.makeText(fragment.getActivity(), "数据异常，请稍后再试！", Toast.LENGTH_SHORT);
		    			t.show();
		    		}
				}
		    	break;
		}
	};
}
