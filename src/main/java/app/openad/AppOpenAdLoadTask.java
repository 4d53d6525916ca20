/*
 * A Runnable that starts an app-open ad load like AppOpenAdLoadCountTask, but without a
 * request-count field. run passes the fixed value 3 in that slot to zzaxr, along with the context,
 * ad unit id, adRequest.a() and loadCallback. Any IllegalStateException is handed to
 * zzbus.zza(context).zzf under the tag "AppOpenAd.load".
 */
package app.openad;

import android.content.Context;

import com.google.android.gms.internal.ads.zzaxr;
import com.google.android.gms.internal.ads.zzbus;

import y.f_2;

public final class AppOpenAdLoadTask implements Runnable {
	public final Context context;
	public final String adUnitId;
	public final f_2 adRequest;
	public final AppOpenAdLoader.LoadCallback loadCallback;

	public AppOpenAdLoadTask(Context context, String adUnitId, f_2 adManagerAdRequest, AppOpenAdLoader.LoadCallback loadCallback) {
		this.context = context;
		this.adUnitId = adUnitId;
		adRequest = adManagerAdRequest;
		this.loadCallback = loadCallback;
	}

	@Override
	public final void run() {
		Context context = this.context;
		String adUnitId = this.adUnitId;
		f_2 adManagerAdRequest = adRequest;
		AppOpenAdLoader.LoadCallback loadCallback = this.loadCallback;
		try {
			new zzaxr(context, adUnitId, adManagerAdRequest.a(), 3, loadCallback).zza();
		} catch (IllegalStateException e) {
			zzbus.zza(context).zzf(e, "AppOpenAd.load");
		}
	}
}
