package com.elneno.cvmaker.app_utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

public abstract class AppUtils {

    /**
     * Shows the activity full screen, over the status bar. Call before setContentView.
     */
    public static void setupActivity(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * The same "APP_PREFS" file that app.util.AppHelper reads and writes.
     */
    public static void savePreference(Context context, String key, String value) {
        context.getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getPreference(Context context, String key) {
        return context.getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * Records whether the last resume generation failed.
     */
    public static void setGenerationFailed(Context context, boolean failed) {
        savePreference(context, "IS_GENERATION_FAILED", String.valueOf(failed));
    }
}
