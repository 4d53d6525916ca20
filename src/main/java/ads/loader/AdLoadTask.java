/*
 * Runs as a task that builds a zzbyd for the stored ad unit and calls its zza with the result of
 * request.a() and the stored callback. An IllegalStateException from either step is reported
 * through zzbus.zza(context).zzf with the label "RewardedInterstitialAd.load" and not rethrown.
 */
package ads.loader;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbus;
import com.google.android.gms.internal.ads.zzbyd;

import y.f_2;

public final class AdLoadTask implements Runnable {

    public final Context context;
    public final String adUnitId;
    public final f_2 request;
    public final BaseAdTask callback;

    public AdLoadTask(Context context,
                      String adUnitId,
                      f_2 request,
                      BaseAdTask callback) {

        this.context = context;
        this.adUnitId = adUnitId;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            zzbyd ad =
                    new zzbyd(context, adUnitId);

            ad.zza(request.a(), callback);

        } catch (IllegalStateException e) {
            // The callback is not told of this failure.
            zzbus
                    .zza(context)
                    .zzf(e, "RewardedInterstitialAd.load");
        }
    }
}
