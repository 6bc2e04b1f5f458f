/*
 * Forwards each received broadcast to NetworkTestActivity as the current network type, read
 * through a ParameterUtil built once at construction.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine.networktest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.utils.ParameterUtil;

/**
 * 网络发生变化监听
 * 
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
	private ParameterUtil paramUtil;

	public NetworkChangeReceiver(Context context) {
		paramUtil = new ParameterUtil(context);
	}

	/**
	 * The context delivered here must be a NetworkTestActivity, or the cast throws.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		((NetworkTestActivity) context).handleNetType(paramUtil.getNetType());
		
	}

}
