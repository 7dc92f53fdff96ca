/*
 * Typed wrapper over the SharedPreferences a subclass passes in. Getters return the caller's
 * default when the key is absent. Setters write each value in its own edit with apply(), which
 * updates memory at once and writes to disk in the background. Subclasses define the keys and
 * reach the raw file through getPref().
 */
package evberia.seeker.prefrences;

import android.content.SharedPreferences;

/**
 * Typed reads and writes over one SharedPreferences file.
 */
public class BasePreferences {

    private final SharedPreferences mPref;

    protected BasePreferences(SharedPreferences pref) {
        mPref = pref;
    }

    protected SharedPreferences getPref() {
        return mPref;
    }

    protected String getString(String key, String defaultValue) {
        return mPref.getString(key, defaultValue);
    }

    protected void setString(String key, String value) {
        mPref.edit().putString(key, value).apply();
    }

    protected long getLong(String key, long defaultValue) {
        return mPref.getLong(key, defaultValue);
    }

    protected void setLong(String key, long value) {
        mPref.edit().putLong(key, value).apply();
    }

    protected boolean getBoolean(String key, boolean defaultValue) {
        return mPref.getBoolean(key, defaultValue);
    }

    protected void setBoolean(String key, boolean value) {
        mPref.edit().putBoolean(key, value).apply();
    }
}
