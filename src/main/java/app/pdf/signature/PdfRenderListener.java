package app.pdf.signature;

/**
 * Callback pair for a PDF preview render: a result on success, nothing on failure.
 */
public interface PdfRenderListener {
    void onRenderSuccess(PdfRenderResult result);

    void onRenderFailure();
}
