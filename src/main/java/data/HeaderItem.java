/*
 * An immutable title and subtitle pair; both are fixed at construction and are null if null was
 * passed.
 */
package data;

/** A heading row of the editor hub's list. */
public class HeaderItem {
    private final String title;
    private final String subtitle;

    public HeaderItem(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
