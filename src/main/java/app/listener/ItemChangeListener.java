package app.listener;

/** Marks the form that owns an entry list; handed to the list adapter. */
public interface ItemChangeListener {
}
