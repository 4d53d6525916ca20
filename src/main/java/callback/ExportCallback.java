/*
 * Receives a PDF export's outcome: a success flag or the exception.
 */
package callback;

/**
 * Told how saving a PDF to Downloads ended (FileUtils.exportPdf).
 */
public interface ExportCallback {
    void onExportSuccess(boolean exported);

    void onExportError(Exception e);
}
