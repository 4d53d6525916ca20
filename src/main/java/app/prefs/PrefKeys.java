/*
 * Holds preference key strings, a fixed full-version flag, two per-run dialog flags, and the
 * pieces used to build template asset paths. Every path getter returns the same assets folder and
 * every separator is an underscore, so all template lookups point into one directory.
 */
package app.prefs;

/**
 * Names of the preferences written from the remote app config, and the parts that build template
 * thumbnail and page image paths (prefix + number + separator + name).
 */
public abstract class PrefKeys {

    // Written by the editor hub from the remote config
    public static final String KEY_HACKABLE_ENABLED = "hackable_enabled";
    public static final String KEY_FULL_VERSION_SPECIAL_OFFER = "full_version_special_offer";
    public static final String KEY_SHOW_WATER_MARK = "show_water_mark";
    public static final String KEY_TOTAL_PERCENTAGE_VALUE_FOR_POOR = "poor";
    public static final String KEY_IS_HACKER_APP = "hacker_app";
    /**
     * KEY_TLIST is reused as STRING_LIST below, so changing this value renames both keys at once.
     */
    public static final String KEY_TLIST = "tList";
    public static final String KEY_AD_MESSAGE = "message_ad";
    public static final String KEY_ADINSTAL = "adinstal";

    // Read by AppHelper; the template name list is the config's tList
    public static final String STRING_LIST = KEY_TLIST;
    public static final String FEATURE_FLAG = "feature_flag";
    public static final String CONFIG_FLAG = "config_flag";
    public static final String COUNTRY_LIST = "country_list";

    /** No key, setting or build makes this true: the full version comes from a purchase. */
    public static final boolean FULL_VERSION = false;

    // Dialogs shown once per run
    public static boolean isRateDialogShown = false;
    /**
     * These two are plain mutable statics, not stored preferences, so they go back to false only
     * when the process starts again.
     */
    public static boolean isSubscribeDialogShown = false;

    // Template thumbnails and page images are looked up as assets templates/<number>_<name>.png;
    // the app ships no such folder, so these loads find no image.
    private static final String TEMPLATE_ASSETS = "file:///android_asset/templates/";
    public static final String THUMBNAIL_SEPARATOR = "_";
    public static final String TEMPLATE_SEPARATOR = "_";
    public static final String PAGE_SEPARATOR = "_";
    public static final String KEY_SEPARATOR = "_";
    public static final String linkSeparator = "_";

    public static String getThumbnailBaseUrl() { return TEMPLATE_ASSETS; }
    public static String getTemplatePathPrefix() { return TEMPLATE_ASSETS; }
    public static String getPagePrefix() { return TEMPLATE_ASSETS; }
    public static String getPrefix() { return TEMPLATE_ASSETS; }
    public static String getLinkPrefix() { return TEMPLATE_ASSETS; }
}
