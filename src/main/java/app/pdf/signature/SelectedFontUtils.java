/*
 * Resolves the asset path of the chosen PDF font. A missing, empty or "-1" preference falls back
 * to the bundled NotoSans font; any other value is returned unchanged.
 */
package app.pdf.signature;

import android.content.Context;

import app.util.AppHelper;

public abstract class SelectedFontUtils {
    public static String getSelectedFontPath(Context context) {
        String selectedFontAssetPath = AppHelper.getPreference(context, "SELECTED_FONT_STYLE");

        return selectedFontAssetPath == null || selectedFontAssetPath.isEmpty()
                ? "assets/fonts/NotoSans.ttf"
                : selectedFontAssetPath.equalsIgnoreCase("-1") ? "assets/fonts/NotoSans.ttf" : selectedFontAssetPath;
    }
}
