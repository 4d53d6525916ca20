/*
 * Connects ItemTouchHelper gestures to an ItemMoveListener. Vertical drags become moves between
 * two adapter positions, and horizontal swipes become the dismissal of one position. The callback
 * keeps no state beyond that listener.
 */
package app.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/** Drag up/down reorders the entries, a swipe left/right removes one (the adapter offers undo). */
public class ProjectTouchCallback extends ItemTouchHelper.Callback {

    private final ItemMoveListener adapter;

    public ProjectTouchCallback(ItemMoveListener adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // UP|DOWN are the drag directions and START|END the swipe directions, so a swipe either
        // way removes the row.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        // The returned boolean tells ItemTouchHelper whether the move was accepted.
        return adapter.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemDismissed(viewHolder.getAdapterPosition());
    }
}
