/*
 * Runs as a task that builds a zzbyd from the stored context and ad unit id. If that constructor
 * throws IllegalStateException, the exception goes to zzbus.zza(context).zzf under the label
 * "RewardedInterstitialAdManager.load" and run returns.
 */
package ads.loader;

import android.content.Context;

import ads.config.AdRequestSettings;

import com.google.android.gms.internal.ads.zzbus;
import com.google.android.gms.internal.ads.zzbyd;

public final class AdInitTask implements Runnable {

    public final Context context;
    public final String adUnitId;
    public final BaseAdTask callback;

    public AdInitTask(Context context,
                      String adUnitId,
                      AdRequestSettings settings,
                      BaseAdTask callback) {

        this.context = context;
        this.adUnitId = adUnitId;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            new zzbyd(context, adUnitId);
        } catch (IllegalStateException e) {
            // The failure is reported and swallowed here; nothing is passed to the stored
            // callback.
            zzbus
                    .zza(context)
                    .zzf(e, "RewardedInterstitialAdManager.load");
            return;
        }
        throw null;
    }
}
