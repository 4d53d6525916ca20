/*
 * Holds four strings fixed at construction and read back by getters; id carries the template index
 * as text rather than a number, so any numeric use needs parsing.
 */
package app.model;

/**
 * An owned template shown in the store: name, product id, thumbnail address and template index.
 */
public class StoreItem {
    private final String name;
    private final String skuName;
    private final String imageUrl;
    private final String id;

    public StoreItem(String name, String skuName, String imageUrl, String id) {
        this.name = name;
        this.skuName = skuName;
        this.imageUrl = imageUrl;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getId() {
        return id;
    }
}
