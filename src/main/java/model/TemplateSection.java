/*
 * name starts null. items is a raw ArrayList that starts empty, so callers cast each element they
 * take out.
 */
package model;

import java.util.ArrayList;

/**
 * A group of templates in the template chooser.
 */
public class TemplateSection {
    private String name;
    private ArrayList items = new ArrayList();

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList getItems() {
        return items;
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }
}
