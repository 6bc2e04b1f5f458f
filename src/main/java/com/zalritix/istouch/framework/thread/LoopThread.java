package com.zalritix.istouch.framework.thread;

/**
 * The channel screens' name for LoadThread (same loop).
 */
public abstract class LoopThread extends LoadThread {

	public LoopThread(long delay) {
		super(delay);
	}
}
