/*
 * Base receiver that turns a broadcast into a request through the subclass's dispatchIntent and
 * hands it to the app's own service with startService. The request is sent under the
 * broadcast-receive action, serialized in the "action" extra; a null result means the broadcast is
 * ignored.
 */
package com.nornetro.androidapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nornetro.androidapp.action.CyberActionRequest;

/**
 * 广播消息接受者基类
 */
public abstract class CyberBroadcaseReciever extends BroadcastReceiver
{	
	
	public void onReceive(Context context, Intent intent) 
	{	
		CyberActionRequest request = dispatchIntent(intent);
		if(request != null)
		{
			Intent reqInt = new Intent();
			reqInt.setAction(context.getPackageName() + CyberAppMessage.INTENT_RECV_BROADCAST);
			
			Bundle bd = new Bundle();
			bd.putSerializable("action", request);
			reqInt.putExtras(bd);
			reqInt.setPackage(context.getPackageName());
			
			context.startService(reqInt);
		}
	}
	
	/**
	 * Return null to ignore the intent.
	 */
	protected abstract CyberActionRequest dispatchIntent(Intent intent);
}
