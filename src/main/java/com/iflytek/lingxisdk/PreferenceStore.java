/*
 * Opens a private SharedPreferences file named by the constructor argument and keeps it for this
 * Callback implementation.
 */
package com.iflytek.lingxisdk;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceStore implements Callback {
	private SharedPreferences preferences;

	public PreferenceStore(Context context, String s) {
		// s names the preferences file.
		preferences = context.getSharedPreferences(s, Context.MODE_PRIVATE);
	}
}
