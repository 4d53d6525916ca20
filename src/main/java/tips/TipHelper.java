/*
 * Shows each editor-hub tip as a long snackbar anchored to the given view, at most once per key
 * until that key is removed. Every public show method goes through show, which asks firstTime.
 * firstTime both checks and records the key, so the check itself uses up the tip.
 */
package tips;

import android.app.Activity;
import android.view.View;

import com.elneno.cvmaker.R;
import com.google.android.material.snackbar.Snackbar;

import app.util.AppHelper;
import preferences.FeatureFlags;

/**
 * One-time tips of the editor hub, each shown once under the view it is about (a view not laid
 * out yet gets none). showcase.ShowcaseHelper.startTour shows them again.
 */
public abstract class TipHelper {

    public static void showCoverLetterTip(Activity activity, View view) {
        show(activity, view, "TIP_COVER_LETTER", R.string.tip_cover_letter);
    }

    public static void showFabTip(Activity activity, View view) {
        show(activity, view, "TIP_FAB", R.string.tip_fab);
    }

    public static void showPersonalInfoTip(Activity activity, View view) {
        show(activity, view, "TIP_PERSONAL_INFO", R.string.tip_personal_info);
    }

    public static void showAccountMenuTip(Activity activity, View view) {
        show(activity, view, "TIP_ACCOUNT_MENU", R.string.tip_account_menu);
    }

    public static void showAddSignatureTip(Activity activity, View view) {
        show(activity, view, "TIP_ADD_SIGNATURE", R.string.tip_add_signature);
    }

    public static void showTemplateSelectionTip(Activity activity, View view) {
        show(activity, view, "TIP_TEMPLATE_SELECTION", R.string.tip_template_selection);
    }

    private static void show(Activity activity, View view, String key, int text) {
        // The key is stored inside firstTime before the snackbar is made, so a snackbar the user
        // swipes away still counts as seen.
        if (firstTime(activity, view, key)) Snackbar.make(view, text, Snackbar.LENGTH_LONG).show();
    }

    /**
     * True the first time for a key and a view that is there; the key is then saved as "true".
     */
    public static boolean firstTime(Activity activity, View view, String key) {
        // A null view returns false without saving, so the tip waits for a later call with a real
        // view; a stored "true" means it was already shown.
        if (view == null || FeatureFlags.isEnabled(activity, key)) return false;
        // Because saving happens inside the check, a second call with the same key returns false
        // even if the caller never displayed anything.
        AppHelper.savePreference(activity, key, "true");
        return true;
    }
}
