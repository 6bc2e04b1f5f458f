/*
 * Filters incoming broadcasts by the integer "TYPE" extra and passes the extras bundle to the
 * subclass's handleBroadcast only for types 1, 3 and 4. Any other type is logged as an error, and
 * a null intent is ignored. Message handling through onMessage comes from BaseService.
 */
package com.zalritix.istouch.framework.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public abstract class ISTouchService extends BaseService 
{
	//-------------------------------------------------------------------------------
	// static declaration
	//-------------------------------------------------------------------------------

	private static final String TAG = "ISTouchService";

    protected BroadcastReceiver 	mReceiver 				= new BroadcastReceiver()
	{
		public void onReceive(Context context, Intent intent) 
		{
			Log.d(TAG, "BroadcastReceiver::onReceive() start");
			if(intent != null)
			{
	        	// Starts at 0, so an intent with no extras falls to the default branch;
	        	// Bundle.getInt also returns 0 when "TYPE" is absent.
	        	int 	type	= 0;
	        	Bundle 	bundle 	= intent.getExtras();

	        	if(bundle != null)
	        	{
	        		type = bundle.getInt("TYPE");
	        	}
	        	switch(type)
	        	{
	        	case 1:
	        	case 3:
	        	case 4:
	    			// The bundle is never null here, because a type of 1, 3 or 4 can only be read
	    			// from a non-null bundle.
	    			handleBroadcast(bundle);
	        		break;
	        	default:
	        		Log.e(TAG, "BroadcastReceiver::onReceive(): unknow broadcast type");
	        		break;
	        	}
			}
			
			Log.d(TAG, "BroadcastReceiver::onReceive() end");
		}
	};

	//-------------------------------------------------------------------------------
	// protected abstract methods
	//-------------------------------------------------------------------------------

	/*************************************************************************************
	 * 接口名称	: protected abstract handleBroadcast()
	 * 函数说明	: 抽象函数，处理广播，接收广播
	 * 参数说明	: bundle		: 参数包
	 * 返回值	: 无
	 ************************************************************************************/
	protected abstract void handleBroadcast(Bundle bundle);
}
