/* Stand-in for a missing part of the speech SDK: holds the licence-check switch of the recognition engine (the stand-in engine checks nothing). */
package com.iflytek.lingxisdk;

public class RecognitionManager {
	private static RecognitionManager instance;
	private boolean checkEnabled = true;

	public static synchronized RecognitionManager getInstance() {
		if (instance == null) {
			instance = new RecognitionManager();
		}
		return instance;
	}

	public void setCheckEnabled(boolean on) {
		checkEnabled = on;
	}

	public void release() {
		synchronized (RecognitionManager.class) {
			instance = null;
		}
	}
}
