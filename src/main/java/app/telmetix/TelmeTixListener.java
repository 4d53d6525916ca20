package app.telmetix;

/**
 * Event listener for h5 ads related updates
 */

public interface TelmeTixListener {
    /**
     * Each h5 ads update arrives as a single text message.
     */
    void onTelmeTixEvent(String message);
}
