package listener;

/** Marks a screen that can start a letter; the editor hub declares it and gets no calls. */
public interface LetterGenerationCallback {
}
