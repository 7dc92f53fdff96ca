package evberia.seeker.manager;

import android.util.Log;

import evberia.seeker.BuildConfig;

/**
 * Writes debug logs, only in debug builds.
 */
public class LogManager {

    /**
     * Only debug builds log; in release builds every message is dropped here.
     */
    public static void d(String tag, String message) {
        if (BuildConfig.DEBUG) {
            Log.d(tag, message);
        }
    }
}
