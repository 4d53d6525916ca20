/*
 * A single boolean outcome; no file path or error detail is passed.
 */
package listener;

/**
 * Told by render.PdfGenerationTask, on the main thread, whether filesDir/MY_RESUME.pdf was written.
 */
public interface PdfGenerationListener {
    void onPdfGenerated(boolean isSuccess);
}
