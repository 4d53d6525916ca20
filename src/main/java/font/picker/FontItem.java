/*
 * An immutable value for the font picker; FontStyleAdapter passes the asset path to
 * Typeface.createFromAsset, so it must name an existing asset.
 */
package font.picker;

/**
 * A font from the app's assets: its name, a status label, and its asset path ("fonts/X.ttf").
 */
public class FontItem {
    private final String name;
    private final String status;
    private final String assetPath;

    public FontItem(String name, String status, String assetPath) {
        this.name = name;
        this.status = status;
        this.assetPath = assetPath;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getAssetPath() {
        return assetPath;
    }
}
