package showcase;

import android.app.Activity;
import android.content.Context;

import preferences.FeatureFlags;

/**
 * The editor hub's guided tour. Its tips are shown once each (tips.TipHelper); starting the tour
 * shows them all again. Showcase flags ("home_showcase", ...) come from the remote config.
 */
public abstract class ShowcaseHelper {

    public static void startTour(Activity activity) {
        activity.getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).edit()
                .remove("TIP_COVER_LETTER").remove("TIP_FAB").remove("TIP_PERSONAL_INFO")
                .remove("TIP_ACCOUNT_MENU").remove("TIP_ADD_SIGNATURE").remove("TIP_TEMPLATE_SELECTION")
                .apply();
    }

    /** True when the stored flag reads "true". */
    public static boolean isShowcaseShown(Context context, String key) {
        return FeatureFlags.isEnabled(context, key);
    }
}
