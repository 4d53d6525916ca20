package utils;

import android.content.Context;
import android.util.Log;

import java.util.Random;

public abstract class AppUtils {

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    /**
     * value must be positive. The result lies in [0, value).
     */
    public static int randomInt(int value) {
        return new Random().nextInt(value);
    }

    /**
     * Remote config values are kept in the shared "APP_PREFS" file; an unset key reads as "".
     */
    public static String getConfigValue(Context context, String key) {
        return context.getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).getString(key, "");
    }
}
