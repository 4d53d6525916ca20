/*
 * Both calls carry the row position; the menu call also passes the tapped View.
 */
package listener;

import android.view.View;

/**
 * Host of ResumeAdapter: a row was tapped, or its menu button.
 */
public interface ResumeActionListener {
    void openPdfViewer(int position);

    void showPopupMenu(int position, View view);
}
