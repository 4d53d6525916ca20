/*
 * Lets a list row ask its owning form to replay the drag hint.
 */
package app.listener;

/**
 * Implemented by the list forms; a row's info button asks the form to explain swipe-to-delete and
 * drag-to-reorder again.
 */
public interface EntryActionListener {
    void showDragFeaturesHint();
}
