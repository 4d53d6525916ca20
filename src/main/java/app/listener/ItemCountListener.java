package app.listener;

/**
 * Listener for informing the count of items
 */

public interface ItemCountListener {
    /**
     * @param count of items in the list
     */
    void onItemsChanged(int count);
}
