/*
 * title starts null. items starts as an empty list, and getItems returns that same list, so adding
 * to it changes the category.
 */
package model;

import java.util.ArrayList;

/**
 * A titled group of templates on the unlock screen.
 */
public class TemplateCategory {
    private String title;
    private ArrayList<TemplateItem> items = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<TemplateItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<TemplateItem> items) {
        this.items = items;
    }
}
