package mediation;

import app.model.AdError;

/**
 * Callback for a failed ad load. It receives the error that describes why the load failed.
 */
public interface AdFailureListener {
    void onFailure(AdError error);
}
