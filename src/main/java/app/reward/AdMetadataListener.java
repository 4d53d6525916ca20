package app.reward;

/**
 * An interface for a listener that will be called when an ad's metadata changes.
 */
public interface AdMetadataListener {
    /**
     * Called when metadata associated with an ad changes.
     */
    void onAdMetadataChanged();
}
