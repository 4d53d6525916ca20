package app.reward;

import com.google.android.gms.ads.AdLoadCallback;

/**
 * Callback for loading a rewarded ad.
 */
public abstract class RewardedAdLoadCallback extends AdLoadCallback {
}
