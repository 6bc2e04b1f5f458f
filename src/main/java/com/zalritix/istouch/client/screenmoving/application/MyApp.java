/*
 * Initializes the shared VideoSDK state with this application when the process starts.
 */
package com.zalritix.istouch.client.screenmoving.application;

import android.app.Application;

public class MyApp extends Application {
	
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		// SDK初始化
		VideoSDK.init(this);
	}
}
