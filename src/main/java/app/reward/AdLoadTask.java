/*
 * Runnable that builds a zzbxs for the stored context and ad unit id, then passes it the result of
 * request.a() together with the callback. An IllegalStateException raised by either step is
 * reported to zzbus under the "RewardedAd.load" tag instead of propagating, so run returns
 * normally.
 */
package app.reward;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbus;
import com.google.android.gms.internal.ads.zzbxs;

import ads.AdRequest;

/**
 * Task that loads a rewarded ad.
 */
public final class AdLoadTask implements Runnable {

    public final Context context;
    public final String adUnitId;
    public final AdRequest request;
    public final RewardedAdLoadCallback callback;

    public AdLoadTask(Context context, String adUnitId, AdRequest request,
                      RewardedAdLoadCallback callback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            zzbxs adManager = new zzbxs(context, adUnitId);
            adManager.zza(request.a(), callback);
        } catch (IllegalStateException e) {
            zzbus.zza(context).zzf(e, "RewardedAd.load");
        }
    }
}
