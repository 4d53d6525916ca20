/*
 * One callback; position indexes the host's own list of saved files.
 */
package listener;

/**
 * Host of PdfViewFragment: asked to delete the saved file at a list position.
 */
public interface DeleteListener {
    void onDelete(int position);
}
