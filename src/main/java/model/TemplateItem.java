/*
 * A value object built by two constructors that take their Strings in different orders; the type
 * of the fourth argument picks which one runs.
 */
package model;

/**
 * One resume template in the pickers: its name, its sku (what the PDF dispatcher reads), and the
 * path of its thumbnail.
 */
public class TemplateItem {
    private String imagePath;
    private String sku;
    private String code;
    private String name;
    private boolean unlocked;

    /**
     * As the preview's template strip builds it: thumbnail path, sku, short code ("B1"), name.
     */
    public TemplateItem(String imagePath, String sku, String code, String name) {
        // Here unlocked stays false, while the other constructor leaves code null.
        this.imagePath = imagePath;
        this.sku = sku;
        this.code = code;
        this.name = name;
    }

    /**
     * As the template lists build it: name, sku, thumbnail path, and whether it is unlocked.
     */
    public TemplateItem(String name, String sku, String imagePath, boolean unlocked) {
        // Here the name comes first, while the other constructor takes the thumbnail path first;
        // passing them in the wrong order still compiles.
        this.name = name;
        this.sku = sku;
        this.imagePath = imagePath;
        this.unlocked = unlocked;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getSku() {
        return sku;
    }

    public String getName() {
        return name;
    }
}
