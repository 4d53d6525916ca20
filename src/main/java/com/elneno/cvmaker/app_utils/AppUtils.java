/*
 * Small screen and preference helpers: full-screen window setup, thin pass-throughs to AppHelper's
 * preference storage, and a generation-failure flag kept as text.
 */
package com.elneno.cvmaker.app_utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import app.util.AppHelper;

public abstract class AppUtils {

    /**
     * Shows the activity full screen, over the status bar. Call before setContentView.
     */
    public static void setupActivity(Activity activity) {
        // setFlags with the same flag as both value and mask turns full screen on without touching
        // other window flags.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void savePreference(Context context, String key, String value) {
        AppHelper.savePreference(context, key, value);
    }

    public static String getPreference(Context context, String key) {
        return AppHelper.getPreference(context, key);
    }

    /**
     * Records whether the last resume generation failed.
     */
    public static void setGenerationFailed(Context context, boolean failed) {
        // Stored as the text "true" or "false".
        savePreference(context, "IS_GENERATION_FAILED", String.valueOf(failed));
    }
}
