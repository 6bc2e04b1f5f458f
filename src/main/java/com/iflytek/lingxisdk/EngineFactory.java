/*
 * Returns a new PreferenceStore for the given context and data path as the Callback.
 */
package com.iflytek.lingxisdk;

import android.content.Context;

public final class EngineFactory {

	public static Callback createEngine(Context context, String dataPath) {
		return new PreferenceStore(context, dataPath);
	}

}
