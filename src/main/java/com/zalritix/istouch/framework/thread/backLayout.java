package com.zalritix.istouch.framework.thread;

/**
 * The channel screens' name for LoadThread (same loop).
 */
public abstract class backLayout extends LoadThread {

	public backLayout(long delay) {
		super(delay);
	}
}
