/*
 * Static, process-wide front for one NetDetector. reg(callback) resets NetParam, stores the
 * callback and the context from McsRuntime, and replaces any existing detector with a new started
 * one, while reg(null) stops the current detector. monitor(), ping() and refresh() hand off to the
 * detector, building one first when reg has stored a context and callback, and otherwise only log.
 * The getters return null until a detector exists.
 */
package com.huawei.mcs.ability.net;

import android.content.Context;
import android.util.Log;

import com.huawei.mcs.base.McsRuntime;

public class NetMonitor {
	private static final String TAG = "NetMonitor";
	private static NetMonitorCallback netCallback = null;
	private static Context appContext = null;
	private static NetDetector netDetector = null;
	
	public static void cancel() {
		if(null != netDetector) {
			netDetector.cancel();
		}
	}
	
	public static NetInfo getLast() {
		return null != netDetector ? netDetector.netInfo : null;
	}
	
	public static String getResult() {
		return null == netDetector ? null : netDetector.getResult();
	}
	
	public static String getStatics() {
		return null == netDetector ? null : netDetector.getStatics();
	}
	
	/**
	 * A missing detector is built and started, and start() already runs a forced check, so monitor
	 * is not called on it.
	 */
	public static synchronized void monitor(boolean byChange) {
		if (null != netDetector) {
			netDetector.monitor(byChange);
		} else if(appContext != null && netCallback != null) {
			netDetector = new NetDetector(appContext, netCallback);
			netDetector.start();
		} else {
			Log.d("refresh", "conflict");
		}
	}
	
	public static synchronized void ping() {
		if (null != netDetector) {
			netDetector.startPing();
		} else if(appContext != null && netCallback != null) {
			netDetector = new NetDetector(appContext, netCallback);
			// Here the new detector is not started, so no listeners are registered.
			netDetector.startPing();
		} else {
			Log.d("refresh", "conflict");
		}
	}
	
	// active refresh
	public static synchronized void refresh(boolean noCache) {
		if (null != netDetector) {
			netDetector.refresh(noCache);
		} else if(appContext != null && netCallback != null) {
			netDetector = new NetDetector(appContext, netCallback);
			netDetector.start();
		} else {
			Log.d("refresh", "conflict");
		}
	}
	
	public static synchronized boolean reg(NetMonitorCallback callback) {
		boolean result = false;
		// Returns stop()'s result, or false when no detector exists.
		if (null == callback) {
			if (null != netDetector) {
				result = netDetector.stop();
			}
		} else {
			NetParam.reset();
			netCallback = callback;
			Context context = McsRuntime.getContext();
			if(context == null) {
				Log.e(TAG, "reg, context is null");
			} else {
				appContext = context;
				// NetDetector will call back a NetInfo when started
				if (null == netDetector) {
					netDetector = new NetDetector(appContext, callback);
					result = netDetector.start();
				} else {
					// stop the previous detector
					netDetector.stop();
					netDetector = new NetDetector(appContext, callback);
					// call back a netinfo
					result = netDetector.start();
				}
			}
		}
		return result;
	}
}
