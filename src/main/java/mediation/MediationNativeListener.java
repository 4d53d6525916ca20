/*
 * Event callbacks for a native adapter. A successful load delivers a NativeAdMapper holding the
 * mapped assets, while failure carries app.model.AdError. The last two methods take an e_2 object,
 * and onCustomClick adds the name of the clicked asset.
 */
package mediation;

import app.model.AdError;

import com.google.android.gms.ads.mediation.MediationNativeAdapter;

public interface MediationNativeListener {
    void onAdClicked(MediationNativeAdapter mediationNativeAdapter);

    void onAdClosed(MediationNativeAdapter mediationNativeAdapter);

    void onAdFailedToLoad(MediationNativeAdapter mediationAdapter, AdError adError);

    void onAdImpression(MediationNativeAdapter mediationNativeAdapter);

    void onAdLoaded(MediationNativeAdapter mediationNativeAdapter, NativeAdMapper nativeAdAppInstallAdMapper);

    void onAdOpened(MediationNativeAdapter mediationNativeAdapter);

    void onAdMetadataChanged(MediationNativeAdapter mediationNativeAdapter,
                             com.google.android.gms.ads.formats.e_2 customTemplateAd);

    void onCustomClick(MediationNativeAdapter mediationNativeAdapter,
                       com.google.android.gms.ads.formats.e_2 customTemplateAd, String assetName);
}
