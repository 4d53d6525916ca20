/*
 * Shows each screen tip as a long toast, but only when TipHelper reports that the tip's key is
 * being used for the first time. Every public method is a fixed pair of a key and a string
 * resource, and all of them go through show. Each tip is therefore remembered under its own key,
 * and the order of the calls does not matter.
 */
package com.elneno.cvmaker.app_utils.showcase.helper;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.elneno.cvmaker.R;

import tips.TipHelper;

/**
 * One-time tips pointing at a screen's controls. Each tip is shown once; its key is then saved as
 * "true" (the first preview tip marks "preview_showcase").
 */
public abstract class ShowcaseHelper {
    /**
     * Remembering the key, and any use of target, is left to TipHelper.firstTime. This method adds
     * only the toast, and only when that call returns true.
     */
    private static void show(Activity activity, View target, String key, int textId) {
        if (TipHelper.firstTime(activity, target, key)) {
            Toast.makeText(activity, textId, Toast.LENGTH_LONG).show();
        }
    }

    public static void showResumeSettings(Activity activity, View view) {
        show(activity, view, "preview_showcase", R.string.showcase_resume_settings);
    }

    public static void showFab(Activity activity, View view) {
        show(activity, view, "showcase_preview_fab", R.string.showcase_fab);
    }

    public static void showTemplates(Activity activity, View view) {
        show(activity, view, "showcase_templates", R.string.showcase_templates);
    }

    public static void showTutorial(Activity activity, View view) {
        show(activity, view, "showcase_tutorial", R.string.showcase_tutorial);
    }

    public static void showColorSelector(Activity activity, View view) {
        show(activity, view, "showcase_color", R.string.showcase_color);
    }

    public static void showSeekBarTutorial(Activity activity, View view) {
        show(activity, view, "font_setting_showcase", R.string.showcase_seek_bar);
    }

    public static void showUndoTutorial(Activity activity, View view) {
        show(activity, view, "showcase_undo", R.string.showcase_undo);
    }

    /**
     * Uses its own key, separate from showFab's, so the two floating-button tips are shown
     * independently of each other.
     */
    public static void showFabTutorial(Activity activity, View view) {
        show(activity, view, "showcase_fonts_fab", R.string.showcase_fonts_fab);
    }
}
