package com.zalritix.istouch.framework.thread;

/**
 * A background job on its own thread (mMainThread): _init once, then _done again and again (with
 * the given pause between passes) until stop(), then _finish. interrupt() goes to _interrupted.
 */
public abstract class LoadThread {

	protected final Thread mMainThread;
	private final long mDelay;
	private volatile boolean mRunning = false;

	public LoadThread(long delay) {
		mDelay = delay;
		mMainThread = new Thread(new Runnable() {
			@Override
			public void run() {
				loop();
			}
		});
	}

	protected abstract void _init();

	protected abstract void _done();

	protected abstract void _finish();

	protected abstract void _interrupted();

	private void loop() {
		try {
			_init();
			while (mRunning) {
				_done();
				if (mRunning && mDelay > 0) {
					Thread.sleep(mDelay);
				}
			}
		} catch (InterruptedException e) {
			mRunning = false;
		} finally {
			_finish();
		}
	}

	public void setPriority(int priority) {
		mMainThread.setPriority(priority);
	}

	public void start() {
		mRunning = true;
		mMainThread.start();
	}

	/** Ends the loop after the current pass. */
	public void stop() {
		mRunning = false;
	}

	public void interrupt() {
		mRunning = false;
		_interrupted();
	}
}
