/*
 * Holds one NativeAdView in a final public field, set once at construction.
 */
package app.ads;

import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdHolder {

    public final NativeAdView adView;

    public NativeAdHolder(NativeAdView adView) {
        this.adView = adView;
    }
}
