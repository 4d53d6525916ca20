/*
 * Event callbacks for a banner adapter, each of which receives the adapter that raised it.
 * Failures arrive with app.model.AdError, not the Google AdError type, and onCustomEvent passes
 * two extra strings.
 */
package mediation;

import app.model.AdError;

import com.google.android.gms.ads.mediation.MediationBannerAdapter;

public interface MediationBannerListener {
    void onAdClicked(MediationBannerAdapter mediationAdapter);

    void onAdClosed(MediationBannerAdapter mediationBannerAdapter);

    void onAdFailedToLoad(MediationBannerAdapter mediationAdapter, AdError error);

    void onAdLoaded(MediationBannerAdapter mediationAdapter);

    void onAdOpened(MediationBannerAdapter mediationBannerAdapter);

    void onCustomEvent(MediationBannerAdapter mediationBannerAdapter, String str, String str2);
}
