package com.chinamobile.icloud.im.sync.util;

import java.util.Observable;

/**
 * Tells the requests under way that the sync was cancelled: each open connection watches it and
 * closes when notified.
 */
public class ConnObservable extends Observable {
	@Override
	public void notifyObservers() {
		setChanged();
		super.notifyObservers();
	}
}
