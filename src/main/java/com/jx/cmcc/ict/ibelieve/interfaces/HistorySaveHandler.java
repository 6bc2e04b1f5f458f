package com.jx.cmcc.ict.ibelieve.interfaces;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the screens that list saved accounts that an account was saved, so they reload their list.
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

	public static synchronized void notify2Save() {
		for (OnHistorySaveListener listener : new ArrayList<OnHistorySaveListener>(listeners)) {
			listener.onHistorySave();
		}
	}
}
