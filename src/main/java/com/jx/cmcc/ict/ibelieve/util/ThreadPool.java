/*
 * Keeps one process-wide cached thread pool and one Handler, each created on first request. init
 * replaces both, and the Handler binds to the calling thread's Looper.
 */
package com.jx.cmcc.ict.ibelieve.util;

import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {
	private static ExecutorService executor;
	private static Handler handler;
	public static void init(){
		handler = new Handler();
		executor = Executors.newCachedThreadPool();
	}
	public static ExecutorService getInstance() {
		if (executor == null) {
			executor = Executors.newCachedThreadPool();
		}
		return executor;
	}
	
	public static Handler getHandlerInstance(){
		if (handler == null) {
			handler = new Handler();
		}
		return handler;
	}

}
