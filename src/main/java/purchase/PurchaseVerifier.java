/*
 * Small static checks used by the purchase screens, each reading or writing the shared preference
 * store through AppHelper. showPriceInsight and canSkipPriceInsight share the PRICE_INSIGHT_SHOWN
 * key, so once the dialog has been shown, later skip checks return true.
 */
package purchase;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;

import app.util.AppHelper;

/**
 * Checks behind the purchase gates of the send and subscribe screens.
 */
public abstract class PurchaseVerifier {

    /** A reward offer was shown and has not been used for an export yet. */
    public static boolean hasRewardPending(Context context) {
        return AppHelper.isRewardShown(context);
    }

    /** True when the fetched pair matches the value stored under its key. */
    public static boolean verifyConfig(Context context, String key, String value) {
        // An empty key returns false before any lookup; otherwise the stored string must equal
        // value exactly, case included.
        return !key.isEmpty() && AppHelper.getPreference(context, key).equals(value);
    }

    public static int countInstalledApps(Context context) {
        // Counts every application the package manager lists, with metadata requested for each.
        return context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA).size();
    }

    /** The price insight is shown once; after that a subscribe tap goes straight to the purchase. */
    public static boolean canSkipPriceInsight(Context context) {
        return Boolean.parseBoolean(AppHelper.getPreference(context, "PRICE_INSIGHT_SHOWN"));
    }

    /** Shows the fetched price and its details; false when there is nothing to show. */
    public static boolean showPriceInsight(Context context, String info, String details) {
        if (info == null || info.isEmpty()) {
            return false;
        }
        // The flag is saved before the dialog appears, so the insight counts as shown even if the
        // user dismisses it at once.
        AppHelper.savePreference(context, "PRICE_INSIGHT_SHOWN", "true");
        new AlertDialog.Builder(context).setTitle(info).setMessage(details)
                .setPositiveButton(android.R.string.ok, null).show();
        return true;
    }
}
