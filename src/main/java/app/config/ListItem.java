/*
 * Pairs a title with an int done-indicator value, both mutable.
 */
package app.config;

public class ListItem {

    private String title;
    private int showDoneIndicator;

    public ListItem(String title, int showDoneIndicator) {
        this.title = title;
        this.showDoneIndicator = showDoneIndicator;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the int exactly as stored, despite the boolean-style name. No range is enforced on
     * it.
     */
    public int isShowDoneIndicator() {
        return showDoneIndicator;
    }

    public void setShowDoneIndicator(int showDoneIndicator) {
        this.showDoneIndicator = showDoneIndicator;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
