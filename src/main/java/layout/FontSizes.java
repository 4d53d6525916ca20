/*
 * These are public mutable statics, so a change here affects every later reader in the process,
 * not just one template.
 */
package layout;

/**
 * Base font sizes of the resume templates, in points. Each template adds its own offset, then the
 * user's seek_bar_font_size preferences.
 */
public class FontSizes {
    public static float nameSize = 20;
    public static float descSize = 10;
    public static float titleSize = 14;
    public static float subtitleSize = 12;
    public static float professionSize = 12;
    public static float defaultMargin = 60;
}
