package com.zalritix.istouch.framework.thread;

/**
 * The channel screens' name for LoadThread (same loop).
 */
public abstract class WorkThread extends LoadThread {

	public WorkThread(long delay) {
		super(delay);
	}
}
