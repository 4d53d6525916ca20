/*
 * The no-argument constructor and setters let a database record be mapped onto it; title or link
 * stays null when the record lacks it.
 */
package model;

/**
 * One tutorial video as the database's "tuto_video" node holds it.
 */
public class TutorialItem {
    private String title;
    private String link;

    public TutorialItem() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
