/*
 * A Runnable that starts one app-open ad load with a request count chosen by the caller. run
 * builds a zzaxr from the stored context, the ad unit id, the request returned by adRequest.a(),
 * requestCount and loadCallback, then calls its zza(). An IllegalStateException from that step
 * goes to zzbus.zza(context).zzf with the tag "AppOpenAd.load" instead of escaping run.
 */
package app.openad;

import android.content.Context;

import com.google.android.gms.internal.ads.zzaxr;
import com.google.android.gms.internal.ads.zzbus;

import y.f_2;

public final class AppOpenAdLoadCountTask implements Runnable {
	public final Context context;
	public final String adUnitId;
	public final f_2 adRequest;
	public final int requestCount;
	public final AppOpenAdLoader.LoadCallback loadCallback;

	public AppOpenAdLoadCountTask(Context context, String adUnitId, f_2 adManagerAdRequest, int requestCount, AppOpenAdLoader.LoadCallback loadCallback) {
		this.context = context;
		this.adUnitId = adUnitId;
		adRequest = adManagerAdRequest;
		this.requestCount = requestCount;
		this.loadCallback = loadCallback;
	}

	@Override
	public final void run() {
		Context context = this.context;
		int requestCount = this.requestCount;
		String adUnitId = this.adUnitId;
		f_2 adManagerAdRequest = this.adRequest;
		AppOpenAdLoader.LoadCallback loadCallback = this.loadCallback;
		try {
			new zzaxr(context, adUnitId, adManagerAdRequest.a(), requestCount, loadCallback).zza();
		} catch (IllegalStateException e) {
			zzbus.zza(context).zzf(e, "AppOpenAd.load");
		}
	}
}
