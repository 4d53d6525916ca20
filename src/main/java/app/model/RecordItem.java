/*
 * Serializable holder for a title, name, type and integer amount, all set once by the constructor
 * and read back through getters for amount, type and name.
 */
package app.model;

import java.io.Serializable;

public class RecordItem implements Serializable {
    private String title;
    private String name;
    private String type;
    private int amount;

    public RecordItem(String title, String name, String type, int amount) {
        this.title = title;
        this.name = name;
        this.type = type;
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
