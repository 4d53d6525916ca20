package preferences;

import android.content.Context;

public abstract class FeatureFlags {

    /**
     * A flag is on only when its "APP_PREFS" value reads "true".
     */
    public static boolean isEnabled(Context context, String key) {
        return Boolean.parseBoolean(context.getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).getString(key, ""));
    }
}
