/*
 * Static pass-throughs: logDebug goes to Android's debug log, and randomInt and getConfigValue go
 * to AppHelper with their arguments unchanged.
 */
package utils;

import android.content.Context;
import android.util.Log;

import app.util.AppHelper;

public abstract class AppUtils {

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    public static int randomInt(int value) {
        // The range and randomness are whatever AppHelper.randomInt provides, and nothing is
        // checked here.
        return AppHelper.randomInt(value);
    }

    /**
     * Remote config values are kept in the shared "APP_PREFS" file; an unset key reads as "".
     */
    public static String getConfigValue(Context context, String key) {
        return AppHelper.getPreference(context, key);
    }
}
