/*
 * Holds native ad display options that cannot change after construction. Callers set options on
 * AdConfigBuilder and call build(), which hands the builder to the package-private constructor to
 * copy its current values. One builder can produce several configs, each reflecting the values set
 * before its own build call. Setters return the builder so calls can be chained, and any option
 * left unset keeps the builder's default.
 */
package app.ads;

import com.google.android.gms.ads.VideoOptions;

/** Ad display options, built with {@link AdConfigBuilder}. */
public final class AdConfig {


  private final boolean startMuted;


  /**
   * Builder default is 0.
   */
  private final int mediaAspectRatio;


  private final boolean requestMultipleImages;

  /**
   * Builder default is 1; values are stored as given with no range check.
   */
  private final int adChoicesPlacement;


  /**
   * Null unless setVideoOptions was called on the builder.
   */
  private final VideoOptions videoOptions;

  private final boolean customControlsRequested;

  private final boolean preferMultipleImages;

  private final int preferredImageSize;

  /**
   * Builder default is 1.
   */
  private final int videoAspectRatio;

  /**
   * Copies each builder field once, so later builder calls leave this config unchanged; only the
   * VideoOptions reference is shared.
   */
  AdConfig(AdConfigBuilder builder) {
    startMuted = builder.startMuted;
    mediaAspectRatio = builder.mediaAspectRatio;
    requestMultipleImages = builder.requestMultipleImages;
    adChoicesPlacement = builder.adChoicesPlacement;
    videoOptions = builder.videoOptions;
    customControlsRequested = builder.customControlsRequested;
    preferMultipleImages = builder.preferMultipleImages;
    preferredImageSize = builder.preferredImageSize;
    videoAspectRatio = builder.videoAspectRatio;
  }


  public int getAdChoicesPlacement() {
    return adChoicesPlacement;
  }


  public int getMediaAspectRatio() {
    return mediaAspectRatio;
  }


  public VideoOptions getVideoOptions() {
    return videoOptions;
  }


  public boolean isRequestMultipleImages() {
    return requestMultipleImages;
  }


  public boolean isStartMuted() {
    return startMuted;
  }

  public final int getPreferredImageSize() {
    return preferredImageSize;
  }

  public final boolean isPreferMultipleImages() {
    return preferMultipleImages;
  }

  public final boolean isCustomControlsRequested() {
    return customControlsRequested;
  }

  public final int getVideoAspectRatio() {
    return videoAspectRatio;
  }


  /** Builder for the {@link AdConfig}. */
  public static final class AdConfigBuilder {

    private boolean startMuted = false;

    private int mediaAspectRatio = 0;

    private boolean requestMultipleImages = false;

    /**
     * Stored as passed to setAdChoicesPlacement; the value is not checked here.
     */
    private int adChoicesPlacement = 1;


    /**
     * Stays null until setVideoOptions is called.
     */
    private VideoOptions videoOptions;

    private boolean customControlsRequested = false;

    private boolean preferMultipleImages = false;

    private int preferredImageSize = 0;

    private int videoAspectRatio = 1;

    public AdConfig build() {
      // Each call creates a new AdConfig from the values set so far.
      return new AdConfig(this);
    }

    /**
     * Sets both image fields together; the size comes first in the arguments but is assigned
     * second, with no dependence between the two.
     */
    public AdConfigBuilder setImageOptions(
            int preferredImageSize, boolean preferMultipleImages) {
      this.preferMultipleImages = preferMultipleImages;
      this.preferredImageSize = preferredImageSize;
      return this;
    }

    public AdConfigBuilder setAdChoicesPlacement(int adChoicesPlacement) {
      this.adChoicesPlacement = adChoicesPlacement;
      return this;
    }

    public AdConfigBuilder setMediaAspectRatio(int mediaAspectRatio) {
      this.mediaAspectRatio = mediaAspectRatio;
      return this;
    }

    public AdConfigBuilder setCustomControlsRequested(boolean customControlsRequested) {
      this.customControlsRequested = customControlsRequested;
      return this;
    }

    public AdConfigBuilder setRequestMultipleImages(boolean requestMultipleImages) {
      this.requestMultipleImages = requestMultipleImages;
      return this;
    }

    public AdConfigBuilder setStartMuted(boolean startMuted) {
      this.startMuted = startMuted;
      return this;
    }

    public AdConfigBuilder setVideoOptions(VideoOptions videoOptions) {
      // Keeps the reference, so every AdConfig built afterwards refers to this same VideoOptions
      // object.
      this.videoOptions = videoOptions;
      return this;
    }


    public final AdConfigBuilder setVideoAspectRatio(int videoAspectRatio) {
      this.videoAspectRatio = videoAspectRatio;
      return this;
    }
  }
}
