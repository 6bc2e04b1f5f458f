/*
 * Hands each message to the subclass together with the weakly held target. Once that target has
 * been garbage collected, messages are dropped, so the handler itself never keeps the target
 * alive.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine.networktest.utils;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 使用弱引用，避免内存泄露
 */
public abstract class WeakReferenceHandler<T> extends Handler {

	private WeakReference<T> reference;

	public WeakReferenceHandler(T reference) {
		this.reference = new WeakReference<T>(reference);
	}

	@Override
	public final void handleMessage(Message msg) {
		T temp = reference.get();
		if (temp != null) {
			handleMessage(temp, msg);
		}
	}

	public abstract void handleMessage(T reference, Message msg);
}
