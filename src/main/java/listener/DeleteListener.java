package listener;

/**
 * Host of PdfViewFragment: asked to delete the saved file at a list position, after asking or at once.
 */
public interface DeleteListener {
    void showDeleteDialog(int position);

    void onDelete(int position);
}
