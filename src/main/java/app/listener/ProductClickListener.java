/*
 * Reports a tapped product's sku and whether it is a subscription.
 */
package app.listener;

public interface ProductClickListener {
    void onProductClick(String sku, boolean isSubs);
}
