package mediation;

import android.os.Bundle;
import android.view.View;

import java.util.List;
import java.util.Map;

import y.x_2;

/**
 * Helper class providing mapping functionality for native ad assets.
 */
public abstract class NativeAdMapper {
    /**
     * Text assets default to null. Getters return whatever was last set, null included.
     */
    private String advertiser;

    private String body;

    private String callToAction;

    private String headline;

    private com.google.android.gms.ads.formats.c icon;

    /**
     * setImages stores the list as given, and getImages hands back that same list, not a copy.
     */
    private List images;

    private String price;

    /**
     * Boxed so that null can mean no rating, which a primitive 0 could not express.
     */
    private Double starRating;

    private String store;

    /** Extra assets bundle. */
    private Bundle extras = new Bundle();

    /**
     * Video controller for an ad containing video.
     */
    private x_2 videoController;

    /**
     * mediaView, mediaContentAspectRatio and overrideImageClickHandling have no setters here. They
     * stay null, 0 and false unless a subclass overrides their non-final getters.
     */
    private View mediaView;

    /**
     * True if a video asset has been mapped.
     */
    private boolean hasVideoContent;

    private float mediaContentAspectRatio;

    private View adChoicesContent;

    private boolean overrideImageClickHandling;

    private boolean overrideClickHandling;

    /**
     * Free-form object attached to the ad.
     */
    private Object mediaExtras;

    /**
     * Sets the advertiser asset.
     */
    public final void setAdvertiser(String advertiser) {
        this.advertiser = advertiser;
    }

    /**
     * Sets the body asset.
     */
    public final void setBody(String body) {
        this.body = body;
    }

    /**
     * Sets the call to action asset.
     */
    public final void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    /**
     * Sets the headline asset.
     */
    public final void setHeadline(String headline) {
        this.headline = headline;
    }

    /**
     * Sets the icon asset.
     */
    public final void setIcon(com.google.android.gms.ads.formats.c icon) {
        this.icon = icon;
    }

    /**
     * Sets the list of images.
     */
    public final void setImages(List images) {
        this.images = images;
    }

    /**
     * Sets the price asset.
     */
    public final void setPrice(String price) {
        this.price = price;
    }

    /**
     * Sets the star rating asset.
     */
    public final void setStarRating(Double starRating) {
        this.starRating = starRating;
    }

    /**
     * Sets the store asset.
     */
    public final void setStore(String store) {
        this.store = store;
    }

    /**
     * Sets whether the ad contains video content.
     */
    public final void setHasVideoContent(boolean hasVideo) {
        // This flag is independent of the video controller. Setting it attaches no controller, and
        // setting a controller leaves it unchanged.
        this.hasVideoContent = hasVideo;
    }

    /**
     * Sets whether the mediation adapter handles this ad's clicks.
     */
    public final void setOverrideClickHandling(boolean overrideClickHandling) {
        // Only the general flag can be set. Image click handling is read from
        // getOverrideImageClickHandling instead.
        this.overrideClickHandling = overrideClickHandling;
    }

    /**
     * Performs any required cleanup when the ad is no longer needed.
     */
    public void destroy() {
    }

    /**
     * Returns the view for the AdChoices overlay.
     */
    public final View getAdChoicesContent() {
        // This getter is final and the field is never assigned in this class, so it returns null.
        return adChoicesContent;
    }

    /**
     * Returns the media view of this ad.
     */
    public View getMediaView() {
        return mediaView;
    }

    /**
     * Returns the mapped advertiser asset.
     */
    public final String getAdvertiser() {
        return advertiser;
    }

    /**
     * Returns the mapped body asset.
     */
    public final String getBody() {
        return body;
    }

    /**
     * Returns the mapped call to action asset.
     */
    public final String getCallToAction() {
        return callToAction;
    }

    /**
     * Returns the media content aspect ratio of this ad.
     */
    public float getMediaContentAspectRatio() {
        return mediaContentAspectRatio;
    }

    /**
     * Returns the media extras for this ad.
     */
    public final Object getMediaExtras() {
        return mediaExtras;
    }

    /**
     * Sets the media extras for this ad.
     */
    public final void setMediaExtras(Object mediaExtras) {
        this.mediaExtras = mediaExtras;
    }

    /**
     * Returns the mapped headline asset.
     */
    public final String getHeadline() {
        return headline;
    }

    /**
     * Returns the mapped icon asset.
     */
    public final com.google.android.gms.ads.formats.c getIcon() {
        return icon;
    }

    /**
     * Returns the mapped list of images asset.
     */
    public final List getImages() {
        return images;
    }

    /**
     * Returns {@code true} if the ad contains video content.
     */
    public final boolean hasVideoContentFlag() {
        return hasVideoContent;
    }

    /**
     * Returns {@code true} if the mediation adapter is responsible for handling click events.
     */
    public final boolean getOverrideClickHandling() {
        return overrideClickHandling;
    }

    /**
     * Returns {@code true} if the mediation adapter is responsible for handling click events on the
     * ad's image assets.
     */
    public boolean getOverrideImageClickHandling() {
        return this.overrideImageClickHandling;
    }

    /**
     * Returns the mapped price asset.
     */
    public final String getPrice() {
        return price;
    }

    /**
     * Returns the mapped star rating asset.
     */
    public final Double getStarRating() {
        return starRating;
    }

    /**
     * Returns the mapped store asset.
     */
    public final String getStore() {
        return store;
    }

    /**
     * Returns the extra assets bundle.
     */
    public final Bundle getExtras() {
        // The bundle is created with the object and never replaced, so this never returns null.
        // Callers add extras to it directly.
        return extras;
    }

    /**
     * Current video playback time; 0 unless overridden.
     */
    public float getVideoCurrentTime() {
        return 0;
    }

    /**
     * Video duration; 0 unless overridden.
     */
    public float getVideoDuration() {
        return 0;
    }

    /**
     * Returns the video controller for the ad.
     */
    public final x_2 getVideoController() {
        return videoController;
    }

    /**
     * Sets the video controller for the ad.
     */
    public final void setVideoController(x_2 videoController) {
        // Replaces any earlier controller, and passing null clears it.
        this.videoController = videoController;

    }

    /**
     * Tracks the given view; does nothing unless overridden.
     */
    public void trackView(View view) {
    }

    /**
     * Tracks the container view together with its clickable and non-clickable asset views.
     */
    public abstract void trackViews(View containerView,
                                    Map clickableAssetViews,
                                    Map nonClickableAssetViews);

    /**
     * Stops tracking the given view; does nothing unless overridden.
     */
    public void untrackView(View view) {
    }
}
