/*
 * Base service that builds a CyberServiceHandler and a CyberServiceActionRunner, links them and
 * starts the runner in onCreate. It loads the action-handler properties from assets and exposes
 * the handler through a Messenger to clients that bind with the package's bind action.
 * onStartCommand turns forwarded broadcast requests into MW_R_C_ACTION messages for the same
 * handler. onDestroy clears registered messengers and the class cache, then ends the runner.
 */
package com.nornetro.androidapp;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.nornetro.androidapp.action.CyberActionRequest;
import com.nornetro.androidapp.classload.CyberClassManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 应用服务基类
 */
public abstract class CyberService extends Service
{
	//服务端Messenger
	protected Messenger sMessenger  = null;
	//Messenger集合
	protected Map<String, Messenger> aMessagers = new HashMap<String, Messenger>();
	//运行器
	private CyberServiceActionRunner actionRunner = null;

	/**
	 * 服务绑定方法
	 */
	public IBinder onBind(Intent intent)
	{
		StringBuilder sb = new StringBuilder();
		sb.append(getPackageName());
		sb.append(CyberAppMessage.INTENT_V_C_BIND);
        // Only the package-qualified bind action gets the Messenger's binder; any other action
        // returns null, and the client is not connected.
        if (sb.toString().equals(intent.getAction()))
        	return sMessenger.getBinder();
        else
        	return null;
    }
	
	/**
	 * Returns the default, so Android does not call onRebind for later binds.
	 */
	public boolean onUnbind (Intent intent)
	{
		return super.onUnbind(intent);
	}

	@Override
	public void onCreate() 
	{	
		CyberServiceHandler handler = new CyberServiceHandler(this);
		actionRunner = new CyberServiceActionRunner(handler);
		// Handler and runner refer to each other, so the runner is attached after both exist and
		// is started before any message can arrive.
		handler.setRunner(actionRunner);
		actionRunner.startRunner();
		
		try 
		{
			Properties pro = new Properties();
			// If the asset is missing or unreadable, the IOException is logged and the handler
			// gets no properties.
			InputStream is = getAssets().open("cyber/actionHandler.properties");
			pro.load(is);
			is.close();
			
			handler.setActionHandlerProp(pro);
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		
		// Created after the handler is fully set up, so onBind and onStartCommand always send to a
		// configured handler.
		sMessenger = new Messenger(handler);
		
        super.onCreate();
	}

	/**
	 * 服务销毁时调用
	 */
	public void onDestroy()
	{
		aMessagers.clear();
		
		CyberApplication app = CyberApplication.getInstance();
		if(app != null)
		{
			// The class manager is looked up from the application's parameter store and its cache
			// is cleared only if present.
			CyberClassManager ccm = (CyberClassManager)app.getParam("CyberClassManager");
			if(ccm != null)
			{
				ccm.clearCache();
			}
		}
		
		// Ends the runner after the caches are cleared.
		actionRunner.endRunner();
		
		super.onDestroy();
	}
	
	/**
	 * 服务开始时调用
	 */
	public int onStartCommand(Intent intent, int flags, int startId) 
	{
		if(intent != null && intent.getAction() != null && intent.getAction().equals(getPackageName() + CyberAppMessage.INTENT_RECV_BROADCAST))
		{
			// Expects the extras written by CyberBroadcaseReciever, with the request stored under
			// "action".
			CyberActionRequest request = (CyberActionRequest)intent.getExtras().getSerializable("action");
			
			Message msg = Message.obtain();
			msg.what    = CyberAppMessage.MW_R_C_ACTION;
			msg.obj     = request;
			
			// 发送给service
			try 
			{
				// Sent to this service's own handler, so it takes the same queue as requests from
				// bound clients.
				sMessenger.send(msg);
			} 
			catch (RemoteException e) 
			{
				e.printStackTrace();
			}
		}
	
		return super.onStartCommand(intent, flags, startId);
	}
}
