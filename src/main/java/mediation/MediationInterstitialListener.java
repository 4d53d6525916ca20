/*
 * Event callbacks for an interstitial adapter. Load failure has two overloads, one carrying an int
 * and one carrying app.model.AdError, so implementers must handle both.
 */
package mediation;

import app.model.AdError;

import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;

public interface MediationInterstitialListener {
    void onAdClosed(MediationInterstitialAdapter mediationInterstitialAdapter);

    void onAdFailedToLoad(MediationInterstitialAdapter mediationAdapter, int i);

    void onAdFailedToLoad(MediationInterstitialAdapter mediationAdapter, AdError adError);

    void onAdLoaded(MediationInterstitialAdapter mediationInterstitialAdapter);

    void onAdOpened(MediationInterstitialAdapter mediationInterstitialAdapter);
}
