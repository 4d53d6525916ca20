// Stand-in for AdMob's LoadAdError: what every load of the stand-in SDK reports.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    public static LoadAdError noFill() {
        return new LoadAdError(3, "No ad config.", "com.google.android.gms.ads");
    }
}
