/*
 * Wraps one NativeAdView in a final public field, for passing as one object.
 */
package app.ads;

import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdHandle {

    public final NativeAdView adView;

    public NativeAdHandle(NativeAdView adView) {
        this.adView = adView;
    }
}
