/*
 * An immutable pair of strings, a title and button text, for one banner row.
 */
package app.config;

/**
 * A banner row of the home list: a title and the text of its action button.
 */
public class BannerItem {
    private String title;
    private String buttonText;

    public BannerItem(String title, String buttonText) {
        this.title = title;
        this.buttonText = buttonText;
    }

    public String getTitle() {
        return title;
    }

    public String getButtonText() {
        return buttonText;
    }
}
