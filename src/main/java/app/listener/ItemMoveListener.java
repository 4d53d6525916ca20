package app.listener;

/**
 * Item move listener interface
 */

public interface ItemMoveListener {
    /**
     * @param pos of removed item
     */
    void onItemDismissed(int pos);

    /**
     * @param fromPos position of item being dragged
     * @param toPos   position of item being swapped
     */
    boolean onItemMoved(int fromPos, int toPos);
}
