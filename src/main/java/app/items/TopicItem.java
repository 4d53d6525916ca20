/*
 * Immutable value for one home-screen tile: the constructor sets the id, title, colour and icon
 * resource, and the getters only read them back, so a tile is built once and never changes.
 */
package app.items;

/**
 * One home tile: an id the home keys on (e.g. "ID_RESUME"), its title, background colour and icon.
 */
public class TopicItem {
    private String id;
    private String title;
    private int color;
    private int iconRes;

    public TopicItem(String id, String title, int color, int iconRes) {
        this.id = id;
        this.title = title;
        this.color = color;
        this.iconRes = iconRes;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getColor() {
        return color;
    }

    public int getIconRes() {
        return iconRes;
    }
}
