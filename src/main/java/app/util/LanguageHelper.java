/*
 * Stores, resolves and applies the app language. onLanguageSelected turns a picked entry into a
 * code, saves it and restarts the screens, and applyLocale pushes the saved code into a context's
 * resources. The checks read the same code and fall back to the device language.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

/**
 * The app language: chosen on the language screen, kept in the "APP_PREFS" preferences as a
 * language code and applied to every screen's resources as it is created.
 */
public abstract class LanguageHelper {

    private static final String PREFS = "APP_PREFS";
    private static final String KEY_LANGUAGE = "SELECTED_LANGUAGE";
    private static final String KEY_FONT = "SELECTED_FONT_STYLE";
    // Languages written in Latin script, which the bundled fonts cover.
    private static final String LATIN_LANGUAGES = "en es fr de it pt nl id ms tr pl ro sv da no nb fi cs sk hu hr sl tl sw vi";

    /** The saved language code, or the device language when none was chosen. */
    private static String getLanguage(Context context) {
        String language = AppHelper.getPreference(context, KEY_LANGUAGE);
        return language.isEmpty() ? Locale.getDefault().getLanguage() : language;
    }

    /** Sets the saved language on the context's resources (a no-op when none was chosen). */
    public static void applyLocale(Context context) {
        String language = AppHelper.getPreference(context, KEY_LANGUAGE);
        if (language.isEmpty()) return;
        Locale locale = new Locale(language);
        // setDefault changes the default for the whole process, so anything formatting with
        // Locale.getDefault() follows the chosen language too.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static boolean isRightToLeft(Context context) {
        // For example, "ar" or "he" lays out right to left; with no saved code, the device
        // language decides.
        return TextUtils.getLayoutDirectionFromLocale(new Locale(getLanguage(context))) == View.LAYOUT_DIRECTION_RTL;
    }

    /** True when the bundled fonts can write the language, so a font may be chosen. */
    public static boolean isSupportedLanguage(Context context) {
        // Spaces on both sides force a whole-code match: "pt" finds " pt ", while "p" does not
        // match inside " pt ".
        return (" " + LATIN_LANGUAGES + " ").contains(" " + getLanguage(context) + " ");
    }

    public static void saveFontStyle(Context context, String assetPath) {
        AppHelper.savePreference(context, KEY_FONT, "/assets/" + assetPath);
    }

    /**
     * Saves the language picked from the list (a language code, a name in English or in the
     * language itself, or a name ending in "(code)") and restarts the app's screens in it.
     */
    public static void onLanguageSelected(String language, Activity activity) {
        String code = toLanguageCode(language);
        // commit writes synchronously, so the code is stored before the restart below.
        activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_LANGUAGE, code).commit();
        applyLocale(activity.getApplicationContext());
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            // CLEAR_TASK with NEW_TASK drops every open screen and starts the launch screen fresh,
            // so all screens are rebuilt in the new language.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        activity.finish();
    }

    private static String toLanguageCode(String language) {
        String name = language.trim();
        int open = name.lastIndexOf('(');
        // A trailing "(code)" wins, so "Français (FR)" gives "fr". An empty "()" gives an empty
        // code, which applyLocale treats as none chosen.
        if (open >= 0 && name.endsWith(")")) return name.substring(open + 1, name.length() - 1).trim().toLowerCase(Locale.ROOT);
        // Otherwise the first available locale whose code, English name or own-language name
        // matches is used, so "German" and "Deutsch" both give "de".
        for (Locale locale : Locale.getAvailableLocales()) {
            if (name.equalsIgnoreCase(locale.getLanguage())
                    || name.equalsIgnoreCase(locale.getDisplayLanguage(Locale.ENGLISH))
                    || name.equalsIgnoreCase(locale.getDisplayLanguage(locale))) {
                return locale.getLanguage();
            }
        }
        // Anything unmatched is saved as typed but lowercased, so an unknown "Xx" becomes "xx".
        return name.toLowerCase(Locale.ROOT);
    }
}
