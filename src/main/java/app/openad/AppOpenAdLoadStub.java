/*
 * A Runnable that carries the context, ad unit id, request count and load callback for an app-open
 * ad load. The constructor accepts an AdRequestSettings argument but does not store it.
 */
package app.openad;

import android.content.Context;

import app.ads.AdRequestSettings;

public final class AppOpenAdLoadStub implements Runnable {
	public final Context context;
	public final String adUnitId;
	public final int requestCount;
	public final AppOpenAdLoader.LoadCallback loadCallback;

	public AppOpenAdLoadStub(Context context, String adUnitId, AdRequestSettings adRequestSettings, int requestCount, AppOpenAdLoader.LoadCallback loadCallback) {
		this.context = context;
		this.adUnitId = adUnitId;
		this.requestCount = requestCount;
		this.loadCallback = loadCallback;
	}

	@Override
	public final void run() {
		throw null;
	}
}
