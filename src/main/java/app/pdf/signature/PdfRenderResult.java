package app.pdf.signature;

import android.graphics.Bitmap;

/**
 * Holds the merged preview bitmap of a rendered PDF and the number of pages that went into it.
 */
public class PdfRenderResult {
    private Bitmap bitmap;
    private int pageCount;

    public PdfRenderResult(Bitmap bitmap, int pageCount) {
        this.bitmap = bitmap;
        this.pageCount = pageCount;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getPageCount() {
        return pageCount;
    }

    /**
     * False when the bitmap is missing or no page was rendered.
     */
    public boolean hasContent() {
        return bitmap != null && pageCount != 0;
    }
}
