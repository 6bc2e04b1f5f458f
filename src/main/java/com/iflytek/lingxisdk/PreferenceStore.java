package com.iflytek.lingxisdk;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceStore implements Callback {
	private SharedPreferences preferences;

	public PreferenceStore(Context context, String s) {
		// Mode 0 is Context.MODE_PRIVATE; s names the preferences file.
		preferences = context.getSharedPreferences(s, 0);
	}
}
