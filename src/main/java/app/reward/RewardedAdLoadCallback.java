package app.reward;

import ads.AdCallback;

/**
 * Callback for loading a rewarded ad.
 */
public abstract class RewardedAdLoadCallback extends AdCallback {
}
