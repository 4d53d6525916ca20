/*
 * Adds native request options to AdTargetingSettings, with a unified-native flag and an optional
 * custom-asset map guarded by hasCustomAssets.
 */
package mediation;

import java.util.Map;

import app.ads.AdConfig;

public interface NativeMediationSettings extends AdTargetingSettings {
    boolean isUnifiedNativeAdRequested();

    com.google.android.gms.ads.formats.d_2 getNativeAdOptions();

    AdConfig getNativeAdRequestOptions();

    boolean hasCustomAssets();

    Map getCustomAssets();
}
