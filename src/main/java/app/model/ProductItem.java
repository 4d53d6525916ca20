/*
 * Describes one plan card. Price, old price, subtitle, title, product id and label are fixed at
 * construction, while the button text and the purchasable flag have setters, so the same item can
 * be changed in place after it is created.
 */
package app.model;

/**
 * A subscription plan on the subscribe screen.
 */
public class ProductItem {
    private final String price;
    private final String oldPrice;
    private final String subtitle;
    private final String title;
    private final String productId;
    private String buttonText;
    private final String label;
    private boolean purchasable;

    /**
     * Takes seven Strings and a boolean in a fixed order; mixing up price and oldPrice, or title
     * and subtitle, still compiles, so keep the argument order when adding plans.
     */
    public ProductItem(String price, String oldPrice, String subtitle, String title, String productId,
                       String buttonText, String label, boolean purchasable) {
        this.price = price;
        this.oldPrice = oldPrice;
        this.subtitle = subtitle;
        this.title = title;
        this.productId = productId;
        this.buttonText = buttonText;
        this.label = label;
        this.purchasable = purchasable;
    }

    public String getPrice() {
        return price;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getProductId() {
        return productId;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getLabel() {
        return label;
    }

    public boolean isPurchasable() {
        return purchasable;
    }

    public void setPurchasable(boolean purchasable) {
        this.purchasable = purchasable;
    }
}
