package app.telmetix;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbli;

/**
 * Initialize and handle URLs using the HTML5 ads API
 */

public final class TelmeTixController {
    /**
     * Every call below delegates to this one instance, built from the caller's context and
     * listener.
     */
    private final zzbli telmeTix;

    /**
     * @param context used to initialize the api
     * @param telmeTixListener event listener for h5 ads
     */
    public TelmeTixController(Context context, TelmeTixListener telmeTixListener) {
        this.telmeTix = new zzbli(context, telmeTixListener);
    }

    /**
     * initialize the h5 ads api
     */
    public void initialize() {
        telmeTix.zza();
    }

    /**
     * Check if web url can be directly opened via the h5 ads API
     */
    public boolean canOpenUrl(String url) {
        // Returns the library's answer unchanged; this class adds no URL checks of its own.
        return telmeTix.zzb(url);
    }
}
