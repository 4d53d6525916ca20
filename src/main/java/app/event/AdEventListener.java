package app.event;

import font.picker.FontItem;

/**
 * Event listener for ad related events
 */

public interface AdEventListener {
    /**
     * Receives the FontItem that the ad event concerns.
     */
    void onAdEvent(FontItem adModel);
}
