package model;

import java.util.ArrayList;

/**
 * A group of templates in the template chooser.
 */
public class TemplateSection {
    private ArrayList items = new ArrayList();

    public ArrayList getItems() {
        return items;
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }
}
