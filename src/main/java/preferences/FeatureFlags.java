/*
 * Reads a stored preference as a switch, where only a case-insensitive "true" counts as on and
 * null counts as off.
 */
package preferences;

import android.content.Context;

import app.util.AppHelper;

public abstract class FeatureFlags {

    /**
     * A flag is on only when its "APP_PREFS" value reads "true".
     */
    public static boolean isEnabled(Context context, String key) {
        return Boolean.parseBoolean(AppHelper.getPreference(context, key));
    }
}
