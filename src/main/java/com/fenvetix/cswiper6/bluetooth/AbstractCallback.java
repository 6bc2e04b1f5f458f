package com.fenvetix.cswiper6.bluetooth;

import com.newland.mtype.DeviceCallback;

import java.util.concurrent.CountDownLatch;

/**
 * A device callback that keeps the event that ends an operation; waitForResult blocks until it came.
 */
abstract class AbstractCallback<T> implements DeviceCallback<T> {
	T event;

	private final CountDownLatch done = new CountDownLatch(1);

	protected abstract void onEventOccur(T event);

	@Override
	public void onEvent(T event) {
		onEventOccur(event);
		done.countDown();
	}

	void waitForResult() throws InterruptedException {
		done.await();
	}
}
