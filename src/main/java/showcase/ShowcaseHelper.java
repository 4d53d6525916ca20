/*
 * Resets the one-time tip keys so TipHelper shows every tip again, and reads showcase flags
 * through FeatureFlags.
 */
package showcase;

import android.app.Activity;
import android.content.Context;

import app.util.AppHelper;
import preferences.FeatureFlags;

/**
 * The editor hub's guided tour. Its tips are shown once each (tips.TipHelper); starting the tour
 * shows them all again. Showcase flags ("home_showcase", ...) come from the remote config.
 */
public abstract class ShowcaseHelper {

    public static void startTour(Activity activity) {
        for (String key : new String[]{"TIP_COVER_LETTER", "TIP_FAB", "TIP_PERSONAL_INFO",
                "TIP_ACCOUNT_MENU", "TIP_ADD_SIGNATURE", "TIP_TEMPLATE_SELECTION"}) {
            // Removing the key rather than storing "false" leaves it unset, and FeatureFlags reads
            // an unset key as off. These six keys must match the ones TipHelper uses, or a tip
            // stays hidden after a tour restart.
            AppHelper.removePreference(activity, key);
        }
    }

    /** True when the stored flag reads "true". */
    public static boolean isShowcaseShown(Context context, String key) {
        return FeatureFlags.isEnabled(context, key);
    }
}
