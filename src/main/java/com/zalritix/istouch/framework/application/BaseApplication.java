/*
 * Abstract application base that routes Android lifecycle events to hooks each subclass must
 * supply: startup calls init, configuration changes call applyConfiguration, low memory calls
 * releaseCaches, and messages sent to the shared handler go to processMessage. Each callback runs
 * the platform's own handling first, then the hook.
 */
package com.zalritix.istouch.framework.application;

import android.app.Application;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public abstract class BaseApplication extends Application {
	/**
	 * Built while the application object is constructed and given no explicit looper, so it
	 * delivers messages on that constructing thread; subclasses post to it and receive each
	 * non-null message in processMessage.
	 */
	protected Handler handler = new Handler() {
		/*
		 * @目的：处理消息队列的消息
		 * @参数：Message消息队列的消息；
		 */
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Log.d("BaseApplication", "Handler::handleMessage() start");
			if (null != msg) {
				BaseApplication.this.processMessage(msg); // 调用消息队列的消息处理方法
			}
			Log.d("BaseApplication", "Handler::handleMessage() end");
		}
	};
	
	/*
	 * @目的：当屏幕配置类发生改变时，调用该接口函数
	 * @参数：newConfig新的屏幕配置类；
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.d("BaseApplication", "onConfigurationChanged() start");
		applyConfiguration(newConfig);
		Log.d("BaseApplication", "onConfigurationChanged() end");
	}
	
	/*
	 * @目的：当本程序启动时，调用该接口函数
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		Log.d("BaseApplication", "onCreate() start");
		init();
		Log.d("BaseApplication", "onCreate() end");
	}
	
	/*
	 * @目的：当手机的运行内存过低时，调用该接口函数
	 */
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		Log.d("BaseApplication", "onLowMemory() start");
		releaseCaches();
		Log.d("BaseApplication", "onLowMemory() end");
	}
	
	/*
	 * @目的：初始化
	 */
	protected abstract void init(); 
	
	/*
	 * @目的：配置
	 * @参数：newConfig新的屏幕配置类；
	 */
	protected abstract void applyConfiguration(Configuration newConfig);
	
	/*
	 * @目的：消息处理
	 */
	protected abstract void processMessage(Message msg);
	
	/*
	 * @目的：手机的运行内存过低时，释放内存占用空间
	 */
	protected abstract void releaseCaches();
}
