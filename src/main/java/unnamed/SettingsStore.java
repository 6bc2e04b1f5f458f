package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * <code>KeyValueStore</code> implementation which stores Settings in SharedPreferences
 */
public class SettingsStore implements KeyValueStore {
    private String name = "";
    private SharedPreferences preferences;

    /**
     * Default constructor using name "WEBTRENDS_SETTINGS" for SharedPreferences
     */
    public SettingsStore() {
        this("WEBTRENDS_SETTINGS");
    }

    /**
     * Constructor with SharedPreferences name as parameter.
     *
     * @param name
     */
    public SettingsStore(String name) {
        this.name = name;
        // The AnalyticsTracker context must already be set, as TrackerInitializer does first; mode
        // 0 is MODE_PRIVATE.
        preferences = ((Context) AnalyticsTracker.getContext()).getSharedPreferences(this.name, 0);
    }

    /**
     * Store a value using the <code>SettingKey</code> key
     *
     * @param key
     * @param value
     */
    @Override
    public void put(SettingKey key, String value) {
        put(key.getName(), value);
    }

    /**
     * Store a value using a String as the key
     *
     * @param key
     * @param value
     */
    @Override
    public void put(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit() writes synchronously, so the value is persisted by the time put returns.
        editor.commit();
    }

    /**
     * Determine whether value exists (by string key) in the store
     *
     * @param key
     */
    @Override
    public boolean contains(String key) {
        // An empty string counts as absent, so storing "" cannot be told apart from never storing.
        return !preferences.getString(key, "").equals("");
    }

    /**
     * Get a value out of the store.
     *
     * @param key
     * @return Value if exists in store, otherwise null
     */
    @Override
    public String get(String key) {
        String getVal = preferences.getString(key, "");
        // Empty stored values come back as null, consistent with contains().
        return getVal.equals("") ? null : getVal;
    }
}
