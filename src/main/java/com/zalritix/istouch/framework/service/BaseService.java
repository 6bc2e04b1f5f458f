package com.zalritix.istouch.framework.service;

import android.app.Service;
import android.os.Handler;
import android.os.Message;

/**
 * The basic abstract class of the <b>Service</b>, add a new interface: onMessage(Message msg), that's same as
 * the interface: Activity::_onMessage(Message msg).
 * @see Activity
 */
public abstract class BaseService extends Service 
{
	/**
	 * Message manager, you can use it send message to this service.<br/><br/> 
	 * such as: 
	 * <li>mHandler.sendMessage(Message msg);</li>
	 * <li>mHandler.sendEmptyMessage(int what);</li>
	 * <li>mHandler.sendMessageAtFrontOfQueue(Message msg);</li>
	 * <li>mHandler.sendMessageDelayed(Message msg, long delayMillis);</li>
	 * <li>mHandler.sendMessageAtTime(Message msg, long uptimeMillis);</li>
	 * @see Handler
	 */
	protected Handler mHandler = new Handler()
	{
		// Runs on the Looper the Handler was bound to when this Service was built, normally the
		// main thread, so onMessage must not block.
		public void handleMessage(Message msg)
		{
			// Handler's own handleMessage does nothing, so every message still reaches onMessage.
			super.handleMessage(msg);
		    onMessage(msg);
		}
	};
	
	/**
	 * interface that handles message sent from the handler
	 */
	protected abstract void onMessage(Message msg);
}
