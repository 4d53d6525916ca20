/*
 * Reads a showcase's flag through FeatureFlags and inverts it, so any key that FeatureFlags does
 * not report as enabled still counts as due.
 */
package com.elneno.cvmaker.app_utils.showcase.prefs;

import android.content.Context;

import preferences.FeatureFlags;

public abstract class ShowcaseStatus {
    /**
     * True until the showcase saved under this key has been shown.
     */
    public static boolean shouldShow(Context context, String key) {
        return !FeatureFlags.isEnabled(context, key);
    }
}
