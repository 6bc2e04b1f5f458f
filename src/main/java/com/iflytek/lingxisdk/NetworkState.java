/*
 * Reads the active network once, in the constructor, and later calls report from that saved value.
 * When no connectivity service or active network was available, it reports type -1 and not
 * connected.
 */
package com.iflytek.lingxisdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkState {

	public NetworkState(Context context)
	{
		try
		{
			connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if(connectivityManager != null)
			{
				networkInfo = connectivityManager.getActiveNetworkInfo();
			}
		} catch (Exception e)
		{
			Logger2.error("", "", e);
		}
	}
	
	public int getNetworkType()
	{
		return (networkInfo==null)?-1:networkInfo.getType();
	}
	
	public boolean isConnected()
	{
		return (networkInfo==null)?false:networkInfo.isConnected();
	}
	
	private NetworkInfo networkInfo=null;
	private ConnectivityManager connectivityManager=null;
}
