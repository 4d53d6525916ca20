/*
 * Runnable that constructs a zzbxs for the stored context and ad unit id without calling into it.
 * An IllegalStateException from that constructor is reported to zzbus under a load-manager tag.
 */
package app.reward;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbus;
import com.google.android.gms.internal.ads.zzbxs;

import adrequest.AdRequestSettings;

/**
 * Task that creates the rewarded ad manager.
 */
public final class AdManagerLoadTask implements Runnable {

    public final Context context;
    public final String adUnitId;
    public final RewardedAdLoadCallback callback;

    public AdManagerLoadTask(Context context, String adUnitId, AdRequestSettings request,
                             RewardedAdLoadCallback callback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            @SuppressWarnings("unused")
            zzbxs adManager = new zzbxs(context, adUnitId);
        } catch (IllegalStateException e) {
            zzbus.zza(context).zzf(e, "RewardedAd.loadAdManager");
            // Returning after the report ends run on the failure path, so only a successful
            // construction reaches the final statement.
            return;
        }
        throw null;
    }
}
