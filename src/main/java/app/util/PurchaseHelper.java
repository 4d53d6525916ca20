/*
 * Reads purchase state back from preferences: the selected template sku decides free versus paid,
 * the stored JSON array lists the bought template skus, and a non-empty subscription entry means
 * an active subscription.
 */
package app.util;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Purchase state as the billing screens record it in "APP_PREFS": the bought template skus as a
 * JSON array under PURCHASED_TEMPLATE_JSON_STRING_ARRAY, the active subscription's sku under
 * PURCHASED_SUBSCRIPTION. Nothing recorded means nothing paid.
 */
public class PurchaseHelper {

    /**
     * Only the premium skus mod3 through mod20 are paid; any other selection (empty, "-1",
     * unknown) is drawn with the first free template, so it counts as free.
     */
    public static boolean isFreeSku(Context context) {
        // The whole value must match, so a sku ending in mod3, mod12 or mod20 is paid, while mod2,
        // mod21 or mod3x is free.
        return !AppHelper.getPreference(context, "selected_sku_name").matches("com\\.elneno\\.cvmaker\\.mod([3-9]|1[0-9]|20)");
    }

    /**
     * An unreadable record counts as no purchase.
     */
    public static JSONArray getPurchasedTemplates(Context context) {
        try {
            // An empty stored string is not valid JSON, so a record that was never written also
            // ends up as an empty array.
            return new JSONArray(AppHelper.getPreference(context, "PURCHASED_TEMPLATE_JSON_STRING_ARRAY"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    public static boolean hasPurchasedTemplates(Context context) {
        return getPurchasedTemplates(context).length() > 0;
    }

    /**
     * True when the selected sku is among the bought templates.
     */
    public static boolean isTemplatePurchased(Context context) {
        String sku = AppHelper.getPreference(context, "selected_sku_name");
        JSONArray purchased = getPurchasedTemplates(context);
        for (int i = 0; i < purchased.length(); i++) {
            // An empty selection never matches, even if the array holds an empty string; optString
            // turns non-string entries into text before the comparison.
            if (!sku.isEmpty() && sku.equals(purchased.optString(i))) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasActiveSubscription(Context context) {
        // Any non-empty value counts, whatever sku it names.
        return !AppHelper.getPreference(context, "PURCHASED_SUBSCRIPTION").isEmpty();
    }

    public static String getSelectedTemplateName(Context context) {
        return AppHelper.getPreference(context, "selected_template_name");
    }
}
