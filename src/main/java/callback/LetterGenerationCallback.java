/*
 * One callback carrying whether the letter PDF was written.
 */
package callback;

/**
 * Told by pdf.render.PdfCreateTask whether the letter PDF was written.
 */
public interface LetterGenerationCallback
{
    void onLetterGenerated(boolean isSuccess);
}
