package com.jx.cmcc.ict.ibelieve.interfaces;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets a result screen ask the open query screens to save what was typed into their history
 * lists, once a query has succeeded.
 */
public class HistorySaveHandler {

	public interface OnHistorySaveListener {
		void onHistorySave();
	}

	private static final List<OnHistorySaveListener> listeners = new ArrayList<OnHistorySaveListener>();

	public static synchronized void addListener(OnHistorySaveListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public static synchronized void removeLister(OnHistorySaveListener listener) {
		listeners.remove(listener);
	}

	public static void notify2Save() {
		List<OnHistorySaveListener> copy;
		synchronized (HistorySaveHandler.class) {
			copy = new ArrayList<OnHistorySaveListener>(listeners);
		}
		for (OnHistorySaveListener listener : copy) {
			listener.onHistorySave();
		}
	}
}
