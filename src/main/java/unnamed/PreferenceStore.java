package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.iflytek.lingxisdk.em;

public final class PreferenceStore implements em {
	private SharedPreferences preferences;

	public PreferenceStore(Context context, String s) {
		// Mode 0 is Context.MODE_PRIVATE; s names the preferences file.
		preferences = context.getSharedPreferences(s, 0);
	}
}
