package evberia.seeker.util;

import android.content.Context;
import android.content.SharedPreferences;

import evberia.seeker.EvbeRiaSeekerApp;

/**
 * Small string store in its own preferences file, for values screens hand on to each other.
 */
public class BMSPrefs {

    private static final String PREF_NAME = "bms_prefs";

    /**
     * Stores the value and returns it.
     */
    public static String putString(Context context, String key, String value) {
        // apply() writes in the background. A null value removes the key.
        prefs(context).edit().putString(key, value).apply();
        return value;
    }

    /**
     * The stored value, or "" when none was stored.
     */
    public static String getString(Context context, String key) {
        // Never null: a missing or removed key gives "".
        return prefs(context).getString(key, "");
    }

    /**
     * The file belongs to the application, so a caller whose fragment is not attached (and has no
     * context yet) reaches the same values.
     */
    private static SharedPreferences prefs(Context context) {
        return EvbeRiaSeekerApp.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
